/*
 * Puts many unrelated roles in one object. Each constructor sets a role number in kind and fills
 * the untyped slots primary, secondary, tertiary and extra with that role's objects. Each method
 * casts those slots back to the types its role expects. The roles are crash-event posting, a
 * per-app cache directory with one writer thread, a session coordinator thread, card-reader LED
 * calls, camera digital zoom, class-metadata lookup, annotation-argument collection, an
 * asynchronous call dispatcher and a run-once migration gate. Only visitEnd branches on kind;
 * every other method assumes the matching constructor built the instance, or its casts fail.
 */
package app.cyrarix

import android.app.Application
import android.content.Context
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.util.Range
import android.util.Size
import androidx.camera.core.impl.f_2
import androidx.room.SessionMachineState
import app.channel.MethodResult
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor as AnnotationEntry
import app.annotations.AnnotationStore
import app.io.files.FileException
import app.io.files.FileWriteTask
import app.io.files.WriteListener
import app.calls.Call
import app.camerax.StreamOptions
import app.sdk.CameraCharacteristicsHolder as ValueHolder
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData as ClassDataBundle
import app.classdata.ClassDataSource
import app.config.ClientConfig
import app.core.types.ListUtils
import app.coroutines.CompletionSignal
import app.coroutines.ParentableJob
import app.datastore.MigrationBlock
import app.datastore.StoreCore
import app.datastore.StoredState
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor as ClassEntity
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor as Descriptor
import app.descriptors.DescriptorFactory
import app.types.EnumEntryValue
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor as ModuleRef
import app.descriptors.SourceElements
import app.events.PaymentEvents
import app.http.HeaderSet
import app.http.RequestBuilder
import app.http.RequestContent
import app.http.UrlBuilder
import app.httputil.DaemonThreadFactory
import app.httputil.HttpUtil
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import io.reactivex.schedulers.Schedulers
import app.listeners.SessionListener
import app.lookup.ParameterLookup
import app.loader.AnnotationLoader as MetadataVisitor
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver as NameTable
import app.nested.NestedAnnotationVisitor
import app.network.SentryClient
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver
import app.options.SessionOptions
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor as ConstructorParameterImpl
import app.payment.DialogChannel as PaymentView
import plugin.payment.result.PaymentCallbackAdapter
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Class as ProtoClass
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.PackageFragment as ProtoPackageFragment
import card.CardReader
import io.reactivex.android.schedulers.AndroidSchedulers
import app.session.SessionConnection
import app.sdk.CameraConfigRequest
import app.sdk.CancelledOperationException
import app.sdk.ClassIdResolver
import app.sdk.DynamicRangeSpec
import app.sdk.NamedThreadFactory
import app.sdk.StringSupport
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement as ElementSource
import app.status.SessionState
import app.storage.LockingStorage
import app.storage.ModuleFunction
import app.storage.StorageProvider
import app.store.SessionStore
import app.sync.Locks
import kotlinx.coroutines.sync.Mutex as ProcessLock
import app.worker.TaskRunner as SessionStateTask
import app.threads.TaggedThreadFactory
import kotlin.reflect.jvm.internal.impl.resolve.constants.AnnotationValue as AnnotationConstantValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.TypedArrayValue as ArrayConstantValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.KClassValue as ClassConstantValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue as ClassLiteral
import app.types.ClassSourceProvider
import kotlin.reflect.jvm.internal.impl.resolve.constants.EnumValue as EnumConstantValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.KClassValue.Value.NormalClass as NormalClassReference
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion as BinaryVersionInfo
import app.visit.ArrayArgumentVisitor as AnnotationVisitor
import app.visit.ArgumentVisitor
import app.visit.Key
import app.visitors.AnnotationArgumentsCollector
import app.writer.EventWriter
import app.zoom.ResultListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagLedData
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.File
import java.io.InterruptedIOException
import java.io.Serializable
import java.net.ConnectException
import java.net.MalformedURLException
import java.net.URL
import java.util.ArrayDeque
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * The four interfaces let one object be handed to very different callers, but each override only
 * works for the role whose slots it reads.
 */
class SessionHandler : MethodResult, ClassDataSource, AnnotationVisitor, ResultListener {

