/*
 * Diagnostics event monitor whose behavior is fixed by the kind passed to the constructor. Kind 0
 * is named "custom-events" and registers no handlers in startMonitoring. Every other kind is named
 * "file-system" and registers its event and request handlers there. Only kind 1 does extra setup,
 * in the constructor and in attach, where it collects internal storage and, when allowed, the
 * external directories into one list of storage configurations, built partly by buildFileSources.
 */
package app.diagnostics;

import D.ConnectionCallback;

import L4.DataUtils;

import O3.CloseEvent;
import O3.ErrorEvent;
import O3.SessionEvent;

import android.app.Application;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import app.session.EventMonitor;

public final class DataSource extends EventMonitor {
    /**
     * Read by every override. getMonitorName and startMonitoring split on 0 versus anything else,
     * so 1 and unknown values behave alike there.
     */
    public final int kind;

    public DataSource(int i) {
        this.kind = i;
        // Only kind 1 builds anything here: it uses the EmptyConsumer wrapper from API 26 on and
        // the ComponentProvider wrapper below it.
        switch (i) {
            case 1:
                V4.ComponentTracker tracker = new V4.ComponentTracker(0);
                if (Build.VERSION.SDK_INT < 26) {
                    new X4.ComponentProvider(new DataUtils(tracker, 9), 9);
                    return;
                } else {
                    new L3.EmptyConsumer(new DataUtils(tracker, 9));
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Null or empty input yields an immutable empty list; otherwise null entries are skipped.
     * Naming follows the array length, not the count of surviving files. A one-element array uses
     * str alone, while [a, b] with "ExternalCacheDirectory" gives "ExternalCacheDirectory (a)" and
     * "ExternalCacheDirectory (b)", and [null, b] still gives the suffixed form.
     */
    public static List buildFileSources(Application application, File[] fileArr, String str) {
        if (fileArr == null || fileArr.length == 0) {
            return Collections.emptyList();
        }
        LinkedList linkedList = new LinkedList();
        boolean z = fileArr.length == 1;
        for (File file : fileArr) {
            if (file != null) {
                String name = file.getName();
                if (z) {
                    name = str;
                } else {
                    Locale locale = Locale.US;
                    name = str + " (" + name + ")";
                }
                linkedList.add(new C3.LegacyStorageConfig(application, name, file, C3.LegacyStorageConfig.DEFAULT_FLAG));
            }
        }
        return linkedList;
    }

    private void prepareCache() {
    }

    private void releaseCache() {
    }

    private void clearCache() {
    }

    @Override // app.session.EventMonitor
    public final String getMonitorName() {
        switch (this.kind) {
            case 0:
                return "custom-events";
            default:
                return "file-system";
        }
    }

    @Override // app.session.EventMonitor
    public void attach(Application application, N3.ServiceHub serviceHub, app.adapter.CardResultListener typeSwitchHolder, ConnectionCallback callback, L2.SessionHandler sessionHandler) {
        switch (this.kind) {
            case 1:
                super.attach(application, serviceHub, typeSwitchHolder, callback, sessionHandler);
                LinkedList linkedList = new LinkedList();
                int i = Build.VERSION.SDK_INT;
                if (i >= 26) {
                    application.getDataDir();
                } else {
                    String str = application.getApplicationInfo().dataDir;
                    new File(str);
                }
                // Internal storage goes first, so the list runs internal, then media dirs, then
                // cache dirs, then the external storage root.
                linkedList.add(new C3.StorageConfig());
                LinkedList linkedList2 = new LinkedList();
                // The || order matters: isExternalStorageLegacy needs API 29, so it is only called
                // when the first test fails, which happens only on API 29 or later.
                if (i < 29 || Environment.isExternalStorageLegacy()) {
                    linkedList2.addAll(buildFileSources(application, application.getExternalMediaDirs(), "ExternalMediaDirectory"));
                    linkedList2.addAll(buildFileSources(application, application.getExternalCacheDirs(), "ExternalCacheDirectory"));
                    linkedList2.add(new C3.LegacyStorageConfig(application, "ExternalStorageDirectory", Environment.getExternalStorageDirectory(), false));
                }
                linkedList.addAll(linkedList2);
                new X4.ComponentProvider(linkedList, 2);
                return;
            default:
                super.attach(application, serviceHub, typeSwitchHolder, callback, sessionHandler);
                return;
        }
    }

    @Override // app.session.EventMonitor
    public final void startMonitoring() {
        // Two handlers go straight to eventBus as request handlers rather than through
        // registerHandler.
        switch (this.kind) {
            case 0:
                return;
            default:
                registerHandler(SessionEvent.class, new X4.ComponentProvider(6));
                registerHandler(O3.TraceEvent.class, new V4.ComponentTracker(0));
                H3.ArgumentValidator closeHandler = new H3.ArgumentValidator(1);
                this.eventBus.registerRequestHandler(CloseEvent.class, closeHandler);
                H3.ArgumentValidator alarmHandler = new H3.ArgumentValidator(0);
                this.eventBus.registerRequestHandler(O3.AlarmEvent.class, alarmHandler);
                registerHandler(O3.DebugEvent.class, new DataUtils(6));
                registerHandler(ErrorEvent.class, new L3.EmptyAction(7));
                registerHandler(O3.ExitEvent.class, new I2.FileLoader());
                return;
        }
    }

    @Override // app.session.EventMonitor
    public void onForeground() {
        int i = this.kind;
    }

    @Override // app.session.EventMonitor
    public void onBackground() {
        int i = this.kind;
    }
}
