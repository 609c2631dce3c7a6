package app.session;

import app.adapter.ObjectWrapper;
import app.adapter.QuirkChecker;
import app.adapter.ServiceBridge;
import app.adapter.CardResultListener;
import app.actions.EmptyAction;
import app.actions.EmptyConsumer;
import app.api.ApiConfig;
import app.cyrarix.CrashHandler;
import app.cyrarix.SessionHandler;
import app.camera.extras.LensMarker;
import app.camera.extras.PrivilegedMarker;
import app.camera.extras.SessionConfigBuilder;
import app.camera.extras.SessionMarker;
import app.camera.request.SessionHolder;
import app.camera.request.SessionHolderImpl;
import app.codec.EventCodec;
import app.compat.CompatHelper;
import app.config.KeyConfig;
import app.core.TaggedHandler;
import app.data.Storage;
import app.db.TerminalDbHelper;
import app.device.ServiceHub;
import app.display.ModeHolder;
import app.ext.SessionSink;
import loaders.FileLoader;
import app.lifecycle.StoreHolder;
import app.lifecycle.callbacks.LifecycleCallbacks;
import app.lifecycle.LifecycleTracker;
import app.lifecycle.PendingRunnable;
import app.listeners.StateListener;
import app.encode.XmlNode;
import app.lookup.MapLookup;
import app.pin.PinData;
import okhttp3.CertificatePinner;
import okhttp3.HttpUrl;
import app.selectors.AppFinder;
import connection.ConnectionCallback;
import app.common.SharedHelper;
import app.status.StatusHolder;
import app.task.TaskExecutor;
import app.task.TaskScheduler;
import app.threads.TaggedThreadFactory;
import app.tools.MetricsSampler;
import app.tracking.ComponentTracker;
import typeutil.TypeUtils;
import app.util.ProviderHub;
import kotlin.collections.CollectionsKt;
import app.worker.TaskRunner;
import app.support.TaggedHolder;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import androidx.camera.core.impl.T_2;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Root for API initialization.
 *
 * Here we instantiate and move to entry point data and services required for application monitoring.
 */
public final class CyraRix {

    public static final Object lock = new Object();
    public static volatile CyraRix instance;

    public final Object extraConfig;
    public final Object handler;
    public final Object session;
    public final boolean carrierVerification;
    public final Object installerWhitelist;
    public Object cameraConfig;
    public final Object lifecycle;