    /**
     * Role number set by each constructor: 0 crash sender, 1 cache, 2 store scheduler, 4 class
     * data, 5 payment, 6 type-alias chain, 7 descriptor factory, 8 session options, 10 session
     * coordinator, 11 dispatcher, 12 and 13 annotation collectors, 14 zoom, 15 migrations.
     */
    @JvmField
    var kind: Int = 0

    /**
     * Type depends on kind, for example the JSON mapper for 0, the Application for 1, the state
     * machine for 10, the ready-call deque for 11 and the crop Rect for 14.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Type depends on kind, for example the writer executor for 0 and 1, the listener for 10, the
     * running-call deque for 11 and the pending completer for 14.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Type depends on kind, for example the HTTP client for 0, the app name for 1, the coordinator
     * executor for 10 and the class-proto map for 4.
     */
    @JvmField
    var tertiary: Any? = null

    /**
     * Type depends on kind, for example the cache directory reference for 1, the parent link for
     * 6, the call executor for 11 and the camera characteristics for 14.
     */
    @JvmField
    var extra: Any? = null

    /**
     * The monitoring socket's role (the kind-5 ServiceBridge that connects and sends): the socket
     * listener it installs, the client settings it connects with and the current connection.
     */
    @JvmField
    var listener: Any? = null

    @JvmField
    var config: Any? = null

    @JvmField
    var connection: Any? = null

    companion object {

        /**
         * Set only by the kind-0 constructor, so the most recently built crash sender replaces any
         * earlier one.
         */
        @JvmField
        var instance: SessionHandler? = null

        /**
         * Posts one JSON event string through the HTTP client held in the handler's tertiary slot,
         * so the handler must be a kind-0 instance.
         */
        @JvmStatic
        @Throws(MalformedURLException::class, ConnectException::class)
        fun sendEvent(handler: SessionHandler, event: String) {

            val headers = HashMap<String, String>()
            headers["Content-Encoding"] = "UTF-8"
            headers["Content-Type"] = "application/json"
            headers["Accepted"] = "application/json"
            headers["X-Sentry-Auth"] = "Sentry sentry_version=7,sentry_client=sentry.java.android/2.0.0,sentry_key=<SENTRY_KEY>"
            headers["User-Agent"] = "sentry.java.android/2.0.0"

            // A system property can replace the default store endpoint; a malformed value throws
            // MalformedURLException here, before any request is built.
            val url = URL(System.getProperty("cyrarix.crash.store", "https://sentry.cyrarix.com/api/9/store/"))
            val client = handler.tertiary as SentryClient
            val request = RequestBuilder()

            val address = url.toString()
            val urlBuilder = UrlBuilder()
            urlBuilder.parse(null, address)
            request.url = urlBuilder.build()
            request.headers = HeaderSet.of(headers).newBuilder()
            request.method("POST", RequestContent.create(SentryClient.JSON, event))

            val result = client.execute(request.build())

            // Only 200 counts as success, so a 202 or 204 also throws; the body is cast to String
            // for the message, and that cast fails if the body is anything else.
            if (result.code != 200) {
                throw ConnectException(result.body as String)
            }
        }

        @JvmStatic
        @Throws(FileException::class)
        fun deleteExisting(file: File) {
            // A file that does not exist passes silently; only an existing file that cannot be
            // removed raises FileException.
            if (file.exists() && !file.delete()) {
                throw FileException("Couldn't delete existing file $file")
            }
        }
    }

    /**
     * Sets only the role number and leaves every slot null, so any slots a method reads, such as
     * the four that build reads, must be assigned directly afterwards.
     */
    constructor(state: Int) {
        this.kind = state
    }

    /**
     * Crash-sender role (kind 0): the client goes in tertiary, the config in extra, the mapper in
     * primary and a single worker thread in secondary, and the object also becomes the shared
     * instance.
     */
    constructor(client: SentryClient, config: ClientConfig, mapper: ObjectMapper) {
        this.kind = 0
        this.tertiary = client
        this.extra = config
        this.primary = mapper
        this.secondary = Executors.newSingleThreadExecutor(
                TaggedThreadFactory(Executors.defaultThreadFactory(), SessionHandler::class.java.hashCode()))
        instance = this
    }

