/*
 * Adapts one target object to many callback interfaces at once. Each method either picks its
 * behaviour from the integer type code given with the target, or has a single behaviour, and casts
 * target to whatever that behaviour expects. The camera branches attach future completers, drain
 * image readers, update surface rotations and chain async steps. The card branches emit block
 * numbers and build zero-filled block writes. The pinpad, task and key-event callbacks forward
 * their results to the target, and a method channel handler maps Flutter calls onto kiosk controls
 * of an activity.
 */
package app.adapter

import android.content.Context
import android.graphics.RectF
import android.nfc.tech.MifareClassic
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.camera.core.impl.ImageReaderProxy
import app.camera.request.SessionConfigUpdater
import app.camera.request.ZeroShutterLagController
import async.SessionResult
import br.com.calnolio.selvetix.hal.api.bc.PinpadResultCallback
import br.com.calnolio.selvetix.hal.api.bc.PinpadResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagNearFieldCardData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagSimpleNFCData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.exception.PlugPagException
import br.suitable.web.tablet.MainActivity
import camera.CameraXContext
import camera.CaptureFailure
import camera.QueuedImageReader
import camera.RotationState
import camera.RunnableTask
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import config.CameraConfigHolder
import diagnostics.ContextChecks
import diagnostics.Tracing
import executors.ExecutorProvider
import functional.Callback
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver as ResultFuture
import futureutils.AsyncTransform
import futureutils.FutureChains
import handlers.ErrorHandler
import handlers.ResultHandler
import handlers.SuccessHandler
import io.flutter.embedding.android.KeyChannelResponder
import io.flutter.embedding.android.KeyboardManager
import io.flutter.embedding.engine.systemchannels.KeyEventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.util.ViewUtils
import app.encode.CameraLogger
import mapping.Mapper
import nfc.BlockWriteTask
import card.CardReader
import app.pinpad.CommandResult
import app.pinpad.ResultListener
import io.reactivex.ObservableEmitter as Emitter
import reactive.SupplierWrapper
import java.io.Closeable as BarcodeScanner
import io.reactivex.ObservableOnSubscribe as EmitterSource
import surface.RotationListener
import surface.SettableSurfaceFuture
import surface.SurfaceOutputHandle
import surface.SurfaceTarget
import transform.Geometry

/**
 * Only target and type are stored. Pairing a type with a target of the wrong class fails with
 * ClassCastException at the first cast in the branch reached.
 */
