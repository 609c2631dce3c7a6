/*
 * ResultCallback that SharedPrefsProvider registers with kind 0 for Item, kind 1 for InitCallback
 * and kind 2 for HexEncoder requests. Only kind 1 completes normally: given a null request, it
 * reads every preferences file through the provider's mapper and hands the list to the listener
 * wrapped in a FileList. The other kinds read a provider field and then throw.
 */
package app.prefs.storage;

import android.app.Application;

import app.adapter.CardResultListener;
import app.callback.ResultCallback;
import app.encode.FileList;
import app.files.PrefsFile;
import app.provider.ComponentProvider;

import java.util.LinkedList;

public final class PrefsQuery implements ResultCallback {

    public final int kind;
    public final SharedPrefsProvider provider;

    public PrefsQuery(SharedPrefsProvider provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public final void deliver(Object aObject, CardResultListener typeSwitchHolder) {
        // a non-null request fails the type check; in cases 0 and 2 a null one ends in a NullPointerException
        switch (kind) {
            case 0:
                if (aObject == null) {
                    ComponentProvider keyInfoLoader = provider.keyInfoLoader;
                    throw null;
                }
                throw new ClassCastException();
            case 1: {
                if (aObject != null) {
                    throw new ClassCastException();
                }
                LinkedList<PrefsFile> preferences =
                        provider.mapper.readPreferences(provider.prefsDirectory.getSharedPreferencesByName());
                // The result goes back through setResult on the listener, not as a return value,
                // so deliver itself returns nothing.
                typeSwitchHolder.setResult(new FileList(preferences));
                return;
            }
            default:
                if (aObject == null) {
                    Application application = provider.application;
                    throw null;
                }
                throw new ClassCastException();
        }
    }
}
