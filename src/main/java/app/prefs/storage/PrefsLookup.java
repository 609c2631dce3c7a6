/*
 * ResultCallback whose branch is picked by kind; SharedPrefsProvider builds instances with kinds 0
 * to 3, and kinds 0 and 3 fall to the default branch. Each branch first checks the request, then
 * reads a provider resource set up in attach, such as prefsDirectory or fileLoader, before it
 * throws. Case 1 reads every preferences file through the provider's mapper before throwing.
 */
package app.prefs.storage;

import app.adapter.CardResultListener;
import app.callback.ResultCallback;
import app.device.ServiceHub;
import app.files.PrefsFile;
import loaders.FileLoader;

import java.util.Iterator;
import java.util.Locale;

public final class PrefsLookup implements ResultCallback {

    public final int kind;
    public final SharedPrefsProvider provider;

    public PrefsLookup(SharedPrefsProvider provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public void deliver(Object obj, CardResultListener typeSwitchHolder) {
        // a non-null request fails the type check; a null one ends in a NullPointerException
        switch (kind) {
            case 1: {
                if (obj != null) {
                    throw new ClassCastException();
                }
                // prefsDirectory is assigned in SharedPrefsProvider.attach; before that, this read
                // throws NullPointerException.
                Iterator iterator = provider.mapper
                        .readPreferences(provider.prefsDirectory.getSharedPreferencesByName()).iterator();
                if (iterator.hasNext()) {
                    String name = ((PrefsFile) iterator.next()).name;
                    throw null;
                }
                Locale locale = Locale.US;
                throw null;
            }
            case 2:
                if (obj == null) {
                    FileLoader fileLoader = provider.fileLoader;
                    throw null;
                }
                throw new ClassCastException();
            default:
                if (obj == null) {
                    ServiceHub prefsDirectory = provider.prefsDirectory;
                    throw null;
                }
                throw new ClassCastException();
        }
    }
}
