/*
 * Holds four untyped arguments and a selector, and when run casts the arguments and hands them to
 * the one call the selector picks. Selector 0 makes a connection attempt with start, completion
 * and error hooks. Selectors 1 to 8 forward to static members of two webview client classes.
 * Selector 9 settles a capture key on a camera session and attaches a listener. Selector 10, 11 or
 * any other value delivers a Camera2 capture event. Each selector must be paired with arguments of
 * exactly the types its branch casts to, because the casts happen only inside run.
 */
package app.async.tasks

import app.camera.request.CameraSession
import app.camera.request.KeyConfig
import app.core.functional.Callback
import app.core.functional.DateFactory
import app.core.tasks.ResponseData

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult

import androidx.camera.core.impl.D_2

import br.com.calnolio.sdk.android.infrastructure.http.connection.Connection

/**
 * Runs one of several deferred calls; [selector] picks the call and the four
 * arguments are cast to the types that call expects.
 */
class CallbackDispatcher(
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val thirdArg: Any?,
    @JvmField val fourthArg: Any?,
    @JvmField val selector: Int
) : Runnable {

    /**
     * Builds a selector-0 dispatcher with the arguments stored out of parameter order: onStart
     * goes to firstArg, onComplete to secondArg, the connection to thirdArg and onError to
     * fourthArg. This is the layout the selector-0 branch of run reads back.
     */
    constructor(
        connection: Connection,
        onStart: DateFactory,
        onComplete: DateFactory,
        onError: (Throwable) -> Unit
    ) : this(onStart, onComplete, connection, onError, 0)

    /**
     * Non-null casts such as `as Connection` throw when the slot holds null, so branch 0 and
     * branches 9 and up need every slot filled. Branches 1 to 8 use nullable casts and pass nulls
     * on.
     */
    override fun run() {
        // Any selector outside 0 to 11, negatives included, falls to the last branch and is
        // treated as a capture failure.
        when (selector) {
            0 -> {
                val onStart = firstArg as DateFactory
                val connection = thirdArg as Connection
                val onComplete = secondArg as DateFactory
                val onError = fourthArg as Callback
                // The three steps run in order and stop at the first throw, so onComplete runs
                // only after connect returns normally.
                try {
                    onStart.invoke()
                    connection.connect()
                    onComplete.invoke()
                } catch (e: Throwable) {
                    // Any Throwable from onStart, connect or onComplete reaches onError and is not
                    // rethrown. This branch has no finally step.
                    onError.invoke(e)
                }
            }
            // Selectors 1 to 8 each pass the four slots, in order, to one static member, with the
            // first slot cast to the client class that owns that member.
            1 -> io.flutter.plugins.webviewflutter.WebViewClientProxyApi.WebViewClientCompatImpl.t(
                firstArg as io.flutter.plugins.webviewflutter.WebViewClientProxyApi.WebViewClientCompatImpl?,
                secondArg as android.webkit.WebView?,
                thirdArg as android.os.Message?,
                fourthArg as android.os.Message?
            )
            2 -> io.flutter.plugins.webviewflutter.WebViewClientProxyApi.WebViewClientCompatImpl.h(
                firstArg as io.flutter.plugins.webviewflutter.WebViewClientProxyApi.WebViewClientCompatImpl?,
                secondArg as android.webkit.WebView?,
                thirdArg as android.webkit.SslErrorHandler?,
                fourthArg as android.net.http.SslError?
            )
            3 -> io.flutter.plugins.webviewflutter.WebViewClientProxyApi.WebViewClientCompatImpl.u(
                firstArg as io.flutter.plugins.webviewflutter.WebViewClientProxyApi.WebViewClientCompatImpl?,
                secondArg as android.webkit.WebView?,
                thirdArg as android.webkit.WebResourceRequest?,
                fourthArg as app.webkit.ClientCallback?
            )
            4 -> io.flutter.plugins.webviewflutter.WebViewClientProxyApi.WebViewClientCompatImpl.r(
                firstArg as io.flutter.plugins.webviewflutter.WebViewClientProxyApi.WebViewClientCompatImpl?,
                secondArg as android.webkit.WebView?,
                thirdArg as android.webkit.WebResourceRequest?,
                fourthArg as android.webkit.WebResourceResponse?
            )
            5 -> io.flutter.plugins.webviewflutter.WebViewClientProxyApi.WebViewClientImpl.c(
                firstArg as io.flutter.plugins.webviewflutter.WebViewClientProxyApi.WebViewClientImpl?,
                secondArg as android.webkit.WebView?,
                thirdArg as android.os.Message?,
                fourthArg as android.os.Message?
            )
            6 -> io.flutter.plugins.webviewflutter.WebViewClientProxyApi.WebViewClientImpl.n(
                firstArg as io.flutter.plugins.webviewflutter.WebViewClientProxyApi.WebViewClientImpl?,
                secondArg as android.webkit.WebView?,
                thirdArg as android.webkit.SslErrorHandler?,
                fourthArg as android.net.http.SslError?
            )
            7 -> io.flutter.plugins.webviewflutter.WebViewClientProxyApi.WebViewClientImpl.r(
                firstArg as io.flutter.plugins.webviewflutter.WebViewClientProxyApi.WebViewClientImpl?,
                secondArg as android.webkit.WebView?,
                thirdArg as android.webkit.WebResourceRequest?,
                fourthArg as android.webkit.WebResourceError?
            )
            8 -> io.flutter.plugins.webviewflutter.WebViewClientProxyApi.WebViewClientImpl.l(
                firstArg as io.flutter.plugins.webviewflutter.WebViewClientProxyApi.WebViewClientImpl?,
                secondArg as android.webkit.WebView?,
                thirdArg as android.webkit.WebResourceRequest?,
                fourthArg as android.webkit.WebResourceResponse?
            )
            // Selector 9 expects a CameraSession, its capture key, a ResponseData and a Runnable.
            // The Runnable is registered as the listener on the future combined from the key's
            // result and the response's future.
            9 -> {
                val session = firstArg as CameraSession
                val taskId = secondArg as app.camera.request.CaptureKey
                session.pendingKeys.remove(taskId)
                val captureInfo = session.resultFor(taskId)
                // The ResponseData is used through its D_2 type, and its a() call runs before the
                // futures are combined.
                val request: D_2 = thirdArg as ResponseData
                request.a()
                // The list holds the capture result first and the wrapped future second; the
                // listener runs on the direct executor.
                val tasks = listOf(captureInfo, CaptureFutures.nonCancellationPropagating(request.e))
                CaptureFutures.successfulAsList(ArrayList(tasks))
                    .addListener(fourthArg as Runnable, CaptureFutures.directExecutor())
            }
            // Selectors 10 and 11 cast the key config's callback to a Camera2 CaptureCallback and
            // deliver a completed or a partial result. The callback runs on whatever thread runs
            // this Runnable.
            10 -> ((firstArg as KeyConfig).callback as CameraCaptureSession.CaptureCallback).onCaptureCompleted(
                secondArg as CameraCaptureSession,
                thirdArg as CaptureRequest,
                fourthArg as TotalCaptureResult
            )
            11 -> ((firstArg as KeyConfig).callback as CameraCaptureSession.CaptureCallback).onCaptureProgressed(
                secondArg as CameraCaptureSession,
                thirdArg as CaptureRequest,
                fourthArg as CaptureResult
            )
            else -> ((firstArg as KeyConfig).callback as CameraCaptureSession.CaptureCallback).onCaptureFailed(
                secondArg as CameraCaptureSession,
                thirdArg as CaptureRequest,
                fourthArg as CaptureFailure
            )
        }
    }
}
