/*
 * Works like CallbackDispatcher but with five untyped slots. Selector 0 runs an HTTP request with
 * start, completion, error and finally hooks. Every other selector forwards a client, a view and
 * three further values to a static member of a webview client class. The constructor used must
 * match the selector, since run casts each slot to the type its branch expects.
 */
package app.async.tasks

import app.core.functional.Callback
import app.core.functional.DateFactory

import android.webkit.WebView
import android.webkit.WebViewClient

import br.com.calnolio.sdk.android.infrastructure.http.request.Request

/**
 * Runs one of several deferred calls; [selector] picks the call and the five
 * arguments are cast to the types that call expects.
 */
class TaskDispatcher : Runnable {
    /**
     * Chooses the branch in run, and so decides how each of the five slots is read.
     */
    @JvmField val selector: Int
    @JvmField val firstArg: Any?
    @JvmField val secondArg: Any?
    @JvmField val thirdArg: Any?
    @JvmField val fourthArg: Any?
    @JvmField val fifthArg: Any?

    constructor(
        client: WebViewClient?,
        view: WebView?,
        value: Any?,
        firstText: String?,
        secondText: String?,
        selector: Int
    ) {
        this.selector = selector
        firstArg = client
        secondArg = view
        thirdArg = value
        fourthArg = firstText
        fifthArg = secondText
    }

    /**
     * Always sets selector 0 and stores onFinally in secondArg and the request in thirdArg,
     * matching the slots the selector-0 branch reads.
     */
    constructor(
        request: Request,
        onStart: DateFactory,
        onComplete: (br.com.calnolio.sdk.android.infrastructure.http.response.Response) -> Unit,
        onError: (Throwable) -> Unit,
        onFinally: DateFactory
    ) {
        selector = 0
        firstArg = onStart
        thirdArg = request
        fourthArg = onComplete
        fifthArg = onError
        secondArg = onFinally
    }

    override fun run() {
        when (selector) {
            0 -> {
                val onStart = firstArg as DateFactory
                val request = thirdArg as Request
                val onComplete = fourthArg as Callback
                val onError = fifthArg as Callback
                val onFinally = secondArg as DateFactory
                // onComplete receives the value returned by request.execute(). If onStart or
                // execute throws, onComplete is skipped.
                try {
                    onStart.invoke()
                    onComplete.invoke(request.execute())
                } catch (e: Throwable) {
                    // A Throwable from onStart, execute or onComplete reaches onError and is not
                    // rethrown.
                    onError.invoke(e)
                } finally {
                    // onFinally runs after success or failure, and also when onError itself
                    // throws.
                    onFinally.invoke()
                }
            }
            // Selectors 1, 2 and 3, and any value other than 0 to 3, pass the five slots in order.
            // The first constructor stores its selector unchanged, so it must name one of these
            // branches for a webview call.
            1 -> io.flutter.plugins.webviewflutter.WebViewClientProxyApi.WebViewClientCompatImpl.m(
                firstArg as io.flutter.plugins.webviewflutter.WebViewClientProxyApi.WebViewClientCompatImpl?,
                secondArg as android.webkit.WebView?,
                thirdArg as android.webkit.HttpAuthHandler?,
                fourthArg as String?,
                fifthArg as String?
            )
            2 -> io.flutter.plugins.webviewflutter.WebViewClientProxyApi.WebViewClientCompatImpl.z(
                firstArg as io.flutter.plugins.webviewflutter.WebViewClientProxyApi.WebViewClientCompatImpl?,
                secondArg as android.webkit.WebView?,
                thirdArg as String?,
                fourthArg as String?,
                fifthArg as String?
            )
            3 -> io.flutter.plugins.webviewflutter.WebViewClientProxyApi.WebViewClientImpl.a(
                firstArg as io.flutter.plugins.webviewflutter.WebViewClientProxyApi.WebViewClientImpl?,
                secondArg as android.webkit.WebView?,
                thirdArg as String?,
                fourthArg as String?,
                fifthArg as String?
            )
            else -> io.flutter.plugins.webviewflutter.WebViewClientProxyApi.WebViewClientImpl.d(
                firstArg as io.flutter.plugins.webviewflutter.WebViewClientProxyApi.WebViewClientImpl?,
                secondArg as android.webkit.WebView?,
                thirdArg as android.webkit.HttpAuthHandler?,
                fourthArg as String?,
                fifthArg as String?
            )
        }
    }
}