    /**
     * Session-coordinator role (kind 10): it gets one scheduled thread whose name dispatchState
     * checks for, and a state machine that starts DISABLED.
     */
    constructor(listener: SessionListener) {
        this.kind = 10
        val service = Executors.newSingleThreadScheduledExecutor(
                TaggedThreadFactory(NamedThreadFactory("cyrarix.session-coordinator"), 1203))
        this.primary = SessionMachineState(SessionState.DISABLED, 0, null)
        this.secondary = listener
        this.tertiary = service
    }

    /**
     * Cache role (kind 1): the directory reference starts empty and getCacheDir2 fills it on first
     * use; a single thread runs writes one at a time.
     */
    constructor(ctx: Application, appName: String) {
        this.kind = 1
        this.extra = AtomicReference<File?>()
        this.primary = ctx
        this.tertiary = appName
        this.secondary = Executors.newSingleThreadExecutor(NamedThreadFactory("cyrarix.cache"))
    }

    /**
     * A null context is rejected up front, and only its application context is kept in extra.
     */
    constructor(context: Context?, session: SessionOptions, writer: EventWriter) {
        this.kind = 8
        if (context == null)
            throw IllegalArgumentException("CyraRix: context can't be null")
        this.extra = context.applicationContext
        this.primary = session
        this.tertiary = writer
    }

    /**
     * Store-scheduler role (kind 2): the scheduler goes in extra, the store in primary, and
     * tertiary starts as an empty list.
     */
    constructor(scheduler: ScheduledExecutorService, consumer: SessionStore) {
        this.kind = 2
        Checks.notNull(consumer, "consumer must not be null")
        this.extra = scheduler
        this.primary = consumer
        this.tertiary = ArrayList<Any>()
    }

    /**
     * Type-alias chain link (kind 6): extra is the enclosing link, or null at the root, and
     * isDescendantOf walks up through it.
     */
    constructor(parent: SessionHandler?, descriptor: Descriptor, arguments: List<*>, mapping: Map<*, *>) {
        this.kind = 6
        this.extra = parent
        this.primary = descriptor
        this.secondary = arguments
        this.tertiary = mapping
    }

    /**
     * Descriptor role (kind 7): two memoized DescriptorFactory functions built over this object,
     * variant 1 in secondary and 0 in tertiary; storage must be a LockingStorage or the cast
     * throws.
     */
    constructor(storage: StorageProvider, module: ModuleRef) {
        this.kind = 7
        this.extra = storage
        this.primary = module
        val factory = DescriptorFactory(this, 1)
        val lockingStorage = storage as LockingStorage
        this.secondary = lockingStorage.memoize(factory)
        this.tertiary = lockingStorage.memoize(DescriptorFactory(this, 0))
    }

    /**
     * Class-data role (kind 4): extra is assigned before the map is built because each key is
     * resolved with the name table; associateBy keeps the last proto for a duplicate id and yields
     * the LinkedHashMap that getClassData casts back.
     */
    constructor(proto: ProtoPackageFragment, nameTable: NameTable, version: BinaryVersionInfo, classSource: ClassSourceProvider) {
        this.kind = 4
        this.extra = nameTable
        this.primary = version
        this.secondary = classSource
        // proto classes keyed by their class id
        this.tertiary = proto.class_List.associateBy { classProto: ProtoClass ->
            ClassIdResolver.classIdOf(extra as NameTable, classProto.fqName)
        }
    }

    /**
     * Payment role (kind 5): the reader in extra is what sendLedData drives.
     */
    constructor(view: PaymentView, reader: CardReader, events: PaymentEvents) {
        this.kind = 5
        this.extra = reader
        this.primary = view
        this.secondary = events
    }

    /**
     * Dispatcher role (kind 11): primary holds ready calls and secondary holds running calls;
     * extra stays null until the first promotion creates the executor.
     */
    constructor() {
        this.kind = 11
        this.primary = ArrayDeque<Any>()
        this.secondary = ArrayDeque<Any>()
        this.tertiary = ArrayDeque<Any>()
    }

    /**
     * Zoom role (kind 14): there is no crop region and no pending completer until setZoomRatio
     * runs.
     */
    constructor(characteristics: ValueHolder) {
        this.kind = 14
        this.primary = null
        this.tertiary = null
        this.extra = characteristics
    }

