/*
 * Runs the launcher as a Flutter activity that adds four payment plugins, opens the kiosk method
 * and event channels, and opens a channel feeding the CyraRix instance, which it creates only if
 * none exists yet. Lifecycle callbacks (home intent, resume, focus, leave hint, back key) either
 * run KioskTask steps at once or post them on a main-looper handler delayed by debounceMs. The
 * public fields and methods are the state and actions for the kiosk helpers. startKiosk pins the
 * task and sets kioskActive, which the focus and back-key paths branch on, and stopKiosk clears
 * it.
 */
package br.suitable.web.tablet

import android.app.ActivityManager
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import app.actions.EmptyAction
import app.adapter.MultiCallbackAdapter
import app.enummap.PosPaymentPlugin
import app.tasks.TaskDispatcher
import app.channel.ActionRegistry
import app.commands.PluginCommandBridge
import app.core.TaggedHandler
import app.event.EventKind
import app.locationfeature.LocationFeature
import app.monitor.CardRemovalMonitor
import app.prefs.storage.SharedPrefsProvider
import app.session.CyraRix
import app.session.EventMonitor
import com.example.integration_pos_plugpag.IntegrationPosPlugPagPlugin
import com.example.integration_pos_rede.IntegrationPosRedePlugin
import com.example.integration_pos_sitef.IntegrationPosSitefPlugin
import http.HttpClientIo
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import kiosk.KioskTask
import kiosk.LayoutListener
import kiosk.ScreenEventHandler
import kiosk.ScreenStateReceiver
import kiosk.SwipeGestureListener
import loaders.FileLoader

/**
 * Host activity of the kiosk launcher: registers the program's Flutter plugins and keeps the
 * kiosk state that the kiosk helpers read.
 */
class MainActivity : FlutterFragmentActivity() {

