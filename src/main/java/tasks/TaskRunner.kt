/*
 * Runs one deferred action chosen by the integer kind, reading its inputs by casting the three
 * untyped constructor values to the types that branch expects. Construction only captures the
 * values, and run() does the work whenever the Runnable is executed. Any kind outside 0 to 16,
 * negatives included, falls to the final branch. If a value's runtime type doesn't match its
 * branch's cast, run() throws ClassCastException, because every cast sits outside the try blocks
 * in kinds 0 and 2.
 */
package tasks

import camera.CameraConfigRequest
import camera.ConnectionCallback
import camera.RunnableTask
import java.util.concurrent.Executor as TaskExecutor
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import app.core.TaggedHandler
import androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback as InitCallback
import app.message.RequestFrame
import androidx.fragment.app.D0_2
import androidx.fragment.app.r0_2
import androidx.fragment.app.w0_2
import androidx.fragment.app.e_2
import androidx.fragment.app.m_2
import com.example.integration_pos_rede.IntegrationPosRedePlugin
import http.CallRecord
import retrofit2.Callback as CallbackHandler
import retrofit2.Response as Response2
import io.cloudacy.pdf_image_renderer.kotlin.PdfImageRendererPlugin
import io.flutter.embedding.android.KeyEmbedderResponder
import io.flutter.embedding.android.KeyboardMap
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi
import java.io.IOException
import java.util.concurrent.ThreadPoolExecutor
import listeners.ChannelHandler
import listeners.ViewRecord
import stone.application.bootloader.steps.StepPopulateSessionApplication
import utils.MapUtils
import capture.CameraConfig
import android.hardware.camera2.CameraCaptureSession
import android.view.KeyEvent
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.webkit.ClientCertRequest
import android.webkit.WebResourceRequest
import android.webkit.WebView
import functions.DateFactory
import functions.Callback

/**
 * Runs one of several deferred actions, chosen by [kind], on the three captured values.
 */