class MultiCallbackAdapter(val target: Any?, val type: Int) :
    ResultFuture<Any?>, ImageReaderProxy.OnImageAvailableListener, EmitterSource<Any?>, Callback,
    Mapper, AsyncTransform, OnSuccessListener<Any?>, OnFailureListener,
    OnCompleteListener<Any?>, ViewUtils.ViewVisitor, ResultListener,
    MethodChannel.MethodCallHandler, KeyEventChannel.EventResponseHandler {

    /**
     * Pairs the block list with type 8, which subscribe reads as the list of block numbers.
     */
    constructor(reader: CardReader, blocks: List<*>) : this(blocks, 8)

    /**
     * The returned string becomes the future's description, as the future resolver contract
     * defines. The completer is stored or handed on so that other code can complete the future
     * later.
     */
    override fun attachCompleter(completer: Completer<Any?>): Any? {
        when (type) {
            0 -> {
                // The waiter keeps the completer and completes it later, so no result is set here.
                val waiter = target as RepeatingRequestWaiter
                waiter.completer = completer
                return "WaitForRepeatingRequestStart[$waiter]"
            }

            4 -> {
                val executor = ExecutorProvider.defaultExecutor()
                val future = target as SessionResult
                // Forwards the outcome of the wrapped future into this completer on the default
                // executor.
                FutureChains.propagate(false, future, completer, executor)
                return "nonCancellationPropagating[$future]"
            }

            5 -> {
                val future = target as SettableSurfaceFuture
                future.completer = completer
                return "SettableFuture hashCode: " + future.hashCode()
            }

            6 -> {
                (target as SurfaceOutputHandle).closeCompleter = completer
                return "SurfaceOutputImpl close future complete"
            }

            else -> {
                // Any type other than 0, 4, 5 or 6 lands here, so the target must be a session
                // config updater.
                val updater = target as SessionConfigUpdater
                val task = RunnableTask(23, updater, completer)
                // The task runs on the updater's own executor and receives the completer to finish
                // the returned future.
                updater.executor.execute(task)
                return "updateSessionConfigAsync"
            }
        }
    }

    override fun subscribe(emitter: Emitter<Any?>) {
        // Block numbers are emitted in list order, duplicates included.
        val blocks = target as List<Int>
        // Blocks 3, 7, 11, ..., 63 hold access permissions and must never be cleared
        val protectedBlock = (3 until 64 step 4).firstOrNull { blocks.contains(it) }
        // A protected block ends the stream with onError then onComplete, and no block is emitted.
        // The lowest protected block wins, so [3, 11, 7] reports 3.
        if (protectedBlock != null) {
            emitter.onError(
                PlugPagException("O bloco [ $protectedBlock ] é de permissão de acesso e não pode ser " +
                        "limpo!")
            )
            emitter.onComplete()
            return
        }

        // An empty list emits nothing and goes straight to completion.
        for (i in blocks) {
            emitter.onNext(i)
        }
        // Completion is skipped once the subscriber has disposed.
        if (!emitter.isDisposed()) {
            emitter.onComplete()
        }
    }

    /**
     * Ignores the input and returns the init result already held by the camera context.
     */
    override fun apply(o: Any?): SessionResult {
        return (target as CameraXContext).initResult
    }

    /**
     * For each surface, subtracts the surface offset from the device angle, negates it for
     * mirrored surfaces, and wraps the result into 0..359.
     */
    fun onRotationChanged(state: RotationState) {
        (target as Map<SurfaceTarget, RotationListener>).forEach { v ->
            var cameraRotation = state.degrees - v.key.rotationOffset
            if (v.key.mirrored) {
                cameraRotation = -cameraRotation
            }
            val bounds: RectF = Geometry.DEFAULT_RECT
            // Adding 360 before the second modulo keeps negative angles in range. For example, 90
            // degrees with offset 180 gives -90. That becomes 270 when not mirrored, or 90 when
            // mirrored.
            val normalizedRotation = (cameraRotation % 360 + 360) % 360
            v.value.updateRotation(normalizedRotation, -1)
        }
    }

    /**
     * Types 2 and 3 have their own branches, and every other type treats target as the
     * zero-shutter-lag controller.
     */
    override fun onImageAvailable(reader: ImageReaderProxy) {
        when (type) {
            2 -> {
                val imageReader = target as QueuedImageReader
                // The pending count is raised under the reader's lock before the read starts, so
                // other holders of the lock see the work as pending.
                synchronized(imageReader.lock) { imageReader.pendingCount++ }
                imageReader.readImage(reader)
            }

            3 -> {
                try {
                    // The image is closed at once, freeing the reader's slot. A null image or an
                    // IllegalStateException only records a trace.
                    val image = reader.acquireLatestImage()
                    if (image != null) {
                        Tracing.record()
                        CameraLogger.log("CaptureNode")
                        image.close()
                    } else {
                        CaptureFailure("Failed to acquire latest image", null)
                        Tracing.record()
                    }
                } catch (e: IllegalStateException) {
                    CaptureFailure("Failed to acquire latest image", e)
                    Tracing.record()
                }
            }

            else -> {
                val controller = target as ZeroShutterLagController

                try {
                    val image = reader.acquireLatestImage()

                    if (image != null) {
                        // The image is passed to the buffer without being closed here. A null
                        // image or an IllegalStateException leaves the buffer unchanged.
                        controller.imageBuffer.enqueue(image)
                    }
                } catch (e: IllegalStateException) {
                    CameraLogger.log("ZslControlImpl")
                }
            }
        }
    }

    /**
     * Type 20 reshapes the reply for a pinpad callback. Any other type ignores the incoming result
     * and reports a fixed RMC result with code 0 to the target listener.
     */
    override fun onResult(result: CommandResult) {
        when (type) {
            20 -> {
                // The body of LandiPinpad.genericCmd's old-getTlv listener: the reply drops its
                // first three characters and is reframed as total length, byte count and data.
                val output = result.output?.takeUnless { it.isBlank() }?.substring(3)
                    ?.let { String.format("%03d%03d%s", it.length + 3, it.length / 2, it) }.orEmpty()
                (target as PinpadResultCallback).onPinpadResult(PinpadResult(result.command, output, result.resultCode))
            }

            else -> {
                (target as ResultListener).onResult(CommandResult("RMC", 0))
            }
        }
    }

    /**
     * Closes the target whatever the task's outcome, including failure.
     */
    override fun onComplete(it: Task<Any?>) {
        (target as BarcodeScanner).close()
    }

    /**
     * Falls back to toString when the exception has no localized message, so the handler never
     * receives null.
     */
    override fun onFailure(e: Exception) {
        (target as ErrorHandler).invoke(e.localizedMessage ?: e.toString())
    }

    override fun onFrameworkResponse(handled: Boolean) {
        KeyChannelResponder.a(target as KeyboardManager.Responder.OnKeyEventHandledCallback, handled)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Every branch below replies exactly once, either through result.success or through
        // notImplemented for unknown method names.
        val activity = target as MainActivity

        when (call.method) {
            "getDeviceInfo" -> {
                // Any exception while gathering values swaps the whole map for a short error map
                // that reports kiosk as unsupported.
                val deviceInfo: Map<String, Any?> = try {
                    mapOf(
                        "platform" to "android",
                        "androidVersion" to Build.VERSION.RELEASE,
                        "sdkInt" to Build.VERSION.SDK_INT,
                        "manufacturer" to Build.MANUFACTURER,
                        "model" to Build.MODEL,
                        "product" to Build.PRODUCT,
                        "isKioskSupported" to true,
                        "isManaged" to activity.isDeviceOwner(),
                        "currentKioskState" to activity.isLockTaskActive(),
                        "packageName" to activity.packageName,
                        "supportedFeatures" to mapOf(
                            "lockTaskMode" to true,
                            "immersiveMode" to true,
                            "orientationLock" to true,
                            "systemNavigationDisable" to true
                        )
                    )
                } catch (e: Exception) {
                    mapOf(
                        "platform" to "android",
                        "error" to (e.message ?: "Unknown error"),
                        "isKioskSupported" to false
                    )
                }
                result.success(deviceInfo)
            }

            "startKioskMode" -> {
                var isPinModeEnabled = false
                // A failed preference read leaves PIN mode off and falls through to the launcher
                // check.
                try {
                    // Check if PIN mode is enabled first
                    val prefs =
                        activity.getSharedPreferences("kiosk_mode_prefs", Context.MODE_PRIVATE)
                    isPinModeEnabled = prefs.getBoolean("pin_mode_enabled", false)
                } catch (e: Exception) {
                }

                if (isPinModeEnabled) {
                    // PIN mode is enabled, just apply kiosk features without starting kiosk mode
                    activity.applyImmersiveMode()
                    activity.lockLandscape()
                    activity.hideSystemBars()
                    // Replies true regardless of what the three calls above return.
                    result.success(true)
                } else {
                    // Normal kiosk mode - requires being the default launcher
                    if (activity.isDefaultHome()) {
                        // Kiosk mode is only attempted when this app is the default home.
                        // Otherwise false is returned without trying.
                        result.success(activity.startKiosk())
                    } else {
                        result.success(false)
                    }
                }
            }

            "stopKioskMode" -> {
                result.success(activity.stopKiosk())
            }

            "checkIsDefaultLauncher" -> {
                result.success(activity.isDefaultHome())
            }

            "isInKioskMode" -> {
                result.success(activity.isLockTaskActive())
            }

            "openLauncherSettings" -> {
                try {
                    // Exceptions become a false reply instead of reaching the channel.
                    val success = activity.openDefaultAppsSettings()
                    result.success(success)
                } catch (e: Exception) {
                    result.success(false)
                }
            }

            "isManagedDevice" -> {
                result.success(activity.isDeviceOwner())
            }

            "setLandscapeOrientation" -> {
                val success = activity.lockLandscape()
                result.success(success)
            }

            "setImmersiveMode" -> {
                val success = activity.applyImmersiveMode()
                result.success(success)
            }

            "enablePinMode" -> {
                try {
                    val success = activity.enablePinMode()
                    result.success(success)
                } catch (e: Exception) {
                    result.success(false)
                }
            }

            "disableSystemNavigation" -> {
                var success = false
                try {
                    // System navigation is handled by the same immersive call as setImmersiveMode,
                    // with exceptions reported as false.
                    success = activity.applyImmersiveMode()
                } catch (e: Exception) {
                }
                result.success(success)
            }

            "forceScreenOff" -> {
                // Only drops the keep-screen-on flag. The screen then follows the system timeout
                // rather than turning off at once.
                try {
                    // Allow the screen to turn off
                    activity.window.clearFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    )
                    result.success(true)
                } catch (e: Exception) {
                    result.success(false)
                }
            }

            else -> {
                result.notImplemented()
            }
        }
    }

    /**
     * Type 14 routes to a success handler, and every other type routes to a result handler.
     */
    override fun onSuccess(value: Any?) {
        when (type) {
            14 ->
                (target as SuccessHandler).invoke(value)
            else ->
                (target as ResultHandler).invoke(value)
        }
    }

    override fun run(view: View): Boolean {
        return ViewUtils.b(target as Array<Class<*>>, view)
    }

    /**
     * Type 9 turns a block index into a deferred write, type 10 returns the stored wrapper, and
     * other types install a camera context.
     */
    override fun transform(o: Any?): Any? {
        when (type) {
            9 -> {
                val blockIndex = o as Int
                val reader = target as CardReader
                // Uses the platform's default MIFARE Classic key for the block named by the input.
                val data = PlugPagSimpleNFCData(PlugPagNearFieldCardData.ONLY_M, blockIndex, MifareClassic.KEY_DEFAULT)
                // Sixteen zero bytes, the size of one MIFARE Classic block, overwrite the whole
                // block.
                data.value = ByteArray(16)
                val task = BlockWriteTask(reader, data, 4)
                return SupplierWrapper(task, 0)
            }

            10 -> {
                // The input is ignored.
                return target as SupplierWrapper
            }

            else -> {
                val cameraContext = o as CameraXContext
                val holder = CameraConfigHolder.INSTANCE
                // Overwrites the context on the shared singleton holder. Every caller therefore
                // sees the last context installed, and the same holder object is returned each
                // time.
                holder.cameraContext = cameraContext
                ContextChecks.verify(target as Context)
                return holder
            }
        }
    }
}