    /**
     * Annotation-collection role (kind 12): the store sits in both secondary and tertiary, key
     * names the entry, and primary gathers the values that visitEnd stores.
     */
    constructor(store: AnnotationStore, key: Key) {
        this.kind = 12
        this.tertiary = store
        this.secondary = store
        this.extra = key
        this.primary = ArrayList<Any?>()
    }

    /**
     * Array-argument role (kind 13): name is the argument being filled and extra gathers its
     * elements in visit order.
     */
    constructor(loader: MetadataVisitor, name: Name?, collector: AnnotationArgumentsCollector) {
        this.kind = 13
        this.primary = loader
        this.secondary = name
        this.tertiary = collector
        this.extra = ArrayList<Any?>()
    }

    /**
     * Migration role (kind 15): a parentless completion signal records whether migrations have
     * run, and extra holds the lock for runIfNeeded; toList copies the migrations, so later
     * changes to the caller's list are not seen.
     */
    constructor(store: StoreCore, migrations: List<*>) {
        this.kind = 15
        this.tertiary = store
        this.extra = Locks.create()
        val signal: ParentableJob = CompletionSignal(true)
        signal.attachParent(null)
        this.primary = signal
        this.secondary = migrations.toList()
    }

    /**
     * Computed once per instance, as cacheDir/cyrarix/<appName>. The lock on the reference
     * keeps concurrent first calls from building it twice.
     */
    fun getCacheDir2(): File {
        val cacheDir = extra as AtomicReference<File?>
        synchronized(cacheDir) {
            var file = cacheDir.get()
            if (file == null) {
                file = File(File((primary as Application).cacheDir, "cyrarix"), tertiary as String)
                file.mkdirs()
                cacheDir.set(file)
            }
            return file
        }
    }

    /**
     * Each task writes the bytes to the named file under the cache directory, and tasks run in
     * submission order on the single cache thread.
     */
    fun enqueueUpload(fileName: String, tap: ByteArray, callback: WriteListener) {
        val task = FileWriteTask(File(getCacheDir2(), fileName), callback, tap)
        (secondary as ExecutorService).execute(task)
    }

    /**
     * Transitions submitted from other threads are queued on the one coordinator thread, so they
     * never overlap; the thread-name test ignores case.
     */
    fun dispatchState(state: SessionState) {
        val runnable = SessionStateTask(this, state, 29, false)
        // already on the coordinator thread: run in place
        if (Thread.currentThread().name.equals("cyrarix.session-coordinator", true)) {
            runnable.run()
        } else {
            (tertiary as ScheduledExecutorService).execute(runnable)
        }
    }

    fun disable() {
        this.dispatchState(SessionState.DISABLED)
    }

    /**
     * If a connection with a different id replaces an existing one, the store's tracker flag is
     * set to 1; the first connection, with no old data, never sets it. The machine is then driven
     * to STARTED.
     */
    fun updateConfig(newCyraRix: SessionConnection) {
        val oldData = (primary as SessionMachineState).d as SessionConnection?

        if (oldData != null && oldData.id != newCyraRix.id) {
            (extra as SessionStore).tracker.flag.set(1)
        }

        val state = primary as SessionMachineState
        // A new SessionMachineState replaces the old one, carrying its c and b over and taking the
        // new connection as d.
        primary = SessionMachineState(state.c as SessionState, state.b, newCyraRix)
        dispatchState(SessionState.STARTED)
    }

    /**
     * The LED call runs on an io thread and its result arrives on the main thread; errors go to
     * RxJava's missing-error handler. The latest observer is kept in tertiary.
     */
    fun sendLedData(data: PlugPagLedData) {
        val operation = (extra as CardReader).setLed(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        val subscriber = LambdaObserver<Any?>(
                PaymentCallbackAdapter(4),
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION, Functions.emptyConsumer()
        )
        operation.subscribe(subscriber)
        tertiary = subscriber
    }

    /**
     * Completes the pending zoom only when a capture result carries exactly the crop region stored
     * by setZoomRatio, so results from older requests leave it waiting. Both slots are then
     * cleared, so later results are ignored.
     */
    override fun onCaptureCompleted(result: TotalCaptureResult) {
        if ((secondary as Completer?) != null) {
            val request = result.request
            val scaler = request?.get(CaptureRequest.SCALER_CROP_REGION)

            val pending = tertiary as Rect?
            if (pending != null && pending == scaler) {
                (secondary as Completer).set(null)
                secondary = null
                tertiary = null
            }
        }
    }

    /**
     * Keeps the channel result in extra, replacing any earlier one.
     */
    override fun success(result: Serializable) {
        extra = result
    }

    /**
     * Falls back to 1.0 when the sensor reports no value or one below 1, so callers never get a
     * maximum under no-zoom; for example 0.5 becomes 1.0 and 4.0 passes through.
     */
    override fun getMaxDigitalZoom(): Float {
        val maxZoom = (extra as ValueHolder).get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM)
        if (maxZoom == null) {
            return 1.0f
        } else if (maxZoom < 1.0f) {
            return 1.0f
        }
        return maxZoom
    }

