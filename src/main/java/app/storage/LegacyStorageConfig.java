package app.storage;

import android.app.Application;
import android.os.Build;

import java.io.File;

import app.commands.TextLayoutUtils;

/**
 * The legacy flag is computed once, when the class loads, from the device SDK level.
 */
public final class LegacyStorageConfig extends TextLayoutUtils {
    // True on Android versions before 10 (API 29)
    public static final boolean legacy = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;

    public LegacyStorageConfig(Application application, String name, File file, boolean enabled) {
    }
}
