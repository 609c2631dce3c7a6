package app.support

import app.adapter.CardResultListener as ResultListener
import android.content.ClipData
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.view.ContentInfo
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuHostHelper
import com.google.android.datatransport.runtime.backends.CreationContextFactory_Factory.newInstance as ContextFactory
import app.metadata.AnnotationVisitor
import app.metadata.MetadataVisitor
import process.LineCollector as PluginState
import app.callback.ResultCallback
import app.cyrarix.Checks
import collectors.ContextCollector
import com.google.android.gms.internal.mlkit_vision_barcode.zzra
import com.google.android.gms.internal.mlkit_vision_barcode.zzrb
import com.google.android.gms.internal.mlkit_vision_barcode.zzrd
import com.google.android.gms.internal.mlkit_vision_barcode.zzrs
import com.google.android.gms.internal.mlkit_vision_barcode.zzwe
import com.google.android.gms.internal.mlkit_vision_barcode.zzwo
import com.google.android.gms.internal.mlkit_vision_barcode.zzws
import util.StringUtils2
import compat.ContentInfoHelper
import content.ContentBuilder
import content.ContentPayload
import kotlinx.coroutines.CancellableContinuation as ResumableContinuation
import diagnostics.CryptoInfo
import diagnostics.DeviceInfo
import diagnostics.SslInfo
import io.reactivex.internal.disposables.DisposableHelper as DisposableState
import emitters.ErrorEmitter
import errors.LogsException
import events.EventDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import javax.inject.Provider as Supplier
import holders.TaggedBox
import retrofit2.Callback as CallbackHandler
import retrofit2.Call as HttpCall
import retrofit2.Response as Response2
import io.reactivex.functions.Action as InstanceProvider
import com.google.android.datatransport.runtime.dagger.internal.InstanceFactory as ValueFactory
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue as Metadata
import process.LineCollector as LogsRequest
import menu.CascadingPopup
import androidx.appcompat.view.menu.MenuBuilder.Callback as MenuCallback
import android.view.MenuItem as MenuEntry
import menu.MenuInfo
import androidx.appcompat.view.menu.MenuBuilder as MenuModel
import androidx.appcompat.view.menu.MenuPresenter.Callback as MenuPresenterCallback
import androidx.appcompat.view.menu.SubMenuBuilder as SubMenuModel
import menu.SubmenuShowTask
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name as MemberName
import io.reactivex.CompletableObserver as CompletionObserver
import app.cyrarix.SessionHandler as ErrorReporter
import app.config.ClientConfig as ReportFactory
import io.reactivex.plugins.RxJavaPlugins as ErrorHooks
import io.reactivex.exceptions.Exceptions as FatalErrors
import scheduling.WorkInitializer
import android.database.sqlite.SQLiteOpenHelper as DatabaseSchema
import storage.EventStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_StoreConfigFactory as StoreConfig
import storage.StoreFunctions
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection as GuardedBlock
import app.worker.TaskRunner as TaggedTask
import app.common.NamedThreadFactory
import com.google.android.datatransport.runtime.time.WallTimeClock as WallClock
import com.google.android.datatransport.runtime.time.UptimeClock
import com.google.android.datatransport.runtime.TransportContext as TransportTarget
import uploads.UploadTask
import visitors.ArgumentVisitor
import androidx.appcompat.widget.MenuItemHoverListener as MenuItemHoverCallback
import widget.MenuPresenter
import widget.SelectionListener
import java.security.SecureRandom
import java.security.Security
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Locale
import java.util.Objects
import java.util.TimeZone
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import kotlin.coroutines.coroutineContext

/**
 * Shared implementation behind many small callbacks: [kind] picks the behaviour where a method has more
 * than one, and [target] holds the object the callback works on.
 */