    /**
     * Without a prior setZoomRatio the request is left unchanged.
     */
    override fun applyCropRegion(builder: CameraConfigRequest) {
        val captureRect = primary as Rect?
        if (captureRect != null) {
            builder.setCaptureRequestOption(CaptureRequest.SCALER_CROP_REGION, captureRect)
        }
    }

    /**
     * Returns null for ids not in this package fragment; otherwise it pairs the proto with the
     * name table, the binary version and the source element the provider returns for that id.
     */
    override fun getClassData(classId: ClassId): ClassDataBundle? {
        val classProto = (tertiary as LinkedHashMap<*, *>)[classId] as ProtoClass?
        if (classProto == null) {
            return null
        }
        val source = (secondary as ClassSourceProvider).invoke(classId) as ElementSource
        return ClassDataBundle(extra as NameTable, classProto, primary as BinaryVersionInfo, source)
    }

    /**
     * The no-zoom ratio, which is also the floor used in getMaxDigitalZoom.
     */
    override fun getMinZoomRatio(): Float {
        return 1.0f
    }

    /**
     * Centres a crop of 1/zoomRatio of the active array. For example, a 4000x3000 array at ratio 2
     * gives 2000x1500 with offsets 1000 and 750, so the result is Rect(1000, 750, 3000, 2250);
     * float-to-int truncation can lose a pixel.
     */
    override fun setZoomRatio(zoomRatio: Float, completer: Completer) {
        val field = (extra as ValueHolder).get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE) as Rect

        val minWidth = field.width() / zoomRatio
        val minHeight = field.height() / zoomRatio
        val cropRegionWidth = (field.width() - minWidth) / 2.0f
        val cropRegionHeight = (field.height() - minHeight) / 2.0f

        primary = Rect(cropRegionWidth.toInt(), cropRegionHeight.toInt(), (cropRegionWidth + minWidth).toInt(), (cropRegionHeight + minHeight).toInt())

        (secondary as Completer?)?.let { it.setException(CancelledOperationException("There is a new zoomRatio being set")) }

