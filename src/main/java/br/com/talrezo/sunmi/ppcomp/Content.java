/*
 * Android content provider used only as a start-up hook: onCreate keeps the application context
 * for getLibContext and, when PPCompImplementation allows loading, registers a new
 * PPCompImplementation and initialises files; every data operation does nothing.
 */
package br.com.talrezo.sunmi.ppcomp;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import br.com.talrezo.sunmi.bibliotecapinpad.RegistroBibliotecaPinpad;
import br.com.talrezo.sunmi.files.posplug.File;

import java.util.Objects;

public class Content extends ContentProvider {
    private static Application context;

    /**
     * Returns null until onCreate has run.
     */
    public static Context getLibContext() {
        return context;
    }

    @Override
    public boolean onCreate() {
        // Stores the application context rather than the provider's own; a null getContext()
        // throws NullPointerException here.
        context = (Application) Objects.requireNonNull(getContext()).getApplicationContext();
        if (PPCompImplementation.getLoadLibrary()) {
            RegistroBibliotecaPinpad.informaClassesBiblioteca(new PPCompImplementation(context));
            File.iniciaArquivos(context);
        }
        return false;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