    @JvmField var eventSink: EventChannel.EventSink? = null
    @JvmField var methodChannel: MethodChannel? = null
    /**
     * Created during construction, before onCreate runs, with this activity passed in.
     */
    @JvmField val kioskController = ScreenStateReceiver(this)
    /**
     * Created in onCreate, so it is null before then.
     */
    @JvmField var wakeLock: PowerManager.WakeLock? = null
    /**
     * In this class, only startKiosk and stopKiosk change it.
     */
    @JvmField var kioskActive = false
    /**
     * This class only ever sets it to true, in onUserLeaveHint.
     */
    @JvmField var userLeftHint = false
    @JvmField var backPressed = false
    @JvmField var handler: Handler? = null
    /**
     * The delay used for every posted step and for the watchdog. A change takes effect from the
     * next post.
     */
    @JvmField var debounceMs = 1000L
    private var gestures: GestureDetector? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The handler and wake lock are set before super.onCreate, so they already exist for
        // anything that super.onCreate triggers.
        handler = Handler(Looper.getMainLooper())
        val power = getSystemService(Context.POWER_SERVICE) as PowerManager
        // ACQUIRE_CAUSES_WAKEUP makes the screen turn on when the lock is acquired. The tag is
        // only a label.
        wakeLock = power.newWakeLock(
            PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
            "launcher:wake",
        )
        super.onCreate(savedInstanceState)
        gestures = GestureDetector(this, SwipeGestureListener(this))
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(LayoutListener())
        startMonitoring()
    }

    /** Starts the monitoring SDK once; its API base URL is the setting cyrarix.api.url. */
    private fun startMonitoring() = synchronized(CyraRix.lock) {
        // Checking inside the lock means two concurrent callers still build a single instance, and
        // every later call returns here.
        if (CyraRix.instance != null) return
        val lifecycle = TaggedHandler(0)
        // Two PluginCommandBridge monitors are added: one on the TaggedHandler that is also passed
        // to CyraRix, and one on this activity.
        val monitors = arrayListOf<EventMonitor>(SharedPrefsProvider(EmptyAction(0), EmptyAction(0)),
            LocationFeature(FileLoader()), HttpClientIo(), PluginCommandBridge(lifecycle), PluginCommandBridge(this),
            CardRemovalMonitor())
        // Falls back to a built-in default when the system property is unset.
        CyraRix.instance = CyraRix(monitors, application, System.getProperty("cyrarix.api.url", "http://127.0.0.1/"),
            packageName, false, false, HashMap<Any, Any>(), lifecycle)
    }

    /**
     * Each channel below uses flutterEngine.dartExecutor as its messenger.
     */
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        flutterEngine.plugins.add(IntegrationPosSitefPlugin())
        flutterEngine.plugins.add(IntegrationPosPlugPagPlugin())
        flutterEngine.plugins.add(IntegrationPosRedePlugin())
        flutterEngine.plugins.add(PosPaymentPlugin())
        val messenger = flutterEngine.dartExecutor
        // Kept in a field, unlike the event channel and monitor channel below.
        methodChannel = MethodChannel(messenger, KIOSK_CHANNEL)
        // The kiosk methods are answered by the adapter's MethodCallHandler role (type 1 is used
        // by no other role).
        methodChannel?.setMethodCallHandler(MultiCallbackAdapter(this, 1))
        EventChannel(messenger, KIOSK_EVENTS).setStreamHandler(ScreenEventHandler(this))
        // Flutter's HTTP traffic and log lines reach the monitoring SDK on this channel.
        val actions = ActionRegistry(MethodChannel(messenger, MONITOR_CHANNEL))
        // Registers one action for each of EventKind 0, 1 and 2.
        for (kind in 0..2) actions.registerAction(EventKind(kind))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Home pressed while this launcher is in front: Dart is told at once.
        if (intent.hasCategory(Intent.CATEGORY_HOME)) {
            // Runs at once, unlike the leave-hint and back-key steps, which are posted with a
            // delay.
            KioskTask(this, 2).run()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, whether or not kiosk mode is on.
        KioskTask(this, 5).run()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Acts only when focus comes back while kiosk mode is on. Losing focus, or regaining it
        // outside kiosk mode, does nothing.
        if (hasFocus && kioskActive) {
            KioskTask(this, 4).run()
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        userLeftHint = true
        // The flag is set before posting, so it is already true when the delayed step runs.
        handler?.postDelayed(KioskTask(this, 3), debounceMs)
    }

    @Deprecated("Kept for the back key of older devices")
    override fun onBackPressed() {
        // In kiosk mode the back key never leaves the launcher.
        if (kioskActive) {
            // Each press posts another step, and presses within debounceMs are not merged.
            // Returning here skips super.onBackPressed.
            backPressed = true
            handler?.postDelayed(KioskTask(this, 6), debounceMs)
            return
        }
        // Outside kiosk mode, the default back handling runs.
        super.onBackPressed()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The detector's result is ignored, so gestures never consume a touch and normal dispatch
        // always runs.
        gestures?.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    fun isLockTaskActive(): Boolean {
        val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Any state other than NONE counts, so both pinned and locked modes return true.
        return am.lockTaskModeState != ActivityManager.LOCK_TASK_MODE_NONE
    }

    fun isDeviceOwner(): Boolean {
        val dpm = getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        return dpm.isDeviceOwnerApp(packageName)
    }

    fun isDefaultHome(): Boolean {
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        val info = packageManager.resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY)
        // With no default home set, the resolved activity is the system chooser, whose package
        // differs, so the result is false. A null result also compares as false.
        return info?.activityInfo?.packageName == packageName
    }

    /**
     * If startLockTask throws, kioskActive stays false and nothing is posted.
     */
    fun startKiosk(): Boolean = try {
        startLockTask()
        kioskActive = true
        // applyImmersiveMode catches its own errors, so its result is ignored here.
        applyImmersiveMode()
        // Once the lock task has settled, Flutter gets its state (and the pinning notice).
        handler?.postDelayed(KioskTask(this, 10), debounceMs)
        // The system-bar watchdog re-posts itself every debounceMs until kioskActive is cleared.
        handler?.postDelayed(TaskDispatcher(this, 16), debounceMs)
        true
    } catch (e: Exception) {
        false
    }

    fun stopKiosk(): Boolean = try {
        // If stopLockTask throws, kioskActive stays true and no stop step is posted.
        stopLockTask()
        kioskActive = false
        handler?.postDelayed(KioskTask(this, 9), debounceMs)
        true
    } catch (e: Exception) {
        false
    }

    fun applyImmersiveMode(): Boolean = try {
        hideSystemBars()
        true
    } catch (e: Exception) {
        false
    }

    fun lockLandscape(): Boolean = try {
        // SENSOR_LANDSCAPE lets the sensor choose between the two landscape directions.
        requestedOrientation = DEFAULT_ORIENTATION
        true
    } catch (e: Exception) {
        false
    }

    @Suppress("DEPRECATION")
    fun hideSystemBars() {
        // IMMERSIVE_STICKY hides bars again after a swipe reveals them. The LAYOUT flags lay
        // content out as if the bars were already hidden, so it does not jump.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_FULLSCREEN
            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    fun openDefaultAppsSettings(): Boolean = try {
        // Throws if no activity handles the home settings screen, which is returned as false.
        // NEW_TASK starts that screen in its own task.
        startActivity(Intent(Settings.ACTION_HOME_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        true
    } catch (e: Exception) {
        false
    }

    fun enablePinMode(): Boolean {
        // apply writes asynchronously. The results of the two calls below are ignored, so this
        // always returns true unless something throws.
        getSharedPreferences("kiosk_mode_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean("pin_mode_enabled", true).apply()
        applyImmersiveMode()
        lockLandscape()
        return true
    }

    companion object {
        const val KIOSK_CHANNEL = "kiosk_mode"
        const val KIOSK_EVENTS = "kiosk_events"
        const val MONITOR_CHANNEL = "cyrarix_events"
        @JvmField val DEFAULT_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }
}
