/*
 * Routes several unrelated callback interfaces through one class. Each instance carries an integer
 * kind and two captured values, and each overridden method casts target and argument to the types
 * that kind expects, so a wrong pairing fails with ClassCastException at the first cast. The
 * completer method starts CameraX, surface or renderer setup and passes the completer on. The
 * subscribe method drives PlugPag LED, NFC, payment, activation and printing calls and reports
 * them to an emitter. The consumer method either starts a card-reading chain or reports a written
 * card.
 */
package app.bridge

import app.adapter.MultiCallbackAdapter
import app.adapter.ObjectWrapper
import app.adapter.ServiceBridge
import app.cyrarix.SessionHandler
import app.camera.request.ExecutorFactory
import app.device.aidl.UDeviceServiceProxy
import app.encode.CameraLogger
import app.payment.DialogChannel
import app.payment.PaymentEventHandler
import app.pinpad.CommandResult
import device.bridge.RemoteSupplier
import app.worker.FailedFuture
import app.worker.FutureCallbackRunner
import app.worker.FutureChain
import app.worker.FutureCombiner
import futureutils.AsyncTransform as ListenableFutureCallback
import camera.CameraConfigRequest
import camera.CameraSession
import camera.CameraXContext
import androidx.camera.core.Preview.SurfaceProvider as CaptureCallback
import camera.InitRunnable
import androidx.camera.core.SurfaceRequest
import camera.provider.CameraProviderHolder
import card.CardReader
import card.events.PlugPagEventRelay
import codec.HexCodec
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver as ResultFuture
import device.bridge.DeviceHelper
import app.pinpad.ResultListener
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import functions.Callback
import async.SessionResult
import listeners.ChannelHandler
import payment.data.PaymentResult
import preview.SurfaceCallbackHandler
import preview.SurfaceTextureHolder
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableSource
import io.reactivex.internal.util.ArrayListSupplier as EmptySupplier
import io.reactivex.internal.functions.ObjectHelper as ObjectsChecker
import io.reactivex.ObservableEmitter
import io.reactivex.internal.operators.observable.ObservableToList as ListCollector
import io.reactivex.internal.operators.observable.ObservableConcatMap as ObservableWrapper
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.schedulers.Schedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.util.ErrorMode
import tasks.TaskRunner
import androidx.camera.core.impl.C_2
import androidx.camera.core.impl.D_2
import androidx.camera.core.impl.ImageReaderProxy.OnImageAvailableListener as I_2
import androidx.camera.core.impl.ImageReaderProxy as J_2
import br.com.calnolio.payment.domain.datamodel.PinCryptInfo
import br.com.calnolio.selvetix.emv.SelveTixWrapper
import br.com.calnolio.payment.domain.datamodel.CardInfo
import br.com.calnolio.selvetix.emv.tlv.TLVDataList.TagFilter
import br.com.calnolio.selvetix.hal.api.bc.PinpadResultCallback
import br.com.calnolio.selvetix.hal.landi.bc.toIngenicoPinpadResultCallback
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPag
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPaymentData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrinterData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagActivationData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagNearFieldCardData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagLedData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagNFCAuth
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagSimpleNFCData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.exception.PlugPagException
import com.brirara.apiservice.aidl.paramfile.UParamFile
import android.content.Context
import android.nfc.tech.MifareClassic
import android.os.SystemClock
import android.view.Surface
import java.io.File
import java.io.FileNotFoundException
import java.util.ArrayList
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference

/**
 * Shared callback implementation; [kind] selects which behaviour each method runs,
 * using [target] and [argument] as its captured values.
 */
