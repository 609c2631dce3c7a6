package app.util;

import android.app.Application;
import android.content.pm.PackageInfo;

import java.util.List;

/**
 * The monitoring SDK's small hub; kind says what it holds. Kind 0 holds the application and
 * reads its facts; kind 7 holds the event codecs: the lookup, the codec and the list of codecs.
 */
public final class ProviderHub {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ProviderHub(Application application) {
        this.kind = 0;
        this.first = application;
        this.second = null;
        this.third = null;
    }

    public ProviderHub(Object lookup, Object codec, List codecs, int kind) {
        this.kind = kind;
        this.first = lookup;
        this.second = codec;
        this.third = codecs;
    }

    /** The application's release: its package name and version name, as "package@version". */
    public String getRelease() {
        Application application = (Application) first;
        String version;
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            version = null;
        }
        return application.getPackageName() + "@" + version;
    }
}