        // This is the region that onCaptureCompleted must see echoed back before it completes the
        // new completer.
        tertiary = primary as Rect
        secondary = completer
    }

    /**
     * Overwrites primary, secondary and tertiary with the error marker, code and details, so it
     * only fits an instance used as a result holder.
     */
    override fun error(code: String, details: HashMap<*, *>) {
        primary = "sqlite_error"
        secondary = code
        tertiary = details
    }

    /**
     * Fails any waiting completer and clears the region and target, so a later capture result
     * cannot complete it.
     */
    override fun reset() {
        tertiary = null
        primary = null
        (secondary as Completer?)?.let {
            it.setException(CancelledOperationException("Camera is not active."))
            secondary = null
        }
    }

    /**
     * Kind 13: each element becomes a constant and is appended to extra in visit order.
     */
    override fun visitEnumValue(enumClassId: ClassId, enumEntryName: Name) {
        (extra as ArrayList<Any?>).add(EnumConstantValue(enumClassId, enumEntryName))
    }

    override fun visitClassLiteral(value: ClassLiteral) {
        (extra as ArrayList<Any?>).add(ClassConstantValue(NormalClassReference(value)))
    }

    /**
     * The nested annotation collects its arguments into a fresh list and keeps this object as its
     * parent.
     */
    override fun visitAnnotation(classId: ClassId): ArgumentVisitor {
        val arguments = ArrayList<Any?>()
        val source = SourceElements.NONE
        val visitor = (primary as MetadataVisitor).nestedAnnotationVisitor(classId, source, arguments)
        val nested = NestedAnnotationVisitor()
        nested.delegate = visitor
        nested.parent = this
        nested.collected = arguments
        nested.target = visitor
        return nested
    }

    /**
     * The loader turns the raw value into a constant, using the argument name held in secondary.
     */
    override fun visit(value: Any?) {
        (extra as ArrayList<Any?>).add(MetadataVisitor.createConstant(primary as MetadataVisitor, secondary as Name, value))
    }

    /**
     * Kind 12 stores the gathered values under the key only when there are any, so empty results
     * leave no entry. Any other kind treats extra as array elements of the named argument: typed
     * after a matching constructor parameter if one exists, otherwise unwrapped into the
     * collector's results for a repeatable container's value argument. An unnamed array is
     * dropped.
     */
    override fun visitEnd() {
        when (kind) {
            12 -> {
                val collected = primary as ArrayList<Any?>
                if (!collected.isEmpty()) {
                    ((secondary as AnnotationStore).storage as HashMap<Any?, Any?>)[extra as Key] = collected
                }
                return
            }
            else -> {
                val elements = extra as ArrayList<Any?>
                val collector = tertiary as AnnotationArgumentsCollector
                val name = secondary as Name?
                if (name != null) {
                    val parameter = ParameterLookup.find(name, collector.classDescriptor as ClassEntity)
                    if (parameter != null) {
                        // array argument typed after the matching constructor parameter
                        val arguments = collector.arguments as HashMap<Any?, Any?>
                        val values = ListUtils.compact(elements) as List<kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue<*>>
                        val type = parameter.type
                        arguments[name] = ArrayConstantValue(values, type)
                    } else if ((collector.loader as MetadataVisitor).isRepeatableContainer(collector.classId as ClassId) && name.asString() == "value") {
                        // unwrap the annotations held by a repeatable container
                        val annotations = elements.filterIsInstance<AnnotationConstantValue>()
                        for (annotation in annotations) {
                            val entry = annotation.value as AnnotationEntry
                            (collector.results as MutableList<Any?>).add(entry)
                        }
                    }
                }
                return
            }
        }
    }

    /**
     * Kind 12: collects the annotation at position index into a list stored under key@index. For
     * example, key foo and index 2 use foo@2; the list is created on first use and reused by later
     * calls with the same pair.
     */
    fun resolveCallList(index: Int, classId: ClassId, source: ElementSource): AnnotationArgumentsCollector {
        val key = extra as Key
        val packedShortData = Key(key.value + "@" + index)
        val store = tertiary as AnnotationStore
        var list = (store.storage as HashMap<Any?, Any?>)[packedShortData] as MutableList<Any?>?
        if (list == null) {
            list = ArrayList()
            (store.storage as HashMap<Any?, Any?>)[packedShortData] = list
        }
        return (store.loader as MetadataVisitor).annotationVisitor(classId, source, list)
    }

    /**
     * Names every missing required value in one message; for example, with resolution and frame
     * range absent it ends " resolution expectedFrameRateRange". Tertiary is optional and may stay
     * null.
     */
    fun build(): f_2 {
        var missing: String
        if ((extra as Size?) == null) {
            missing = " resolution"
        } else {
            missing = ""
        }
        if ((primary as DynamicRangeSpec?) == null) {
            missing = missing + " dynamicRange"
        }
        if ((secondary as Range<*>?) == null) {
            missing = StringSupport.concat(missing, " expectedFrameRateRange")
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return f_2(extra as Size, primary as DynamicRangeSpec, secondary as Range<Int>, tertiary as StreamOptions?)
    }

    /**
     * With no migrations the state is read directly; otherwise the read runs inside the
     * coordinator lock through a MigrationBlock. Either way the result must be a StoredState and
     * is offered to the store's cache.
     */
    suspend fun runMigrations() {
        val migrations = secondary as List<*>?
        val store = tertiary as StoreCore
        val data = if (migrations == null || migrations.isEmpty()) {
            store.readState(false)
        } else {
            store.coordinator().lock(MigrationBlock(store, this, null))
        }
        (tertiary as StoreCore).cache.tryUpdate(data as StoredState)
    }

    /**
     * The unlocked check skips the lock once migrations are done, and the check under the lock
     * stops a caller that waited from running them again. The signal completes only after
     * runMigrations returns, so an exception leaves it open and the next call retries.
     */
    suspend fun runIfNeeded() {
        if ((primary as CompletionSignal).isCompleted()) {
            return
        }
        val lock = extra as ProcessLock
        lock.lock()
        try {
            if ((primary as CompletionSignal).isCompleted()) {
                return
            }
            runMigrations()
            (primary as CompletionSignal).complete(Unit)
        } finally {
            lock.unlock(null)
        }
    }

    /**
     * True when this link's descriptor equals the given one or any ancestor's does; the recursion
     * ends at the root's null parent.
     */
    fun isDescendantOf(descriptor: Descriptor): Boolean {
        if (primary != descriptor) {
            val parent = extra as SessionHandler?
            if (parent == null || !parent.isDescendantOf(descriptor)) {
                return false
            }
        }
        return true
    }

    /**
     * Under the lock, ready calls move to running in queue order; the pass stops once 64 are
     * running and skips calls whose host already has 5. Execution happens after the lock is
     * released.
     */
    fun promoteAndExecute() {
        HttpUtil.EMPTY_BYTES

        val executableCalls = ArrayList<Any>()
        synchronized(this) {
            val i: MutableIterator<*> = (primary as ArrayDeque<*>).iterator()
            while (i.hasNext()) {
                val asyncCall = i.next() as Call
                if ((secondary as ArrayDeque<*>).size >= 64) break // running calls at capacity
                if (asyncCall.callsPerHost.get() >= 5) continue // per-host limit reached
                i.remove()
                // Counting during selection, under the lock, keeps the per-host limit correct for
                // calls chosen in the same pass.
                asyncCall.callsPerHost.incrementAndGet()
                executableCalls.add(asyncCall)
                (secondary as ArrayDeque<Any>).add(asyncCall)
            }
            synchronized(this) {
                (secondary as ArrayDeque<*>).size
                (tertiary as ArrayDeque<*>).size
            }
        }

        for (i1 in 0 until executableCalls.size) {
            val asyncCall = executableCalls[i1] as Call
            val executorService = synchronized(this) {
                // Created once: no core threads, no size cap, a 60-second idle timeout and a
                // SynchronousQueue, so each submitted call gets its own thread at once.
                if ((extra as ThreadPoolExecutor?) == null) {
                    val name = HttpUtil.CLIENT_NAME + " Dispatcher"
                    extra = ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                            SynchronousQueue<Runnable>(), DaemonThreadFactory(name, false))
                }
                return@synchronized extra as ThreadPoolExecutor
            }

            val owner = asyncCall.owner
            owner.client.dispatcher
            HttpUtil.EMPTY_BYTES
            var executed = false
            // On rejection the owner is aborted and its callback receives an
            // InterruptedIOException whose cause is the rejection; the finally block then hands
            // the call to the dispatcher's finish.
            try {
                executorService.execute(asyncCall)
                executed = true
            } catch (e: RejectedExecutionException) {
                val ioException = InterruptedIOException("executor rejected")
                ioException.initCause(e)
                owner.abort(ioException)
                asyncCall.callback.onFailure(owner, ioException)
            } finally {
                if (!executed) {
                    owner.client.dispatcher.finish(asyncCall)
                }
            }
        }

    }

    /**
     * Fails loudly if the call was not in the given deque, then promotes waiting calls outside the
     * lock, since a slot has just been freed.
     */
    fun finishCall(calls: ArrayDeque<*>, call: Any) {
        synchronized(this) {
            if (!calls.remove(call)) throw AssertionError("Call wasn't in-flight!")
        }
        this.promoteAndExecute()
    }

    /**
     * The per-host count drops before the call leaves the running deque, so the promotion that
     * follows sees the free host slot.
     */
    fun finish(call: Call) {
        call.callsPerHost.decrementAndGet() // release the per-host slot
        finishCall(secondary as ArrayDeque<*>, call)
    }

    /**
     * Kind 7: wraps the class id and arguments in an EnumEntryValue and resolves it through the
     * memoized function the constructor stored in tertiary.
     */
    fun createAnnotation(classId: ClassId, arguments: List<*>): ClassEntity {
        val enumEntryValue = EnumEntryValue(classId, arguments)
        return (tertiary as ModuleFunction).invoke(enumEntryValue) as ClassEntity
    }

}