class CallbackDispatcher(
    val kind: Int,
    val target: Any,
    val argument: Any
) : ResultFuture<Any?>, I_2, ObservableOnSubscribe<Any?>, Consumer<Any?>, CaptureCallback, ResultListener,
    RemoteSupplier, TagFilter, ListenableFutureCallback {
    /**
     * Returns only a label for the future, while the completer is handed to work that settles it
     * later; kinds 1, 3 and 7 have their own branches and every other kind takes the provider
     * path.
     */
    override fun attachCompleter(completer: Completer<Any?>): Any? {
        when (kind) {
            1 -> {
                val holder = target as CameraXContext
                val appContext = argument as Context
                val evaluationExecutor = holder.executor
                // The timestamp is taken before the task is queued, so any wait on the executor
                // falls after it; it goes to InitRunnable together with the completer.
                val requestTime = SystemClock.elapsedRealtime()
                evaluationExecutor.execute(
                    InitRunnable(holder, appContext, evaluationExecutor, completer, requestTime, 0)
                )
                return "CameraX initInternal"
            }
            3 -> {
                val request = target as SurfaceRequest
                // The completer is only stored in the shared slot, not completed, so whoever holds
                // the AtomicReference must settle it; a second call replaces the earlier
                // completer.
                val slot = argument as AtomicReference<Completer<Any?>>
                slot.set(completer)
                // The request's hashCode makes labels from separate requests distinguishable.
                return "SurfaceRequest-surface-recreation(${request.hashCode()})"
            }
            7 -> {
                val renderer = target as ChannelHandler
                val config = argument as CameraConfigRequest
                // The completer travels inside the TaskRunner, so the renderer's task is what
                // settles the returned future.
                renderer.submit(TaskRunner(renderer, config, completer, 2), ExecutorFactory())
                return "Init GlRenderer"
            }
            else -> {
                val provider = target as CameraProviderHolder
                val ctx = argument as CameraXContext
                // The chain is built while holding provider.lock, so two callers cannot interleave
                // here; the block's last expression, the label, is what the method returns.
                return synchronized(provider.lock) {
                    // The chain starts from an already-settled FailedFuture.NOT_INITIALIZED value
                    // and is transformed with ctx on the direct executor, so the transform runs on
                    // whichever thread settles its input.
                    val result = FutureChain.of(FailedFuture.NOT_INITIALIZED)
                    val other = FutureCombiner.transform(
                        result,
                        MultiCallbackAdapter(ctx, 13),
                        CameraXExecutors.directExecutor()
                    )
                    // The bridge holds the completer and ctx; the runner registered on other is
                    // given both the future and this bridge.
                    val listener = ServiceBridge(19, completer, ctx)
                    val listenerExecutor = CameraXExecutors.directExecutor()
                    other.addListener(
                        FutureCallbackRunner(0, other, listener),
                        listenerExecutor
                    )
                    "ProcessCameraProvider-initializeCameraX"
                }
            }
        }
    }

    /**
     * Each branch runs its PlugPag calls synchronously on the subscribing thread and ends with
     * onComplete, except kind 10, which leaves finishing to CardReader.emitPayment; a create
     * emitter ignores onComplete once onError has terminated it.
     */
    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        when (kind) {
            8 -> {
                val reader = target as CardReader
                val data = argument as PlugPagLedData
                val ledResult = reader.plugPag.setLed(data)
                // Only a return value of 1 counts as success; any other value becomes a
                // PlugPagException without a message.
                if (ledResult == 1) {
                    emitter.onNext(ledResult)
                } else {
                    emitter.onError(PlugPagException())
                }
                emitter.onComplete()
            }
            9 -> {
                // Reads one block of a MIFARE Classic card with the default key
                val reader = target as CardReader
                val suggestedSize = argument as Int
                // NFC must start before anything else; if it fails, no LED or stop call follows
                // because nothing was started.
                if (reader.plugPag.startNFCCardDirectly() != 1) {
                    emitter.onError(PlugPagException("Ocorreu um erro ao iniciar serviço nfc"))
                    emitter.onComplete()
                    return
                }
                // The argument becomes a byte here, so values above 127 wrap to negatives, e.g.
                // 200 becomes -56, while the later read gets the full Int.
                val block = PlugPagNFCAuth(4, suggestedSize.toByte(), MifareClassic.KEY_DEFAULT)
                if (reader.plugPag.authNFCCardDirectly(block) != 1) {
                    // A failed authentication resets the LED and stops NFC before reporting, so
                    // the reader does not stay in NFC mode.
                    reader.plugPag.setLed(PlugPagLedData(PlugPagLedData.LED_YELLOW))
                    reader.plugPag.stopNFCCardDirectly()
                    emitter.onError(PlugPagException("Erro ao autenticar bloco [ $suggestedSize ]"))
                    emitter.onComplete()
                    return
                }
                val readData = PlugPagSimpleNFCData(PlugPagNearFieldCardData.ONLY_M, suggestedSize, MifareClassic.KEY_DEFAULT)
                val nfcResponse = reader.plugPag.readNFCCardDirectly(readData)
                // On success the whole response object is emitted, not just the slot data.
                if (nfcResponse.result == 1) {
                    val key = nfcResponse.slots[nfcResponse.startSlot]["data"]
                    HexCodec.byteArrayToHexString(key)
                    emitter.onNext(nfcResponse)
                } else {
                    emitter.onError(
                        PlugPagException("Ocoreu um erro ao ler bloco [ $suggestedSize ] do cartão nfc")
                    )
                }
                // Both a successful read and a failed one end by resetting the LED and stopping
                // NFC, so each path that started NFC also stops it.
                val p = PlugPagLedData(PlugPagLedData.LED_YELLOW)
                reader.plugPag.setLed(p)
                reader.plugPag.stopNFCCardDirectly()
                emitter.onComplete()
            }
            10 -> {
                val reader = target as CardReader
                val payload = argument as PlugPagPaymentData
                val buffer = PaymentResult()
                // The relay is built from the buffer and the emitter and registered before
                // doPayment, so it is in place for the whole blocking call; emitPayment then
                // finishes the stream from the response and that buffer.
                val listener = PlugPagEventRelay(buffer, emitter, 0)
                val p = reader.plugPag
                p.setEventListener(listener)
                val response = p.doPayment(payload)
                CardReader.emitPayment(emitter, response, buffer)
            }
            11 -> {
                val reader = target as CardReader
                val code = argument as String
                val cache = PaymentResult()
                val listener = PlugPagEventRelay(cache, emitter, 1)
                val p = reader.plugPag
                p.setEventListener(listener)
                val data = PlugPagActivationData(code)
                val result = p.initializeAndActivatePinpad(data)
                // Unlike the LED check, activation treats 0 as success; the emitted PaymentResult
                // is a new empty one, not cache.
                if (result.result == 0) {
                    emitter.onNext(PaymentResult())
                } else {
                    emitter.onError(RuntimeException(result.errorMessage))
                }
                emitter.onComplete()
            }
            else -> {
                // Any kind other than 8 to 11 prints: the file must exist, and proxy.target must
                // be the PlugPag service.
                val proxy = target as ServiceBridge
                val file = argument as File
                if (file.exists()) {
                    val path = file.absolutePath
                    val layout = PlugPagPrinterData(path, 4, 0)
                    val service = proxy.target as PlugPag
                    // The printer listener is attached after printFromFile returns, and true is
                    // emitted once that call has returned.
                    service.printFromFile(layout)
                    val wrapper = ObjectWrapper(emitter, 18)
                    service.setPrinterListener(wrapper)
                    emitter.onNext(true)
                } else {
                    emitter.onError(FileNotFoundException())
                }
                emitter.onComplete()
            }
        }
    }

    /**
     * The consumed value is ignored; both branches work only from target and argument.
     */
    override fun accept(observable: Any?) {
        when (kind) {
            5 -> {
                val plugin = target as SessionHandler
                val reader = plugin.extra as CardReader
                // argument must be a List; the source is built from it, and each item it emits is
                // mapped to an inner ObservableSource by an adapter over the same reader.
                val source = ObservableCreate(MultiCallbackAdapter(reader, argument as List<*>))
                val mapper = MultiCallbackAdapter(reader, 9)
                // The prefetch of 2 is validated before being given to concat, which runs one
                // inner source at a time and, with ErrorMode.IMMEDIATE, stops at the first error.
                ObjectsChecker.verifyPositive(2, "prefetch")
                val concat = ObservableWrapper<Any?, Any?>(source, { mapper.transform(it) as ObservableSource<Any?> }, 2, ErrorMode.IMMEDIATE)
                val supplier = EmptySupplier.INSTANCE
                ObjectsChecker.requireNonNull(supplier, "collectionSupplier is null")
                // Every result is collected into one list on the io scheduler and delivered on the
                // Android main thread.
                val flowable = ListCollector(concat, supplier)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                // Only the error and completion handlers do work; onNext for the finished list and
                // onSubscribe are empty.
                val subscriber = LambdaObserver<Any?>(
                    Functions.emptyConsumer(),
                    PaymentEventHandler(plugin, 5),
                    PaymentEventHandler(plugin, 6),
                    Functions.emptyConsumer()
                )
                flowable.subscribe(subscriber)
                // The observer is also a Disposable, stored on the session after subscribing so
                // the chain can be disposed through it later.
                plugin.tertiary = subscriber
            }
            else -> {
                val plugin = target as SessionHandler
                val dialog = plugin.primary as DialogChannel
                // argument must be an Int and becomes the method call's argument; the LED is
                // turned off afterwards.
                dialog.channel.invokeMethod("showSuccessWrite", argument as Int)
                plugin.sendLedData(PlugPagLedData(PlugPagLedData.LED_OFF))
            }
        }
    }

    /**
     * Fails for an empty list, fails for the first null entry, and otherwise combines every entry.
     */
    override fun apply(jList: Any?): SessionResult {
        val list = jList as List<Any?>
        target.toString()
        CameraLogger.log("SyncCaptureSessionBase")
        if (!list.contains(null)) {
            if (!list.isEmpty()) {
                return FutureCombiner.combine(list)
            }
            val ex = IllegalArgumentException("Unable to open capture session without surfaces")
            return FailedFuture(ex, 1)
        }

        // The index of the first null picks the matching element of argument; for [a, null, c] it
        // is index 1, so surface[1] goes into the failure.
        val index = list.indexOf(null)
        val surface = argument as ArrayList<D_2>
        val surfError = surface[index]
        return FailedFuture(C_2(surfError, "Surface closed"), 1)
    }

    /**
     * Asks the device service for a binder by the string key and wraps it with the AIDL Stub
     * helper; a null binder gives a null result.
     */
    override fun supply(): Any? {
        val device = target as DeviceHelper
        val key0 = argument as String
        val daemon = (device.service as UDeviceServiceProxy)
            .getKeyMapperService(key0)
        return UParamFile.Stub.asInterface(daemon)
    }

    /**
     * The reader passed in is not used; the listener in argument is called with target instead, a
     * CameraSession for kind 2 and an ObjectWrapper otherwise.
     */
    override fun onImageAvailable(d: J_2) {
        when (kind) {
            2 -> {
                val callback = target as CameraSession
                (argument as I_2).onImageAvailable(callback)
            }
            else -> {
                val callback = target as ObjectWrapper
                (argument as I_2).onImageAvailable(callback)
            }
        }
    }

    override fun onResult(t: CommandResult) {
        val sender = target as Callback
        val receiver = argument as PinpadResultCallback
        // The pinpad callback is converted by the extension function, whose results go to the
        // sender function, and t is delivered to it at once.
        receiver.toIngenicoPinpadResultCallback { sender(it) }.onResult(t)
    }

    override fun onSurfaceRequested(request: SurfaceRequest) {
        val cameraHolder = target as SurfaceTextureHolder
        // If neither target is set, no surface is provided and the request is declined here.
        if (cameraHolder.primaryTarget == null && cameraHolder.secondaryTarget == null) {
            request.willNotProvideSurface()
            return
        }
        // Once either target is set, entry is asserted non-null, so a null entry throws
        // NullPointerException here.
        val texture = cameraHolder.entry!!.surfaceTexture()
        val resolution = request.resolution
        // The buffer size is set before the Surface is created, so a 1280x720 request yields a
        // 1280x720 buffer.
        texture.setDefaultBufferSize(resolution.width, resolution.height)
        val surface = Surface(texture)
        val callback = SurfaceCallbackHandler()
        // The surface is handed over using the executor from argument, and the handler receives
        // the request's result when it is done with the surface.
        request.provideSurface(surface, argument as Executor, callback)
    }

    /**
     * All three conditions must hold; for any other tag the && short-circuits and target and
     * argument are never cast.
     */
    override fun shouldRemoveTag(tag: String?): Boolean {
        // The CVM results tag (9F34) of an ELO contactless card is left out of the ICC data.
        return tag == "9F34" && (target as SelveTixWrapper).currentBrandData.brandName == "ELO" &&
            (argument as PinCryptInfo).captureMode == CardInfo.CaptureModeEnum.PICC
    }
}