    /**
     * Constructs entry point by given arguments.
     *
     * @param monitors   All supported modules.
     */
    public CyraRix(ArrayList monitors, Application application, String certification, String label, boolean analyticsEnabled, boolean carrierVerification, HashMap callback, TaggedHandler connectionCallback) {
        extraConfig = new StateListener(this, 13);

        List pinDataList = new ArrayList<>();
        // Builds one PinData per pin string. The three loops each add a single entry.
        for (String hash : new String[]{"sha256/6FoubLeca3dKK5ucZOHtoV4XUB3KTbFJHlVE5R7s8oQ="}) {
            pinDataList.add(new PinData(hash));
        }
        for (String hash : new String[]{"sha256/8Rw90Ej3Ttt8RRkrg+WYDS9n7IS03bk5bjP/UXPtaY8="}) {
            pinDataList.add(new PinData(hash));
        }
        for (String hash : new String[]{"sha256/Ko8tivDrEjiY90yGasP6ZpBU4jwXvHqVvQI0GS3GNdA="}) {
            pinDataList.add(new PinData(hash));
        }
        CertificatePinner.Builder pinDefaults = new CertificatePinner.Builder();
        List<PinData> pins = CollectionsKt.toList(pinDataList);

        // Monitors receive the lifecycle handler before the argument checks below run. A null
        // monitor list therefore fails here with NullPointerException rather than with the check's
        // message.
        this.lifecycle = connectionCallback;
        for (EventMonitor monitor : (ArrayList<EventMonitor>) monitors) {
            monitor.onConfigChanged((TaggedHandler) this.lifecycle);
        }

        // Rejects an empty monitor list and a null application. Both checks run after
        // onConfigChanged has already been called on every monitor.
        TypeUtils.checkArgument(!monitors.isEmpty(), "monitors can't be empty");
        TypeUtils.checkNotNull(application, "application can't be null");

        XmlNode.strict = false;

        ProviderHub providerHub = new ProviderHub(application);
        ObjectWrapper applicationWrapper = new ObjectWrapper(application, 24);
        AppFinder appFinder = new AppFinder(application, providerHub);
        Object apiDefaults = ApiConfig.defaults;
        String apiHost = HttpUrl.get(certification).host();
        for (PinData pin : pins) {
            pinDefaults.add(apiHost, pin.hash);
        }
        CertificatePinner pinSettings = pinDefaults.build();
        ApiConfig apiConfig = new ApiConfig(pinSettings, certification);
        // Unknown JSON properties are ignored, but a creator property missing from the input fails
        // deserialization.
        ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .configure(DeserializationFeature.FAIL_ON_MISSING_CREATOR_PROPERTIES, true);
        SessionHandler sessionHandler = new SessionHandler(apiConfig, appFinder, mapper);
        EmptyConsumer crashConsumer = new EmptyConsumer(7);
        // Replaces the process-wide default uncaught exception handler, so any handler installed
        // before this point is no longer the default.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(sessionHandler, crashConsumer));

        SharedHelper helper = StoreHolder.helper;
        // The shared registered flag keeps lifecycle callbacks from being registered twice on the
        // application when more than one instance is built.
        if (!helper.registered) {
            application.registerActivityLifecycleCallbacks(new LifecycleCallbacks(helper));
            helper.registered = true;
        }

        ObjectWrapper storeWrapper = new ObjectWrapper(23, false);
        storeWrapper.original = new HashMap<>();
        ObjectWrapper contextWrapper = new ObjectWrapper(application);
        ThreadFactory factory = Executors.defaultThreadFactory();
        int hashCode = ServiceHub.class.hashCode();
        // A single-thread executor runs ServiceHub work one task at a time, in submission order.
        ExecutorService service = Executors.newSingleThreadExecutor(new TaggedThreadFactory(factory, hashCode));
        ServiceBridge requestBridge = new ServiceBridge(apiConfig, mapper, 16, false);
        TaggedHolder taskRunner = new TaggedHolder(this, 10);
        ServiceHub serviceHub = (ServiceHub) (handler = new ServiceHub(callback, service, requestBridge, taskRunner));

        Object status = StatusHolder.value;
        ModeHolder modeHolder;
        if (StatusHolder.value != null) {
            modeHolder = new ModeHolder(20);
        } else {
            modeHolder = new ModeHolder(20);
        }

        ConnectionCallback connectionHandler = new ConnectionCallback(applicationWrapper, providerHub);
        EmptyAction emptyAction = new EmptyAction(0);
        EmptyConsumer emptyConsumer = new EmptyConsumer(0);
        ServiceBridge actionBridge = new ServiceBridge(14, emptyAction, emptyConsumer);
        new FileLoader(modeHolder);

        SessionSink sink = new SessionSink();
        sink.apiConfig = apiConfig;
        sink.label = label;
        sink.mapper = mapper;
        sink.monitors = monitors;
        sink.callback = connectionHandler;
        sink.bridge = actionBridge;
        sink.serviceHub = serviceHub;

        CardResultListener pinHolder = new CardResultListener(pinSettings, 14);
        ServiceHub configHub = new ServiceHub();
        configHub.first = new ObjectWrapper(configHub, 15);
        configHub.second = pinHolder;
        ServiceBridge configBridge = new ServiceBridge(configHub);
        TerminalDbHelper eventDb = new TerminalDbHelper(application, "cyrarix-events", null, 2, 0);
        CardResultListener dbDataSource = new CardResultListener(eventDb, 3);

        this.carrierVerification = carrierVerification;
        installerWhitelist = new ServiceBridge(application);

        EmptyConsumer handlerConsumer = new EmptyConsumer(23);
        SessionHandler persistenceHandler = new SessionHandler(handlerConsumer);
        CardResultListener appHolder = new CardResultListener(application, 2);
        ServiceBridge modeBridge = new ServiceBridge(11, storeWrapper, modeHolder);
        EventCodec codec = new EventCodec();
        List codecs = Collections.singletonList(codec);
        MapLookup lookup = new MapLookup(storeWrapper);
        ProviderHub codecHub = new ProviderHub(lookup, codec, codecs, 7);
        MetricsSampler metricsSampler = new MetricsSampler(0);
        ComponentTracker componentTracker = new ComponentTracker(0);
        StateListener stateListener = (StateListener) extraConfig;
        // The coordinator gets the same StateListener that is stored in extraConfig.
        Worker coordinator = new Worker(analyticsEnabled, sink, configBridge, contextWrapper, dbDataSource, modeBridge, appHolder, persistenceHandler, sessionHandler, codecHub, metricsSampler, componentTracker, stateListener);
        session = coordinator;
        // appFinder gets its callback only after the coordinator exists.
        appFinder.callback = new ConnectionCallback(this, certification, label);

        // When the installer check fails, no monitor is attached and no session job is started,
        // although session is already set.
        if (isAllowedInstaller()) {
            StateListener listener = (StateListener) coordinator.listener;
            CardResultListener listenerHolder = new CardResultListener(listener, 25);

            // Each monitor gets its own SessionHandler keyed by its name. A monitor whose attach
            // throws is skipped, and the rest are still attached.
            for (EventMonitor monitor : (ArrayList<EventMonitor>) monitors) {
                try {
                    CardResultListener holder = coordinator.appHolder;
                    String name = monitor.getMonitorName();
                    Application monitorApplication = (Application) holder.target;
                    SessionHandler monitorHandler = new SessionHandler(monitorApplication, name);
                    ConnectionCallback monitorCallback = new ConnectionCallback(listenerHolder);
                    monitor.attach(application, coordinator.serviceHub, listenerHolder, monitorCallback, monitorHandler);
                } catch (Throwable ignored) {
                }
            }

            // With activities already started, any pending delayed stop is cancelled and the owner
            // is stopped at once unless it is already stopped. With none started, the stop
            // runnable fires after 2000 ms unless it is cancelled through the token.
            if (!coordinator.enableMetrics) {
                LifecycleTracker tracker = coordinator.tracker;
                tracker.active = true;
                int startedCount = tracker.count;
                Handler trackerHandler = tracker.handler;
                if (startedCount > 0) {
                    trackerHandler.removeCallbacksAndMessages("stop_runnable_token");
                    Worker owner = (Worker) tracker.stateController.delegate;
                    if (!owner.stopped) {
                        owner.stop();
                    }

                    tracker.scheduled = true;
                } else {
                    long delay = 2000;
                    PendingRunnable stopRunnable = tracker.stopRunnable;
                    // The token lets the pending stop be cancelled later
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // Before API 28 the same token goes into Message.obj, which
                        // removeCallbacksAndMessages also matches. Matching is by reference, so
                        // both paths must use the same string literal.
                        CompatHelper.postDelayedWithToken(trackerHandler, stopRunnable, delay);
                    } else {
                        Message message = Message.obtain(trackerHandler, stopRunnable);
                        message.obj = "stop_runnable_token";
                        trackerHandler.sendMessageDelayed(message, delay);
                    }
                }
            }

            // The start job is wrapped so that it runs through the coordinator's session handler.
            TaskRunner startJob = new TaskRunner(coordinator, monitors, 27, false);
            SessionHandler coordinatorHandler = coordinator.sessionHandler;
            TaskRunner sessionJob = new TaskRunner(coordinatorHandler, startJob, 28, false);
            // Run directly when already on the coordinator thread
            if (Thread.currentThread().getName().equalsIgnoreCase("cyrarix.session-coordinator")) {
                sessionJob.run();
            } else {
                ((ScheduledExecutorService) coordinatorHandler.tertiary).execute(sessionJob);
            }
        }
    }

    /**
     * Returns false only when carrierVerification is on and the installer package name is found in
     * bridge.items. A null installer, or a failure to read it, counts as allowed.
     */
    public boolean isAllowedInstaller() {
        if (carrierVerification) {
            ServiceBridge bridge = (ServiceBridge) installerWhitelist;
            Context context = (Application) bridge.target;
            String installer = null;
            try {
                installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            } catch (Throwable ignored) {
            }
            if (installer != null && ((List) bridge.extra).contains(installer)) {
                return false;
            }
        }
        return true;
    }

    /**
     * In this method carrierVerification selects SessionHolderImpl with both camera configs;
     * otherwise the plain SessionHolder is used. Fields are cast to the types the second
     * constructor stores in them.
     */
    public KeyConfig buildCameraControl() {
        boolean extensionEnabled = carrierVerification;
        TaskExecutor executor = (TaskExecutor) session;
        Storage storage = (Storage) lifecycle;
        TaskScheduler scheduler = (TaskScheduler) installerWhitelist;
        SessionHolder sessionHolder;
        if (extensionEnabled) {
            T_2 cameraConfig = (T_2) this.cameraConfig;
            T_2 extraConfig = (T_2) this.extraConfig;
            Handler handler = (Handler) this.handler;
            sessionHolder =  new SessionHolderImpl(scheduler, executor, storage, handler, cameraConfig, extraConfig);
        } else {
            Handler handler = (Handler) this.handler;
            sessionHolder =  new SessionHolder(storage, executor, scheduler, handler);
        }

        return new KeyConfig(sessionHolder);
    }

    /**
     * Here the carrierVerification field holds whether any quirk was found, not a verification
     * setting.
     */
    public CyraRix(TaskScheduler scheduler, TaskExecutor executor, Storage storage, Handler handler, T_2 cameraConfig, T_2 extraConfig) {
        session = executor;
        installerWhitelist = scheduler;
        this.handler = handler;
        this.lifecycle = storage;
        this.cameraConfig = cameraConfig;
        this.extraConfig = extraConfig;
        boolean hasLensQuirk = extraConfig.g(LensMarker.class);
        boolean hasPrivilegedQuirk = cameraConfig.g(PrivilegedMarker.class);
        boolean hasSessionQuirk = cameraConfig.g(SessionMarker.class);
        boolean extensionEnabled;
        // Any one of the lens, privileged or session markers, or a QuirkChecker match, enables the
        // extension path.
        if (!hasLensQuirk && !hasPrivilegedQuirk && !hasSessionQuirk && !new QuirkChecker(cameraConfig).matched) {
            SessionConfigBuilder configBuilder = extraConfig.h(SessionConfigBuilder.class);
            extensionEnabled = false;
        } else {
            extensionEnabled = true;
        }
        carrierVerification = extensionEnabled;
    }
}
