package diagnostics;

import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads the application's own package information.
 */
public final class PackageInfoReader {
    public final Object context;

    public PackageInfoReader(Context context) {
        this.context = context;
    }

    /** The package information with these PackageManager flags, or null when it can't be read. */
    public PackageInfo packageInfo(int flags) {
        Context context = (Context) this.context;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    /** The class names of the components; an absent array gives an empty list. */
    public List<String> componentNames(ComponentInfo[] components) {
        if (components == null) {
            return Collections.emptyList();
        }
        List<String> names = new ArrayList<>();
        for (ComponentInfo component : components) {
            names.add(component.name);
        }
        return names;
    }
}
