package br.com.talrezo.sunmi.files.posplug;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Arquivos da biblioteca (como o keymap.dat lido pelo PINplug): os que vêm em assets/posplug são
 * copiados para o diretório de arquivos do app, sem sobrescrever os que já existem.
 */
public class File {
    private static final String PASTA = "posplug";

    public static void iniciaArquivos(Context context) {
        AssetManager assets = context.getAssets();
        String[] nomes;
        try {
            nomes = assets.list(PASTA);
        } catch (IOException e) {
            return;
        }
        if (nomes == null) {
            return;
        }
        for (String nome : nomes) {
            java.io.File destino = new java.io.File(context.getFilesDir(), nome);
            if (destino.exists()) {
                continue;
            }
            try (InputStream in = assets.open(PASTA + "/" + nome); OutputStream out = new FileOutputStream(destino)) {
                byte[] buffer = new byte[4096];
                int lidos;
                while ((lidos = in.read(buffer)) > 0) {
                    out.write(buffer, 0, lidos);
                }
            } catch (IOException e) {
                destino.delete();
            }
        }
    }
}