class TaskRunner(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            // Kind 0 looks up a font provider from the initializer's context, stores the executor
            // on the loader, then starts loading with a callback that wraps the same callback and
            // executor.
            0 -> {
                val initializer = first as EmojiInitializer
                val callback = second as InitCallback
                val executor = third as ThreadPoolExecutor

                try {
                    val provider = MapUtils.fontProvider(initializer.context)
                    if (provider == null) {
                        // A missing provider is thrown so that the catch below reports it through
                        // the same failure path as a loader error.
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    } else {
                        val loader = provider.source as EmojiSource as EmojiCompatHolder
                        // The executor is stored under loader.lock before load() is called, so it
                        // is already in place when loading begins.
                        synchronized(loader.lock) {
                            loader.executor = executor
                        }

                        (provider.source as EmojiSource).load(EmojiInitCallback(callback, executor))
                    }
                } catch (e: Throwable) {
                    // On any failure the callback is told first, then the executor is shut down,
                    // after which the executor rejects new tasks.
                    callback.onFailed(e)
                    executor.shutdown()
                }
            }
            // Kind 1 runs exactly one of the two runnables: second when the handler is enabled,
            // otherwise third.
            1 -> {
                val handler = first as ChannelHandler
                if ((handler.`enabled`)) {
                    (second as Runnable).run()
                } else {
                    (third as Runnable).run()
                }
            }
            // Kind 2 completes the future with null only after postResult returns. A
            // RuntimeException fails the future instead, while any other Throwable escapes run()
            // and leaves the future incomplete.
            2 -> {
                val handler = first as ChannelHandler
                val config = second as CameraConfigRequest
                val completer = third as Completer<Any?>
                try {
                    handler.handler.postResult(config)
                    completer.set(null)
                } catch (error: RuntimeException) {
                    completer.setException(error)
                }
            }
            // Kind 3 passes the view record and the map entry straight to the connection callback.
            3 -> {
                val step = first as ConnectionCallback
                step.handle(second as ViewRecord, third as Map.Entry<*, *>)
            }
            4 -> {
                val processor = first as PdfImageRendererPlugin
                PdfImageRendererPlugin.i(processor, second as String, third as MethodChannel.Result)
            }
            5 -> {
                val connector = first as IntegrationPosRedePlugin
                IntegrationPosRedePlugin.reportPrintError(connector, second as String, third as Exception)
            }
            // Kind 6 does no work here itself. It wraps the request and completer in a
            // RunnableTask of kind 17 and submits that to the executor, so the work runs wherever
            // that executor runs its tasks.
            6 -> {
                val executor = first as TaskExecutor
                val request = second as RequestFrame
                val completer = third as Completer<Any?>
                executor.execute(RunnableTask(17, request, completer))
            }
            // Kind 7 ends the transition on the view held in second first, and only then passes
            // the fragment state on.
            7 -> {
                val container = first as ViewGroup
                val fragmentState = third as e_2
                container.endViewTransition(second as View)
                fragmentState.c.`a`.c(fragmentState)
            }
            8 -> {
                val inState = first as D0_2
                val outState = second as D0_2
                val fragmentTransitionImpl = third as m_2
                val transitionImpl: w0_2 = r0_2.a
                if (fragmentTransitionImpl.`o`) {
                    outState.c.enterTransitionCallback
                } else {
                    inState.c.enterTransitionCallback
                }
            }
            // Kind 9 checks for cancellation at delivery time. A canceled call reaches onFailure
            // with an IOException whose message is "Canceled", and the response in third is then
            // dropped, so a canceled call never reaches onResponse.
            9 -> {
                val callHandler = first as TaggedHandler
                val singleCall = callHandler.`secondary` as CallRecord
                val callback2 = second as CallbackHandler<Any?>
                if ((singleCall.`call`.`isCanceled`())) {
                    callback2.onFailure(singleCall, IOException("Canceled"))
                } else {
                    callback2.onResponse(singleCall, third as Response2<Any?>)
                }
            }
            // Kind 10 reports the Throwable in third as the failure of the handler's call record,
            // with no cancellation check.
            10 -> {
                val handler = first as TaggedHandler
                val callHandle = handler.`secondary` as CallRecord
                (second as CallbackHandler<Any?>).onFailure(callHandle, third as Throwable)
            }
            11 -> {
                val mapper = first as KeyEmbedderResponder
                KeyEmbedderResponder.a(mapper, second as KeyboardMap.KeyPair, third as KeyEvent)
            }
            // Kinds 12 to 15 each hand a WebView, plus either a ClientCertRequest or a
            // WebResourceRequest, to a static method of the matching client wrapper.
            12 -> {
                val applied = first as WebViewClientProxyApi.WebViewClientCompatImpl
                (WebViewClientProxyApi.WebViewClientCompatImpl.`p`(applied, second as WebView, third as ClientCertRequest))
            }
            13 -> {
                val proxy = first as WebViewClientProxyApi.WebViewClientCompatImpl
                (WebViewClientProxyApi.WebViewClientCompatImpl.`A`(proxy, second as WebView, third as WebResourceRequest))
            }
            14 -> {
                val handler = first as WebViewClientProxyApi.WebViewClientImpl
                (WebViewClientProxyApi.WebViewClientImpl.`s`(handler, second as WebView, third as WebResourceRequest))
            }
            15 -> {
                val handler = first as WebViewClientProxyApi.WebViewClientImpl
                (WebViewClientProxyApi.WebViewClientImpl.`j`(handler, second as WebView, third as ClientCertRequest))
            }
            // Kind 16 uses three unchecked casts. The casts to () -> Unit and (Throwable) -> Unit
            // test only the erased Function0 and Function1 interfaces, and the ArrayList cast
            // doesn't check element types, so a wrong element shows up only later inside
            // reportErrors.
            16 -> {
                val types = first as ArrayList<*>
                val dateFactory = second as DateFactory
                val callback = third as Callback
                (StepPopulateSessionApplication.reportErrors(types as ArrayList<stone.application.enums.ErrorsEnum>, dateFactory as () -> Unit, callback as (Throwable) -> Unit))
            }
            else -> {
                // Every unmatched kind lands here and tells the config's session state callback
                // that the given surface has been prepared.
                val config = first as CameraConfig
                (config.`value` as CameraCaptureSession.StateCallback).onSurfacePrepared(second as CameraCaptureSession, third as Surface)
            }
        }
    }
}
