/*
 * Adapts one object to many callback interfaces, with the integer kind choosing what some of them
 * do. onActivityResult takes and clears the pending PrinterBridge.statusCallback, then turns the
 * activity's result code and CODRESP extra into onSuccess or onError. On the NFC side, apply wraps
 * a PlugPagNFCResult into a Pair of NfcFieldType and extracted data, and fillResultField copies
 * such a pair into a UserData. onSurfaceRequested gives a camera preview an offscreen surface, and
 * log drops every message.
 */
package plugin.payment.result

import android.app.Activity
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.util.Pair
import android.view.Surface
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import io.reactivex.functions.Action
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import app.printer.PrinterBridge
import app.user.UserData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagNFCResult
import callback.ResultConsumer
import io.flutter.util.ViewUtils
import java.util.Objects
import nfc.NfcFieldType
import nfc.NfcReader
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Shared implementation of several callback interfaces; [kind] selects the
 * behaviour of [accept] and [apply_2].
 */
class PaymentCallbackAdapter(
    @JvmField val kind: Int,
) : HttpLoggingInterceptor.Logger,
    Preview.SurfaceProvider,
    Action,
    Consumer<Any?>,
    BiConsumer<Any?, Any?>,
    ResultConsumer,
    Function<Any, Any?>,
    ViewUtils.ViewVisitor,
    ActivityResultCallback<ActivityResult> {

    constructor(reader: NfcReader, kind: Int) : this(kind)

    override fun run() {
    }

    override fun accept(item: Any?) {
        // Only kind 3 does anything here: the cast throws ClassCastException for a non-null item
        // that is not an Int, while null passes.
        when (kind) {
            3 -> {
                item as Int?
            }
        }
    }

    /**
     * Reports an activity result to the pending [PrinterBridge.statusCallback]
     * and clears it.
     */
    override fun onActivityResult(result: ActivityResult) {
        val resultCode = result.resultCode
        val data = result.data

        // Clearing the field before any branch runs means it no longer holds this callback
        // afterwards, including after the early return when nothing was pending.
        val successCallback = PrinterBridge.statusCallback
        PrinterBridge.statusCallback = null

        try {

            // This return is inside try, so with no pending callback the result is dropped without
            // reaching the catch path.
            if (successCallback == null) {
                return
            }

            when (resultCode) {
                Activity.RESULT_OK -> {
                    // Missing extras become an empty Bundle, so CODRESP reads as null and the
                    // success branch reports an empty bundle.
                    val response = data?.extras ?: Bundle()
                    val responseCode = response.getString("CODRESP")

                    // A CODRESP of "0" or none counts as success; "5" gives
                    // onError("SITEF_ERROR_5", MSGRESPAUT or the default text).
                    if (responseCode != null && responseCode != "0") {
                        val message = response.getString("MSGRESPAUT")
                            ?: "Erro na transação"
                        successCallback.onError(
                            "SITEF_ERROR_$responseCode",
                            message,
                        )
                    } else {
                        for (key in response.keySet()) {
                            Objects.toString(response[key])
                        }

                        successCallback.onSuccess(response)
                    }
                }

                Activity.RESULT_CANCELED -> {
                    successCallback.onError(
                        "CANCELED",
                        "Operação cancelada pelo usuário",
                    )
                }

                else -> {
                    // An errorMessage extra wins; without one, a resultCode of 2 yields "Erro
                    // desconhecido (resultCode=2)".
                    val errorMessage = when {
                        data != null && data.getStringExtra("errorMessage") != null ->
                            data.getStringExtra("errorMessage")!!

                        else -> "Erro desconhecido (resultCode=$resultCode)"
                    }

                    successCallback.onError("ERROR", errorMessage)
                }
            }
        } catch (e: Exception) {
            try {
                // The callback taken above is told of the failure. Its own failure is ignored,
                // and the field is still cleared.
                successCallback?.onError(
                    "PROCESSING_ERROR",
                    "Erro ao processar resultado: ${e.message}",
                )
            } catch (ignored: Exception) {
            } finally {
                PrinterBridge.statusCallback = null
            }
        }
    }

    /**
     * Provides a detached [SurfaceTexture]-backed surface sized to the request.
     */
    override fun onSurfaceRequested(request: SurfaceRequest) {
        val surfaceTexture = SurfaceTexture(0)

        with(surfaceTexture) {
            // The buffer size follows the requested resolution, so the camera writes frames at the
            // size it asked for.
            setDefaultBufferSize(
                request.resolution.width,
                request.resolution.height,
            )
            detachFromGLContext()
        }

        val surface = Surface(surfaceTexture)

        with(request) {
            // Once CameraX is done with the surface, the callback releases both the Surface and
            // its SurfaceTexture; the direct executor runs it on whichever thread reports the
            // result.
            provideSurface(
                surface,
                CameraXExecutors.directExecutor(),
            ) { surface.release(); surfaceTexture.release() }
        }
    }

    /** Kind 7 collects the block reads into the card's [UserData]. */
    override fun accept(target: Any?, pair: Any?) = fillResultField(target, pair)

    private fun discard(value: Any?) = Unit

    /**
     * Messages from HttpLoggingInterceptor end up here and are discarded.
     */
    override fun log(message: String) = discard(message)

    companion object {

        /**
         * Copies an NFC field read into the matching [UserData] property.
         */
        @JvmStatic
        fun fillResultField(target: Any?, pair: Any?) {
            // These casts throw ClassCastException unless target is a UserData and pair is an
            // android.util.Pair whose first element is an NfcFieldType; second may be null.
            val user = target as UserData
            val field = pair as Pair<*, *>

            // Any field type not listed leaves the user unchanged.
            when (field.first as NfcFieldType) {
                NfcFieldType.VALUE -> user.value = field.second as String?
                NfcFieldType.NAME -> user.name = field.second as String?
                NfcFieldType.CPF -> user.cpf = field.second as String?
                NfcFieldType.TAG -> user.numberTag = field.second as String?
                NfcFieldType.CELL_PHONE -> user.cellPhone = field.second as String?
                NfcFieldType.CARD_OPENED -> user.active = field.second as String?
                NfcFieldType.OPEN_VALUE -> user.openValue = field.second as String?
                else -> {}
            }
        }
    }

    override fun apply(param1Object: Any): Any? {
        // The nullable cast lets a null result through to NfcReader.extractData.
        val data = param1Object as PlugPagNFCResult?

        when (kind) {
            8 -> return Pair(NfcFieldType.CARD_OPENED, NfcReader.extractData(data))
            9 -> return Pair(NfcFieldType.OPEN_VALUE, NfcReader.extractData(data))
            10 -> return Pair(NfcFieldType.VALUE, NfcReader.extractData(data))
            else -> return Pair(NfcFieldType.TAG, NfcReader.extractData(data))
        }
    }

    override fun run(paramView: View?): Boolean {
        // The view, possibly null, is passed straight to ViewUtils.a and its answer is returned
        // unchanged.
        return ViewUtils.a(paramView)
    }
}