open class TaggedHolder : zzwo, Flow<Any?>, CallbackHandler<Any?>, InstanceProvider, GuardedBlock<Any?>, ResultCallback, MenuItemHoverCallback,
    ContentBuilder, MenuPresenterCallback, SelectionListener, MenuCallback, Supplier<Any?>, MetadataVisitor, diagnostics.InfoSupplier {

    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    /**
     * The flag is not stored, and target stays null.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(kind: Int) {
        this.kind = kind
        target = when (kind) {
            // Kind 25 gets a copy-on-write set that can be iterated while others modify it. Every
            // other kind gets an insertion-ordered LinkedHashSet.
            25 -> CopyOnWriteArraySet<Any?>()
            else -> LinkedHashSet<Any?>()
        }
    }

    constructor(block: suspend (FlowCollector<Any?>) -> Unit) {
        this.kind = 1
        this.target = block
    }

    constructor(threadFactory: NamedThreadFactory) {
        this.kind = 22
        // Zero core threads, a 60-second keep-alive and a SynchronousQueue mean each task goes
        // straight to an idle thread or a new one. The pool can grow without bound and shrinks
        // back to no threads when idle.
        this.target = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue(), threadFactory)
    }

    constructor(data: ClipData, source: Int) {
        this.kind = 16
        this.target = ContentInfoHelper.createBuilder(data, source)
    }

    // Runs the stored block with a collector bound to the caller's context.
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val safeCollector = ContextCollector(collector, coroutineContext)

        try {
            (target as suspend (FlowCollector<Any?>) -> Unit).invoke(safeCollector)
        } finally {
            // Released in finally so an exception or cancellation in the block still frees the
            // intercepted continuation.
            safeCollector.releaseIntercepted()
        }
    }

    fun subscribe(observer: CompletionObserver) {
        val emitter = ErrorEmitter(observer)
        observer.onSubscribe(emitter)

        try {
            (target as UploadTask).request.connection.abort()

            // Completion reaches the observer at most once, like the error path below.
            deliverOnce(emitter) { it.onComplete() }
        } catch (exception: Throwable) {
            // Fatal errors are rethrown before any delivery is tried.
            FatalErrors.throwIfFatal(exception)

            // The error reaches the observer at most once. If a concurrent disposal won, the error
            // goes to ErrorHooks instead.
            if (!deliverOnce(emitter) { it.onError(exception) }) {
                ErrorHooks.onError(exception)
            }
        }
    }

    /**
     * Hands one terminal event to the emitter's observer, unless the emitter is already disposed.
     * getAndSet claims the slot atomically; false means a concurrent disposal won.
     */
    private inline fun deliverOnce(emitter: ErrorEmitter, event: (CompletionObserver) -> Unit): Boolean {
        if (emitter.get() === DisposableState.DISPOSED) return false
        val previous = emitter.getAndSet(DisposableState.DISPOSED)
        if (previous === DisposableState.DISPOSED) return false
        try {
            event(emitter.downstream as CompletionObserver)
        } finally {
            // Runs even if the observer throws, so the previous resource is always released once
            // it has been claimed.
            previous?.dispose()
        }
        return true
    }

    // The device-info part ServiceHub asks kinds 27 and 28 for.
    override fun s(): Any? = collectDeviceInfo()

    fun collectDeviceInfo(): Any? {
        return when (kind) {
            27 -> {
                // Formatted in the device's default locale and time zone.
                val timestamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(System.currentTimeMillis()))
                val timeZoneId = TimeZone.getDefault().id
                val manufacturer = Build.MANUFACTURER
                val model = Build.MODEL
                val product = Build.PRODUCT
                val sdkVersion = Build.VERSION.SDK_INT.toString()
                val versionName = Build.VERSION_CODES::class.java.fields[Build.VERSION.SDK_INT].name
                val osVersion = StringUtils2.concat("Android ", versionName, " (", Build.VERSION.RELEASE, ")")
                val serial = Build.SERIAL
                val androidId = Settings.Secure.getString(
                    (target as Context).contentResolver,
                    "android_id",
                )
                DeviceInfo(timestamp, timeZoneId, manufacturer, model, product, sdkVersion, osVersion, serial, androidId,)
            }
            else -> {
                // Gathers TLS parameters, cipher algorithms and the AES and EC providers.
                target = CryptoInfo()

                // If TLS setup fails, the result is still returned with ciphers and providers but
                // without SSL info.
                try {
                    val sslContext = SSLContext.getInstance("TLS")

                    // Null key and trust managers select the defaults. The context must be
                    // initialised before its parameters can be read.
                    sslContext.init(null, null, SecureRandom())

                    val defaults = sslContext.getDefaultSSLParameters()
                    val defaultProtocols = defaults.protocols
                    val defaultCipherSuites = defaults.cipherSuites
                    val supported = sslContext.supportedSSLParameters
                    val supportedProtocols = supported.protocols
                    val supportedCipherSuites = supported.cipherSuites

                    (target as CryptoInfo).setSslInfo(
                        SslInfo(
                            defaultProtocols.clone(),
                            defaultCipherSuites.clone(),
                            supportedProtocols.clone(),
                            supportedCipherSuites.clone(),
                        ),
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                val ciphers = ArrayList<String>()

                for (cipher in Security.getAlgorithms("cipher")) {
                    ciphers.add(cipher)
                }

                (target as CryptoInfo).setCiphers(ciphers)

                val aesProviders = getProvidersByAlgorithm("AES")
                val ecProviders = getProvidersByAlgorithm("EC")

                (target as CryptoInfo).setAesProviders(aesProviders)
                (target as CryptoInfo).setEcProviders(ecProviders)

                target as CryptoInfo
            }
        }
    }

    override fun run() {
        (target as () -> Any).invoke()
    }

    override fun execute(): Any? {
        val initializer = target as WorkInitializer
        val database = (initializer.eventStore as EventStore).getDatabase()

        database.beginTransaction()

        // DISTINCT returns each transport context once, however many events point at it.
        val contexts = try {
            val result =
                EventStore.withCursor(
                    database.rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, " +
                            "events AS e WHERE e.context_id = t._id",
                        arrayOf(),
                    ),
                    StoreFunctions.READ_CONTEXTS,
                ) as List<*>

            // Only reached when the read completes. endTransaction then commits, and on any
            // exception it rolls back instead.
            database.setTransactionSuccessful()

            result
        } finally {
            database.endTransaction()
        }

        // Scheduling starts only after the transaction has ended, so the scheduler is never called
        // with the transaction open.
        for (context in contexts) {
            initializer.scheduler.schedule(context as TransportTarget, 1, false)
        }

        return null
    }

    // The value can only be null; anything else is of the wrong type.
    override fun deliver(value: Any?, callback: ResultListener) {
        if (value != null) {
            throw ClassCastException()
        }

        (target as EventDispatcher).queue.enqueue(TaggedBox(callback, 17))
    }

    override fun onPositionChanged(position: Int) {
    }

    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        // Closing a submenu closes the whole tree from its root menu.
        if (menu is SubMenuModel) {
            menu.getRootMenu().close(false)
        }

        (target as MenuPresenter).callback?.onCloseMenu(menu, allMenusAreClosing)
    }

    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        val presenter = target as MenuPresenter

        // The presenter's own menu is never handled as a submenu open.
        return if (menu === presenter.menu) {
            false
        } else {
            // Any other menu must be a submenu with a non-null item. The cast or the null check
            // throws otherwise.
            Objects.requireNonNull((menu as SubMenuModel).item)

            presenter.callback?.onOpenSubMenu(menu) ?: false
        }
    }

    override fun get(): Any? {
        return when (kind) {
            6 -> {
                val context = (target as ValueFactory<*>).get() as Context

                ContextFactory(
                    context,
                    WallClock(),
                    UptimeClock(),
                )
            }
            else -> {
                val wallClock = WallClock()
                val clock = UptimeClock()
                val config = StoreConfig.storeConfig()
                // The schema is read from the box at the moment the store is built.
                val schema = (target as TaggedBox).get()

                EventStore(
                    wallClock,
                    clock,
                    config,
                    schema as DatabaseSchema,
                )
            }
        }
    }

    override fun onStateChanged(state: Int) {
    }

    override fun build(): ContentPayload {
        val contentInfo = (target as ContentInfo.Builder).build()

        return ContentPayload(TaggedBox(contentInfo))
    }

    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        target as Toolbar
        // Always returns false, so the selection is never consumed here.
        return false
    }

    override fun setLinkUri(uri: Uri) {
        ContentInfoHelper.setLinkUri(target as ContentInfo.Builder, uri)
    }

    override fun setExtras(bundle: Bundle) {
        ContentInfoHelper.setExtras(target as ContentInfo.Builder, bundle)
    }

    override fun setFlags(flags: Int) {
        ContentInfoHelper.setFlags(target as ContentInfo.Builder, flags)
    }

    override fun visitEnd() {
    }

    override fun visitNested(classId: ClassId, name: MemberName): MetadataVisitor? {
        return null
    }

    override fun visitProperty(name: MemberName, value: Metadata) {
    }

    override fun visitValue(name: MemberName, value: Any?) {
    }

    override fun visitArgument(name: MemberName, enumClassId: ClassId, enumEntryName: MemberName) {
    }

    override fun visitAnnotation(name: MemberName): AnnotationVisitor? {
        // Only the array argument named "b" is visited. Every other name is skipped.
        return if ("b" == name.asString()) ArgumentVisitor(this, 2) else null
    }

    override fun onFailure(call: HttpCall<Any?>, error: Throwable) {
        (target as ResumableContinuation<Any?>).resumeWith(Result.failure(error))
    }

    override fun onResponse(call: HttpCall<Any?>, response: Response2<Any?>) {
        (target as ResumableContinuation<Any?>).resumeWith(Result.success(response))
    }

    override fun onItemHoverExit(menu: MenuModel, item: MenuEntry) {
        (target as CascadingPopup).handler.removeCallbacksAndMessages(menu)
    }

    override fun onItemHoverEnter(menu: MenuModel, item: MenuEntry) {
        val popup = target as CascadingPopup

        // A null token removes every pending callback, which cancels any submenu still waiting to
        // show.
        popup.handler.removeCallbacksAndMessages(null)

        var index = -1
        val count = popup.showingMenus.size

        for (j in 0 until count) {
            if (menu === (popup.showingMenus[j] as MenuInfo).menu) {
                index = j
                break
            }
        }

        // A menu that isn't currently showing schedules nothing.
        if (index == -1) {
            return
        }

        // Null when the hovered menu is the last one showing.
        val nextInfo = if (index + 1 < popup.showingMenus.size) popup.showingMenus[index + 1] as MenuInfo else null
        val task = SubmenuShowTask(this, nextInfo, item, menu)
        // Shown after a 200 ms delay. The menu is the token, so onItemHoverExit for that menu
        // cancels the task.
        val uptime = SystemClock.uptimeMillis() + 200L

        popup.handler.postAtTime(task, menu, uptime)
    }

    override fun zza(): zzwe {
        val options = zzrd()

        options.zze(
            if (BarcodeCommon.isDynamiteAvailable()) {
                zzra.zzc
            } else {
                zzra.zzb
            },
        )

        val details = zzrs()

        details.zzb(target as zzrb)
        options.zzh(details.zzc())

        return zzws.zzf(options)
    }

    fun reportLogsFailure(str: String?, exception: Exception?) {
        val reporter = ErrorReporter.instance

        // With no reporter, the request is failed without a report.
        if (reporter != null) {
            val wrapped = Exception(str, exception)
            val report = (reporter.extra as ReportFactory).create("warning", wrapped)
            val task = TaggedTask(reporter, report, 6, false)
            val future: Future<*> = (reporter.secondary as ExecutorService).submit(task)

            // Blocks until the report task finishes. Interruption and task failure are ignored so
            // the logs request is still failed below.
            try {
                future.get()
            } catch (ignored: InterruptedException) {
            } catch (ignored: ExecutionException) {
            }
        }

        val request = (target as PluginState).sink as LogsRequest
        val message = "Could not take logs data: $str"
        val result = request.result

        // The logs request must already carry a result to fail.
        Objects.requireNonNull(result)
        Checks.notNull(message, "error must be not null")

        result.fail(LogsException(message))
    }

    override fun onMenuModeChange(menu: MenuModel) {
        val toolbar = target as Toolbar
        // appcompat keeps the toolbar's menu host package-private, so it is read by reflection.
        val host = Toolbar::class.java.getDeclaredField("mMenuHostHelper").apply { isAccessible = true }.get(toolbar) as MenuHostHelper

        // A null presenter counts as overflow not showing, so providers are notified.
        if (!toolbar.isOverflowMenuShowing) {
            host.onPrepareMenu(menu)
        }
    }

    companion object {
        @JvmStatic
        fun getProvidersByAlgorithm(str: String): LinkedHashMap<String, ArrayList<String>> {
            val providers = LinkedHashMap<String, ArrayList<String>>()

            for (provider in Security.getProviders()) {
                // %f prints the version with six decimals, e.g. 1.0 becomes "1.000000", so the key
                // reads name/info/1.000000.
                val description = String.format(Locale.US, "%s/%s/%f", provider.name, provider.info, provider.version)
                val services = ArrayList<String>()

                provider.services.forEach { service ->
                    if (service.algorithm.lowercase(Locale.getDefault()).contains(str.lowercase(Locale.getDefault()))) {
                        services.add("${service.type}/${service.algorithm}/${service.className}")
                    }
                }

                // Providers with no match are left out. The map keeps the order
                // Security.getProviders returns.
                if (services.isNotEmpty()) {
                    services.sort()
                    providers[description] = services
                }
            }

            return providers
        }
    }
}
