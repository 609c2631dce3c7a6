package app.adapter

import D.g0_2
import N8.U_2
import emoji.DefaultGlyphChecker
import emoji.EmojiEditableFactory
import emoji.EmojiTextWatcher
import emoji.TypefaceEmojiRasterizer
import recyclerview.BoundFlags
import recyclerview.FullSpanItem
import recyclerview.InfoRecord
import recyclerview.ViewBoundsCheckCallback
import solver.GoalVariable
import app.cyrarix.SessionException
import app.cyrarix.SessionHandler
import app.event.Callback
import app.db.Packet
import app.packet.PacketCodec
import payment.data.PaymentResult
import app.payment.DialogChannel
import app.enummap.PosPaymentController
import app.payment.StoneParams
import app.socket.SocketConnection
import files.ResultChecks
import app.http.HttpTransport
import app.network.SentryClient.Result as TransportResponse

import android.app.Application
import androidx.core.graphics.PaintCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.constraintlayout.core.PriorityGoalRow
import androidx.collection.LongSparseArray
import androidx.collection.SimpleArrayMap
import androidx.core.util.Preconditions
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags
import kotlin.reflect.jvm.internal.impl.resolve.constants.AnnotationValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.BooleanValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.ByteValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.CharValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.DoubleValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.EnumValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.FloatValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.IntValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.KClassValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.LongValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.ShortValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.StringValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.TypedArrayValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.UByteValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.UIntValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.ULongValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.UShortValue
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.NameResolverUtilKt
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor
import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkAddress
import android.net.wifi.WifiManager
import android.os.Build
import android.text.Editable
import android.text.Selection
import android.util.Log
import android.util.SparseIntArray
import android.view.KeyEvent
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrintResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrinterListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.exception.PlugPagException

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.bottomsheet.BottomSheetBehavior

import java.net.ConnectException
import java.net.Inet4Address
import java.net.InetAddress
import java.net.InterfaceAddress
import java.net.NetworkInterface
import java.net.ProtocolException
import java.net.URI
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.Random
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import okhttp3.OkHttpClient
import stone.application.StoneStart
import stone.application.interfaces.StoneCallbackInterface
import stone.utils.keys.StoneKeyType
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.ImageReaderProxy
import androidx.core.util.Consumer
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.EmojiSpan
import camera.CameraXContext
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.FindClassInModuleKt
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.NotFoundClasses
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptorImpl
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.resolve.constants.ArrayValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.ErrorValue
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
import kotlin.reflect.jvm.internal.impl.storage.MemoizedFunctionToNotNull
import kotlin.reflect.jvm.internal.impl.types.ErasureProjectionComputer
import kotlin.reflect.jvm.internal.impl.types.ErasureTypeAttributes
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeAttribute
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes
import kotlin.reflect.jvm.internal.impl.types.error.ErrorType
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt
import logging.SdkLogger
import okhttp3.WebSocket
import okio.ByteString
import typeutil.TypeUtils
import app.threads.TaggedThreadFactory
import com.google.common.util.concurrent.ListenableFuture
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.ProtoBufUtilKt
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite
import kotlin.reflect.jvm.internal.impl.serialization.SerializerExtensionProtocol
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotationAndConstantLoader
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotatedCallableKind
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ProtoContainer
import kotlin.reflect.jvm.internal.impl.types.FlexibleType
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.StarProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutionKt
import kotlin.reflect.jvm.internal.impl.types.TypeWithEnhancementKt
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType
import kotlin.reflect.jvm.internal.impl.types.Variance
import okhttp3.CertificatePinner
import okhttp3.Dispatcher

class ServiceBridge : H.c_2<Any?>, OnApplyWindowInsetsListener, StoneCallbackInterface, AnnotationAndConstantLoader<AnnotationDescriptor, ConstantValue<*>>, PlugPagPrinterListener {
    /**
     * Fixed at construction and never changed; toString, Z, onError(PlugPagPrintResult) and both
     * onSuccess overloads that take an argument branch on it, and it decides which casts of target
     * and extra the other methods can make.
     */
    val kind: Int
    /**
     * First collaborator slot, untyped so every role can store its own object; among these methods
     * only ensureCapacity reassigns it, replacing the int array with a larger copy.
     */
    @JvmField
    var target: Any? = null
    /**
     * Second collaborator slot; no method here reassigns it, though several change the object
     * inside it, such as the BoundFlags values, the FullSpanItem list and the LongSparseArray of
     * holders.
     */
    @JvmField
    var extra: Any? = null

    constructor(kind: Int, target: Any?, extra: Any?) {
        // Stores both slots exactly as given, with no setup, so the caller must pass objects of
        // the types the role's methods cast to.
        this.kind = kind
        this.target = target
        this.extra = extra
    }

    constructor(kind: Int, marker: Boolean) {
        // Both slots stay null and the flag is ignored; ensureCapacity treats a null target as an
        // array not yet created and allocates one on first use.
        this.kind = kind
    }

    constructor(extra: Any?, target: Any?, kind: Int, marker: Boolean) {
        // Same effect as the three-argument constructor, but with extra first and target second;
        // the flag is not stored.
        this.kind = kind
        this.extra = extra
        this.target = target
    }

    constructor(handler: SessionHandler) {
        // Session role: the EventRelay built around this instance with 8 becomes the handler's
        // listener, and connect later casts handler.listener to EventRelay and gives it to the
        // SocketConnection.
        this.kind = 5
        val relay = EventRelay(this, 8)
        this.target = handler
        handler.listener = relay
    }

    constructor(context: Application) {
        // Keeps the application context in target and, in extra, a fixed list of four package
        // names.
        this.kind = 27
        this.extra = Arrays.asList(
            "com.android.vending",
            "com.google.android.feedback",
            "com.amazon.venezia",
            "com.sec.android.app.samsungapps"
        )
        this.target = context
    }

    constructor(computer: ErasureProjectionComputer) {
        // Erasure role: target lazily creates the error type that getDefaultType falls back to,
        // and extra is the memoized function that getErasedUpperBound queries, so eraseUpperBound
        // runs on a key's first lookup and the stored type is returned afterwards.
        this.kind = 18
        val storage = LockBasedStorageManager("Type parameter upper bound erasure results")
        this.target = lazy { ErrorUtils.createErrorType(ErrorTypeKind.CANNOT_COMPUTE_ERASED_BOUND, this.toString()) }
        this.extra = storage.createMemoizedFunction<U_2, KotlinType> { key -> eraseUpperBound(key) }
    }

    constructor(compute: Function1<Any?, Any?>) {
        // Pairs the given function in target with an empty concurrent map in extra.
        this.kind = 29
        this.target = compute
        this.extra = ConcurrentHashMap<Any?, Any?>()
    }

    constructor(target: Any?) {
        this.kind = 15
        // Records the thread that runs this constructor, not whichever thread later uses the
        // instance.
        this.target = target
        this.extra = Thread.currentThread()
    }

    constructor(module: ModuleDescriptor, notFoundClasses: L2.a_2, protocol: SerializerExtensionProtocol) {
        // Loader role: target holds the protocol whose extensions the load methods read, and extra
        // is a new kind 13 instance over the same module and not-found classes, to which every
        // load method passes each annotation it finds.
        this.kind = 12
        this.target = protocol
        this.extra = ServiceBridge(module, notFoundClasses)
    }

    constructor(module: ModuleDescriptor, notFoundClasses: L2.a_2) {
        // Resolver role: readAnnotation finds classes and built-in types through the module in
        // target, and passes the notFoundClasses in extra when it looks a class up across
        // dependencies.
        this.kind = 13
        this.target = module
        this.extra = notFoundClasses
    }

    constructor(row: PriorityGoalRow) {
        this.kind = 28
        this.extra = row
    }

    constructor(name: String) {
        this.kind = 0
        this.target = z.j_2.a.h(z.n_2::class.java)
        this.extra = KindedValue(name, 0)
    }

    constructor(kind: Int) {
        // Kinds 17, 23 and 26 get fresh containers: 17 the key-to-index map and a counter starting
        // at 0 used by getOrCreateIndex, 23 two SparseIntArrays of which clearValues empties only
        // target, and 26 the holder map and holder array used by the RecyclerView item-info
        // methods. Any other kind leaves both slots null.
        this.kind = kind
        when (kind) {
            17 -> {
                this.target = ConcurrentHashMap<String, Int>()
                this.extra = AtomicInteger(0)
            }
            23 -> {
                this.target = SparseIntArray()
                this.extra = SparseIntArray()
            }
            26 -> {
                this.target = SimpleArrayMap<Any?, Any?>()
                this.extra = LongSparseArray<Any?>()
            }
            else -> {
                HashSet<Any?>()
            }
        }
    }

    constructor(handler: SessionHandler, marker: EmojiCompat.SpanFactory, glyphChecker: DefaultGlyphChecker) {
        // The span factory is not kept; hasGlyph later casts extra to the glyph checker stored
        // here.
        this.kind = 4
        this.target = handler
        this.extra = glyphChecker
    }

    constructor(callback: ViewBoundsCheckCallback) {
        // The single BoundFlags created here is reused by isViewFullyVisible and
        // findViewWithinBounds, which overwrite its edge values and mask on every call.
        this.kind = 25
        this.target = callback
        val boundFlags = BoundFlags()
        boundFlags.a = 0
        this.extra = boundFlags
    }

    /**
     * Installs the text watcher, then sets an editable factory shared by every instance in the
     * process. The factory is created once, under double-checked locking on EmojiEditableFactory.a.
     */
    constructor(editText: EditText) {
        this.kind = 10
        this.target = editText
        val watcher = EmojiTextWatcher(editText)
        this.extra = watcher
        editText.addTextChangedListener(watcher)
        if (EmojiEditableFactory.b == null) {
            val lock = EmojiEditableFactory.a
            synchronized(lock) {
                if (EmojiEditableFactory.b == null) {
                    val editableFactory = EmojiEditableFactory()
                    try {
                        // Loads the class without initializing it; a failure is ignored and c
                        // keeps its earlier value, so the shared factory is still published below.
                        EmojiEditableFactory.c = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher",
                            false,
                            EmojiEditableFactory::class.java.classLoader
                        )
                    } catch (e: Throwable) {
                    }
                    // Assigned only after the optional class lookup, so the outer null check lets
                    // every later construction skip the lock.
                    EmojiEditableFactory.b = editableFactory
                }
            }
        }
        // Every EditText passed here gets the same factory instance, created by whichever
        // construction came first.
        editText.setEditableFactory(EmojiEditableFactory.b)
    }

    /**
     * Only kind 28 has its own form: the nine goal strengths in brackets, followed by the object
     * itself.
     */
    override fun toString(): String {
        return when (this.kind) {
            28 -> {
                val row = this.target as GoalVariable?
                var text = "[ "
                if (row != null) {
                    for (index in 0 until 9) {
                        text = StringBuilder(text).append((this.target as GoalVariable).goalStrengthVector[index]).append(" ").toString()
                    }
                }
                StringBuilder(text).append("] ").append(this.target as GoalVariable?).toString()
            }
            else -> {
                super.toString()
            }
        }
    }

    fun getErasedUpperBound(typeParameter: TypeParameterDescriptor, typeAttr: ErasureTypeAttributes): KotlinType {
        // Builds the memo key from both arguments and asks the memoized function from the erasure
        // constructor, which runs eraseUpperBound only when that key has no stored result yet; an
        // instance of any other kind fails at the cast.
        val key = U_2(typeParameter, typeAttr)
        return (this.extra as MemoizedFunctionToNotNull<Any, Any>).invoke(key) as KotlinType
    }

    /**
     * What the erasure store computes for a key: the default type when the parameter is already
     * being visited, else the first of its upper bounds as substituteSupertypes erases them, else
     * the default type.
     */
    private fun eraseUpperBound(key: U_2): KotlinType {
        val typeParameter = key.typeParameter
        val attributes = key.typeAttr
        val visited = attributes.visitedTypeParameters
        if (visited != null && typeParameter.original in visited) {
            return getDefaultType(attributes)
        }
        // The bounds are erased with no outer substitution, and since substituteSupertypes reads
        // only the first bound, the set holds at most one type: for bounds (A, B) the result comes
        // from A alone.
        val bounds = substituteSupertypes(TypeSubstitutor.EMPTY, typeParameter.upperBounds, attributes)
        // An empty set, as when there are no bounds or the first is neither a class nor a type
        // parameter, falls back to the default type.
        return (bounds as Iterable<*>).firstOrNull() as KotlinType? ?: getDefaultType(attributes)
    }

    fun getOrCreateIndex(key: String): Int {
        val map = this.target as ConcurrentHashMap<String, Int>
        // Draws from the counter in extra, so indices are handed out in first-seen order starting
        // at 0: keys "a", "b", "a" get 0, 1 and 0.
        val compute = { _: String -> (this.extra as AtomicInteger).getAndIncrement() }
        val existing = map[key]
        // Known keys are served by the lock-free read; a miss re-checks under the map's monitor,
        // so two threads racing on one new key draw only one number and the later one returns the
        // earlier one's value.
        return if (existing == null) {
            synchronized(map) {
                var number: Int? = map[key]
                if (number == null) {
                    val created = compute.invoke(key)
                    map.putIfAbsent(key, (created as Number).toInt())
                    number = created
                }
                number
            }
        } else {
            existing
        }
    }

    /**
     * Returns dotted IPv4 text or null; the API level decides the source: the connectivity manager
     * in extra from Android 12 (API 31) on, the Wi-Fi manager in target before that.
     */
    fun getLocalIpAddress(): String? {
        var result: String? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val connectivityManager = this.extra as ConnectivityManager?
            val linkProperties = connectivityManager?.getLinkProperties(connectivityManager.activeNetwork)
            val linkAddresses: List<LinkAddress>? = linkProperties?.linkAddresses
            // With no connectivity manager, active network or link properties, linkAddresses is
            // null and the method reaches the final return with null.
            if (linkAddresses != null) {
                // First address whose text form is IPv4
                var found: LinkAddress? = null
                for (linkAddress in linkAddresses) {
                    val hostAddress = linkAddress.address.hostAddress
                    if (hostAddress != null && hostAddress.contains('.')) {
                        found = linkAddress
                        break
                    }
                }
                if (found != null) {
                    val inetAddress = found.address
                    if (inetAddress != null) {
                        return inetAddress.hostAddress
                    }
                }
                // A list with no IPv4 entry returns null here; the Wi-Fi info is not tried.
                return result
            }
        } else {
            val connectionInfo = (this.target as WifiManager).connectionInfo
            val ipAddress = connectionInfo.ipAddress
            // An ipAddress of 0 gives null; any other value is formatted low byte first by
            // formatIpv4.
            if (ipAddress != 0) {
                result = formatIpv4(ipAddress)
            }
        }
        return result
    }

    fun hasGlyph(sequence: CharSequence, start: Int, end: Int, metadata: TypefaceEmojiRasterizer): Boolean {
        // Only an unset value of 0 runs the paint check; once 1 or 2 is stored, every later call
        // for the same metadata returns from it without building text or touching the paint.
        if (metadata.c == 0) {
            val glyphChecker = this.extra as DefaultGlyphChecker
            val metadataItem = metadata.c()
            val offset = metadataItem.a(8)
            if (offset != 0) {
                (metadataItem.d as ByteBuffer).getShort(offset + metadataItem.a)
            }
            // The builder is kept per thread and cleared before use, so concurrent callers never
            // share one and no builder is allocated per check.
            val builderHolder = DefaultGlyphChecker.b as ThreadLocal<Any?>
            if (builderHolder.get() == null) {
                builderHolder.set(StringBuilder())
            }
            val builder = builderHolder.get() as StringBuilder
            builder.setLength(0)
            var index = start
            // Copies the half-open range from start up to end: start 2 and end 4 copy the
            // characters at 2 and 3, and start equal to end checks an empty string.
            while (index < end) {
                builder.append(sequence[index])
                index++
            }
            val paint = glyphChecker.a
            val text = builder.toString()
            // 2 = the paint can render the sequence, 1 = it cannot
            metadata.c = if (PaintCompat.hasGlyph(paint, text)) 2 else 1
        }
        return metadata.c == 2
    }

    /**
     * Clears only the SparseIntArray in target; the one in extra keeps its entries.
     */
    fun clearValues() {
        (this.target as SparseIntArray).clear()
    }

    /**
     * The BoundFlags in extra is overwritten on every call, so calls on the same instance must not run
     * concurrently.
     */
    fun isViewFullyVisible(view: View): Boolean {
        val layoutManager = this.target as ViewBoundsCheckCallback
        val parentStart = layoutManager.v()
        val parentEnd = layoutManager.C()
        val childStart = layoutManager.p(view)
        val childEnd = layoutManager.K(view)
        val boundFlags = this.extra as BoundFlags
        boundFlags.b = parentStart
        boundFlags.c = parentEnd
        boundFlags.d = childStart
        boundFlags.e = childEnd
        boundFlags.a = 24579
        return boundFlags.a()
    }

    fun insertGap(position: Int, count: Int) {
        // A null array, or a position at or past its end, makes the call do nothing; otherwise
        // entries shift and records move.
        val data = this.target as IntArray?
        if (data != null && position < data.size) {
            val end = position + count
            // Grows the array so that index position+count exists before shifting: a size-10 array
            // with insertGap(8, 4) doubles once to 20, since 12 is not below 10.
            ensureCapacity(end)
            val resized = this.target as IntArray
            // Shifts the entries from position onward right by count, dropping the last count
            // entries off the end: size 20, position 8 and count 4 copy the 8 entries at 8..15 to
            // 12..19.
            System.arraycopy(resized, position, resized, end, resized.size - position - count)
            // The opened range from position up to position+count is set to -1, the same value
            // fresh slots get in ensureCapacity.
            Arrays.fill(this.target as IntArray, position, end, -1)
            val records = this.extra as ArrayList<*>?
            if (records != null) {
                // Records at or after position move up by count, so with insertGap(8, 4) a record
                // at 9 becomes 13 while one at 7 stays.
                for (index in records.size - 1 downTo 0) {
                    val record = (this.extra as ArrayList<*>)[index] as FullSpanItem
                    val recordPosition = record.a
                    if (recordPosition >= position) {
                        record.a = recordPosition + count
                    }
                }
            }
        }
    }

    fun removeGap(position: Int, count: Int) {
        // A null array, or a position at or past its end, makes the call do nothing.
        val data = this.target as IntArray?
        if (data != null && position < data.size) {
            val end = position + count
            // Ensures index position+count exists so the copy below has a valid source range.
            ensureCapacity(end)
            val resized = this.target as IntArray
            // Moves the entries after the removed range down to position: with size 20,
            // removeGap(5, 3) copies indices 8..19 to 5..16.
            System.arraycopy(resized, end, resized, position, resized.size - position - count)
            val filled = this.target as IntArray
            // The last count slots, 17..19 in that example, become -1 because their values were
            // moved down.
            Arrays.fill(filled, filled.size - count, filled.size, -1)
            val records = this.extra as ArrayList<*>?
            if (records != null) {
                // Walking backward lets removeAt drop a record without skipping its neighbor.
                // Records inside the removed range are deleted and later ones move down: with
                // removeGap(5, 3), a record at 6 is deleted, one at 9 becomes 6 and one at 4
                // stays.
                for (index in records.size - 1 downTo 0) {
                    val record = (this.extra as ArrayList<*>)[index] as FullSpanItem
                    val recordPosition = record.a
                    if (recordPosition >= position) {
                        if (recordPosition < end) {
                            (this.extra as ArrayList<*>).removeAt(index)
                        } else {
                            record.a = recordPosition - count
                        }
                    }
                }
            }
        }
    }

    fun checkAcquireLimit() {
        O3.d_2.a()
        // Throws IllegalStateException with this message when getPendingImageCount returns 0 or
        // less; getPendingImageCount itself throws first if the reader in target is null.
        Preconditions.checkState(
            getPendingImageCount() > 0,
            "Too many acquire images. Close image to be able to process next."
        )
    }

    fun takeSavedCallback(holder: RecyclerView.ViewHolder, flag: Int): RecyclerView.ItemAnimator.ItemHolderInfo? {
        val map = this.target as SimpleArrayMap<Any?, Any?>
        val index = map.indexOfKey(holder)
        // A holder with no entry returns null and leaves the map unchanged.
        if (index < 0) {
            return null
        }
        val record = map.valueAt(index) as InfoRecord?
        if (record != null) {
            val flags = record.a
            // Only the requested bit is consumed: a record holding 12 asked for flag 4 keeps 8,
            // and its entry survives until flag 8 is taken too.
            if ((flags and flag) != 0) {
                val remaining = flags and flag.inv()
                record.a = remaining
                val info: RecyclerView.ItemAnimator.ItemHolderInfo?
                if (flag == 4) {
                    info = record.b
                } else {
                    // flag must be exactly 4 or 8; any other value whose bits overlap the
                    // record's, such as 12, throws here.
                    if (flag != 8) {
                        throw IllegalArgumentException("Must provide flag PRE or POST")
                    }
                    info = record.c
                }
                // 0xc is 4 | 8, so the entry lives while either saved info is still pending. Once
                // both are gone, the record is cleared and released to InfoRecord.d, so callers must not
                // keep a reference to it.
                if ((remaining and 0xc) == 0) {
                    map.removeAt(index)
                    record.a = 0
                    record.b = null
                    record.c = null
                    InfoRecord.d.release(record)
                }
                return info
            }
        }
        // Also null when the record is null or lacks the requested bit; the entry then stays in
        // the map.
        return null
    }

    fun clearPendingFlag(holder: RecyclerView.ViewHolder) {
        val record = (this.target as SimpleArrayMap<Any?, Any?>).getOrDefault(holder, null) as InfoRecord? ?: return
        // Clears only bit 1; the entry and its other bits stay, so a record holding 9 becomes 8. A
        // holder without an entry is ignored.
        record.a = record.a and 1.inv()
    }

    /**
     * Removes the last slot holding this exact holder (compared by identity, not equals); removeAt
     * only marks the slot deleted, without shifting the array. Then it drops the map entry
     * and clears its record.
     */
    fun removeEntry(holder: RecyclerView.ViewHolder) {
        val changedHolders = this.extra as LongSparseArray<Any?>
        var index = changedHolders.size() - 1
        while (index >= 0) {
            if (holder !== changedHolders.valueAt(index)) {
                index--
                continue
            }
            changedHolders.removeAt(index)
            break
        }
        // Unlike takeSavedCallback, the record is dropped whatever bits it still holds.
        val record = (this.target as SimpleArrayMap<Any?, Any?>).remove(holder) as InfoRecord?
        if (record != null) {
            // Fields are cleared before release, so the released record keeps no flags and no
            // references to item info.
            record.a = 0
            record.b = null
            record.c = null
            InfoRecord.d.release(record)
        }
    }

    /**
     * Maps the constant by its declared type, and a null type falls to the error branch. The
     * unsigned flag only matters for byte, short, int and long. The integral kinds and boolean
     * come from intValue (boolean is intValue != 0), while cases 6 and 7 read floatValue and doubleValue.
     */
    fun readAnnotationArgument(expectedType: KotlinType, value: ProtoBuf.Annotation.Argument.Value, nameResolver: NameResolver): ConstantValue<*> {
        val isUnsigned = Flags.IS_UNSIGNED.get(value.flags)
        val type = value.type
        val result: ConstantValue<*> = when (if (type == null) -1 else typemap.ValueTypeSwitchMap.`$SwitchMap$Value$Type`[type.ordinal]) {
            1 -> {
                // Narrowing keeps the low 8 bits: an intValue of 300 becomes 44, and 255 becomes
                // -1, which UByteValue reads back as 255.
                val byteValue = value.intValue.toInt().toByte()
                if (isUnsigned) UByteValue(byteValue) else ByteValue(byteValue)
            }
            2 -> {
                // toChar keeps the low 16 bits, so 65 gives 'A'.
                val charValue = value.intValue.toInt().toChar()
                CharValue(charValue)
            }
            3 -> {
                // Low 16 bits again: 65537 becomes 1, and 65535 becomes -1, read as 65535 when
                // unsigned.
                val shortValue = value.intValue.toInt().toShort()
                if (isUnsigned) UShortValue(shortValue) else ShortValue(shortValue)
            }
            4 -> {
                // intValue is stored as a Long; toInt keeps its low 32 bits, so 4294967295 becomes
                // -1, read back as 4294967295 when unsigned.
                val intValue = value.intValue.toInt()
                if (isUnsigned) UIntValue(intValue) else IntValue(intValue)
            }
            5 -> {
                // The Long is used as is; when unsigned, -1 is read as the largest ULong,
                // 18446744073709551615.
                val longValue = value.intValue
                if (isUnsigned) ULongValue(longValue) else LongValue(longValue)
            }
            6 -> {
                FloatValue(value.floatValue)
            }
            7 -> {
                DoubleValue(value.doubleValue)
            }
            8 -> {
                BooleanValue(value.intValue != 0L)
            }
            9 -> {
                // stringValue is an index into the resolver's string table, not the text itself.
                StringValue(nameResolver.getString(value.stringValue))
            }
            10 -> {
                val classId = NameResolverUtilKt.getClassId(nameResolver, value.classId)
                KClassValue(classId, value.arrayDimensionCount)
            }
            11 -> {
                val classId = NameResolverUtilKt.getClassId(nameResolver, value.classId)
                val entryName = NameResolverUtilKt.getName(nameResolver, value.enumValueId)
                EnumValue(classId, entryName)
            }
            12 -> {
                // A nested annotation recurses through readAnnotation on this same instance, so
                // its arguments are matched and type-checked the same way.
                val annotation = readAnnotation(value.annotation, nameResolver)
                AnnotationValue(annotation)
            }
            13 -> {
                val elements = value.arrayElementList
                val list = ArrayList<ConstantValue<*>>(elements.size)
                for (element in elements) {
                    // Each element is read against Any rather than the element type;
                    // checkArgumentType later compares the elements with the element type derived
                    // from expectedType.
                    val anyType = (this.target as ModuleDescriptor).builtIns.anyType
                    list.add(readAnnotationArgument(anyType, element, nameResolver))
                }
                // The whole array carries expectedType, while its elements were read without it.
                TypedArrayValue(list, expectedType)
            }
            else -> {
                throw IllegalStateException(
                    "Unsupported annotation argument type: " + value.type + " (expected " + expectedType + ")"
                )
            }
        }
        return result
    }

    /**
     * A type parameter that is already in attributes.visitedTypeParameters, has no argument, or is
     * rejected by the substitutor becomes a star projection, which stops recursive bounds from
     * expanding. A bound that is itself a type parameter recurses into its own bounds, unless it
     * was already visited, in which case the default type is used.
     */
    fun substituteSupertypes(substitutor: TypeSubstitutor, upperBounds: List<*>, attributes: ErasureTypeAttributes): Set<KotlinType> {
        val result = LinkedHashSet<KotlinType>()
        val iterator = upperBounds.iterator()
        // Only the first bound is read; the others never enter the result, so the returned set
        // holds at most one type and the recursion below adds at most one as well.
        if (iterator.hasNext()) {
            val upperBound = iterator.next() as KotlinType
            val declaration = upperBound.constructor.declarationDescriptor
            if (declaration is ClassDescriptor) {
                val visited = attributes.visitedTypeParameters
                val unwrapped = upperBound.unwrap()
                val replaced: UnwrappedType
                // A flexible bound has its lower and upper halves rewritten separately with the
                // same per-parameter rule, then joined again with flexibleType.
                if (unwrapped is FlexibleType) {
                    var lower = unwrapped.lowerBound
                    // A type whose constructor has no parameters or no declaration keeps its
                    // arguments as they are.
                    if (!lower.constructor.getParameters().isEmpty() && lower.constructor.declarationDescriptor != null) {
                        val parameters = lower.constructor.getParameters()
                        val arguments = ArrayList<TypeProjection>(parameters.size)
                        for (parameter in parameters as Iterable<TypeParameterDescriptor>) {
                            var argument = upperBound.arguments.getOrNull(parameter.index)
                            val isVisited = visited != null && visited.contains(parameter)
                            if (argument == null || isVisited || substitutor.substitution.get(argument.type) == null) {
                                argument = StarProjectionImpl(parameter)
                            }
                            arguments.add(argument)
                        }
                        lower = TypeSubstitutionKt.replace(lower, arguments, lower.attributes)
                    }
                    var upper = unwrapped.upperBound
                    if (!upper.constructor.getParameters().isEmpty() && upper.constructor.declarationDescriptor != null) {
                        val parameters = upper.constructor.getParameters()
                        val arguments = ArrayList<TypeProjection>(parameters.size)
                        for (parameter in parameters as Iterable<TypeParameterDescriptor>) {
                            var argument = upperBound.arguments.getOrNull(parameter.index)
                            val isVisited = visited != null && visited.contains(parameter)
                            if (argument == null || isVisited || substitutor.substitution.get(argument.type) == null) {
                                argument = StarProjectionImpl(parameter)
                            }
                            arguments.add(argument)
                        }
                        upper = TypeSubstitutionKt.replace(upper, arguments, upper.attributes)
                    }
                    replaced = KotlinTypeFactory.flexibleType(lower, upper)
                } else {
                    // Any unwrapped form other than FlexibleType or SimpleType throws.
                    if (unwrapped !is SimpleType) {
                        throw NoWhenBranchMatchedException()
                    }
                    if (!unwrapped.constructor.getParameters().isEmpty() && unwrapped.constructor.declarationDescriptor != null) {
                        val parameters = unwrapped.constructor.getParameters()
                        val arguments = ArrayList<TypeProjection>(parameters.size)
                        for (parameter in parameters as Iterable<TypeParameterDescriptor>) {
                            var argument = upperBound.arguments.getOrNull(parameter.index)
                            val isVisited = visited != null && visited.contains(parameter)
                            if (argument == null || isVisited || substitutor.substitution.get(argument.type) == null) {
                                argument = StarProjectionImpl(parameter)
                            }
                            arguments.add(argument)
                        }
                        replaced = TypeSubstitutionKt.replace(unwrapped, arguments, unwrapped.attributes)
                    } else {
                        replaced = unwrapped
                    }
                }
                // inheritEnhancement carries any enhancement of the unwrapped original onto the
                // rewritten type, and safeSubstitute applies the substitutor in an out position
                // before the type is added.
                result.add(substitutor.safeSubstitute(TypeWithEnhancementKt.inheritEnhancement(replaced, unwrapped), Variance.OUT_VARIANCE))
            } else if (declaration is TypeParameterDescriptor) {
                val visited = attributes.visitedTypeParameters
                if (visited != null && visited.contains(declaration)) {
                    result.add(getDefaultType(attributes))
                } else {
                    // Example: for T : U with U : Number, the first bound of T is U, so the call
                    // recurses into U's bounds and the result is Number.
                    result.addAll(substituteSupertypes(substitutor, declaration.upperBounds, attributes))
                }
            }
        }
        // Freeze the collected set; an empty one is replaced by the shared empty instance
        return if (result.isEmpty()) emptySet() else result
    }

    /**
     * For kind 1, a RequestCancelledException cancels extra, and any other failure still completes
     * target with null. Kind 2 expects only cancellation and reports code 1 for the surface, while success
     * reports 0. Every other kind fails target with t.
     */
    override fun Z(t: Throwable) {
        when (this.kind) {
            1 -> {
                if (t is SurfaceRequest.RequestCancelledException) {
                    // cancel(false) returns false when the future is already done or cancelled,
                    // and checkState then throws IllegalStateException.
                    Preconditions.checkState((this.extra as ListenableFuture<*>).cancel(false), null)
                } else {
                    // set returns false when the completer's future was already completed, which
                    // also throws here.
                    Preconditions.checkState((this.target as CallbackToFutureAdapter.Completer<Any?>).set(null), null)
                }
            }
            2 -> {
                Preconditions.checkState(
                    t is SurfaceRequest.RequestCancelledException,
                    "Camera surface session should only fail with request cancellation. Instead failed due to:\n" + t
                )
                val sessionResult = SurfaceRequest.Result.of(1, this.extra as Surface)
                (this.target as androidx.core.util.Consumer<Any?>).accept(sessionResult)
            }
            else -> {
                (this.target as CallbackToFutureAdapter.Completer<Any?>).setException(t)
            }
        }
    }

    override fun loadAnnotationDefaultValue(container: ProtoContainer, proto: ProtoBuf.Property, expectedType: KotlinType): ConstantValue<*>? {
        // Every property gets null, so no annotation default value is ever read through this
        // loader.
        return null
    }

    override fun loadValueParameterAnnotations(
        container: ProtoContainer,
        callableProto: MessageLite,
        kind: AnnotatedCallableKind,
        parameterIndex: Int,
        proto: ProtoBuf.ValueParameter
    ): List<AnnotationDescriptor> {
        // A proto without this extension yields an empty list; each stored annotation is resolved
        // by the kind 13 instance in extra with the container's resolver.
        val annotations: Iterable<*> = proto.getExtension((this.target as SerializerExtensionProtocol).parameterAnnotation) as List<*>? ?: emptyList<Any?>()
        val list = ArrayList<AnnotationDescriptor>()
        for (annotation in annotations) {
            list.add((this.extra as ServiceBridge).readAnnotation(annotation as ProtoBuf.Annotation, container.nameResolver))
        }
        return list
    }

    override fun loadEnumEntryAnnotations(container: ProtoContainer, proto: ProtoBuf.EnumEntry): List<AnnotationDescriptor> {
        // Same pattern as the value-parameter loader, reading the enum-entry extension instead.
        val annotations: Iterable<*> = proto.getExtension((this.target as SerializerExtensionProtocol).enumEntryAnnotation) as List<*>? ?: emptyList<Any?>()
        val list = ArrayList<AnnotationDescriptor>()
        for (annotation in annotations) {
            list.add((this.extra as ServiceBridge).readAnnotation(annotation as ProtoBuf.Annotation, container.nameResolver))
        }
        return list
    }

    override fun loadPropertyBackingFieldAnnotations(container: ProtoContainer, proto: ProtoBuf.Property): List<AnnotationDescriptor> {
        // No extension is read, so the result is always a new empty list and the loop never runs.
        val annotations: Iterable<*> = emptyList<Any?>()
        val list = ArrayList<AnnotationDescriptor>()
        for (annotation in annotations) {
            list.add((this.extra as ServiceBridge).readAnnotation(annotation as ProtoBuf.Annotation, container.nameResolver))
        }
        return list
    }

    override fun loadClassAnnotations(container: ProtoContainer.Class): ArrayList<AnnotationDescriptor> {
        // The extension is read from the container's class proto rather than a passed message, and
        // the result is returned as a mutable ArrayList.
        val extension = (this.target as SerializerExtensionProtocol).classAnnotation
        val annotations: Iterable<*> = container.classProto.getExtension(extension) as List<*>? ?: emptyList<Any?>()
        val list = ArrayList<AnnotationDescriptor>()
        for (annotation in annotations) {
            list.add((this.extra as ServiceBridge).readAnnotation(annotation as ProtoBuf.Annotation, container.nameResolver))
        }
        return list
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // The sides that are recomputed start from this recorded padding, not the view's current
        // padding, so a second inset pass does not add an inset twice.
        val initialPadding = this.extra as com.google.android.material.internal.ViewUtils.RelativePadding
        val start = initialPadding.start
        val state = this.target as BottomSheetInsetsListener
        val systemBars = insets.getInsets(7)
        val mandatoryGestures = insets.getInsets(32)
        val behavior = state.c as BottomSheetBehavior<*>
        behavior.w_3 = systemBars.top
        val isRtl = com.google.android.material.internal.ViewUtils.isLayoutRtl(view)
        // Sides start from the view's current padding, and each is overwritten only when the
        // matching behavior flag is true.
        var paddingBottom = view.paddingBottom
        var paddingLeft = view.paddingLeft
        var paddingRight = view.paddingRight
        val paddingBottomInsets = behavior.o
        if (paddingBottomInsets) {
            val insetBottom = insets.systemWindowInsetBottom
            behavior.v = insetBottom
            // Bottom padding is the bottom system-window inset plus the recorded bottom: inset 48
            // and base 16 give 64.
            paddingBottom = insetBottom + initialPadding.bottom
        }
        val end = initialPadding.end
        val left = systemBars.left
        if (behavior.p) {
            // Direction decides which recorded side pads the physical left: left-to-right uses
            // start, right-to-left uses end. With start 8 and a left system-bar inset of 24 in
            // left-to-right, the left padding becomes 32.
            paddingLeft = (if (isRtl) end else start) + left
        }
        val right = systemBars.right
        if (behavior.q) {
            // Mirror of the left side: left-to-right uses end, right-to-left uses start.
            paddingRight = (if (!isRtl) end else start) + right
        }
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        var marginsChanged = false
        // Each margin is written only when it differs, and layoutParams is reassigned only if one
        // changed, so an unchanged pass triggers no extra layout request.
        if (behavior.s && layoutParams.leftMargin != left) {
            layoutParams.leftMargin = left
            marginsChanged = true
        }
        if (behavior.t && layoutParams.rightMargin != right) {
            layoutParams.rightMargin = right
            marginsChanged = true
        }
        if (behavior.u) {
            val top = systemBars.top
            if (layoutParams.topMargin != top) {
                layoutParams.topMargin = top
                marginsChanged = true
            }
        }
        if (marginsChanged) {
            view.layoutParams = layoutParams
        }
        // Top padding is always kept as it was; only left, right and bottom can change.
        view.setPadding(paddingLeft, view.paddingTop, paddingRight, paddingBottom)
        val gestureInsets = state.b
        if (gestureInsets) {
            behavior.m = mandatoryGestures.bottom
        }
        // I() runs only when the bottom-padding or the gesture-inset branch ran.
        if (paddingBottomInsets || gestureInsets) {
            behavior.I()
        }
        return insets
    }

    override fun loadPropertyDelegateFieldAnnotations(container: ProtoContainer, proto: ProtoBuf.Property): List<AnnotationDescriptor> {
        // Always empty, the same as loadPropertyBackingFieldAnnotations.
        val annotations: Iterable<*> = emptyList<Any?>()
        val list = ArrayList<AnnotationDescriptor>()
        for (annotation in annotations) {
            list.add((this.extra as ServiceBridge).readAnnotation(annotation as ProtoBuf.Annotation, container.nameResolver))
        }
        return list
    }

    override fun loadPropertyConstant(container: ProtoContainer, proto: ProtoBuf.Property, expectedType: KotlinType): ConstantValue<*>? {
        // Reads the compile-time value extension; a property without one gets null, while a
        // present value goes through readAnnotationArgument on the kind 13 instance with the
        // caller's expected type.
        val value = ProtoBufUtilKt.getExtensionOrNull(proto, (this.target as SerializerExtensionProtocol).compileTimeValue)
        return if (value == null) null else (this.extra as ServiceBridge).readAnnotationArgument(
            expectedType,
            value,
            container.nameResolver
        )
    }

    override fun loadExtensionReceiverParameterAnnotations(container: ProtoContainer, proto: MessageLite, kind: AnnotatedCallableKind): List<AnnotationDescriptor> {
        // Function protos pass straight through; a property proto is accepted only with the three
        // property kinds, and any other message type throws.
        if (proto !is ProtoBuf.Function) {
            if (proto !is ProtoBuf.Property) {
                throw IllegalStateException("Unknown message: $proto")
            }
            when (kind) {
                AnnotatedCallableKind.PROPERTY, AnnotatedCallableKind.PROPERTY_GETTER, AnnotatedCallableKind.PROPERTY_SETTER -> {
                }
                else -> throw IllegalStateException(
                    "Unsupported callable kind with property proto for receiver annotations: $kind"
                )
            }
        }
        // After these checks the result is always empty; no receiver annotations are read.
        val annotations: Iterable<*> = emptyList<Any?>()
        val list = ArrayList<AnnotationDescriptor>()
        for (annotation in annotations) {
            list.add((this.extra as ServiceBridge).readAnnotation(annotation as ProtoBuf.Annotation, container.nameResolver))
        }
        return list
    }

    override fun loadTypeAnnotations(proto: ProtoBuf.Type, nameResolver: NameResolver): ArrayList<AnnotationDescriptor> {
        // Uses the resolver argument, as there is no container to take one from.
        val annotations: Iterable<*> = proto.getExtension((this.target as SerializerExtensionProtocol).typeAnnotation) as List<*>? ?: emptyList<Any?>()
        val list = ArrayList<AnnotationDescriptor>()
        for (annotation in annotations) {
            list.add((this.extra as ServiceBridge).readAnnotation(annotation as ProtoBuf.Annotation, nameResolver))
        }
        return list
    }

    override fun loadCallableAnnotations(container: ProtoContainer, proto: MessageLite, kind: AnnotatedCallableKind): List<AnnotationDescriptor> {
        val protocol: SerializerExtensionProtocol = this.target as SerializerExtensionProtocol
        val found: List<*>?
        if (proto is ProtoBuf.Constructor) {
            found = proto.getExtension(protocol.constructorAnnotation) as List<*>?
        } else if (proto is ProtoBuf.Function) {
            found = proto.getExtension(protocol.functionAnnotation) as List<*>?
        } else {
            if (proto !is ProtoBuf.Property) {
                throw IllegalStateException("Unknown message: $proto")
            }
            found = when (kind) {
                AnnotatedCallableKind.PROPERTY -> proto.getExtension(protocol.propertyAnnotation) as List<*>?
                AnnotatedCallableKind.PROPERTY_GETTER -> proto.getExtension(protocol.propertyGetterAnnotation) as List<*>?
                AnnotatedCallableKind.PROPERTY_SETTER -> proto.getExtension(protocol.propertySetterAnnotation) as List<*>?
                else -> throw IllegalStateException("Unsupported callable kind with property proto")
            }
        }
        // A missing extension gives an empty list.
        val annotations: Iterable<*> = found ?: emptyList<Any?>()
        val list = ArrayList<AnnotationDescriptor>()
        for (annotation in annotations) {
            list.add((this.extra as ServiceBridge).readAnnotation(annotation as ProtoBuf.Annotation, container.nameResolver))
        }
        return list
    }

    override fun loadTypeParameterAnnotations(proto: ProtoBuf.TypeParameter, nameResolver: NameResolver): ArrayList<AnnotationDescriptor> {
        // Like loadTypeAnnotations, resolves names with the resolver argument.
        val annotations: Iterable<*> = proto.getExtension((this.target as SerializerExtensionProtocol).typeParameterAnnotation) as List<*>? ?: emptyList<Any?>()
        val list = ArrayList<AnnotationDescriptor>()
        for (annotation in annotations) {
            list.add((this.extra as ServiceBridge).readAnnotation(annotation as ProtoBuf.Annotation, nameResolver))
        }
        return list
    }

    /** A context parameter's annotations are read as a value parameter's; none without a proto. */
    override fun loadContextParameterAnnotations(
        container: ProtoContainer,
        callableProto: MessageLite,
        kind: AnnotatedCallableKind,
        parameterIndex: Int,
        proto: ProtoBuf.ValueParameter?
    ): List<AnnotationDescriptor> {
        return if (proto == null) emptyList() else loadValueParameterAnnotations(container, callableProto, kind, parameterIndex, proto)
    }

    override fun loadAnnotation(proto: ProtoBuf.Annotation, nameResolver: NameResolver): AnnotationDescriptor {
        // Delegates to the kind 13 instance, which holds the module and not-found classes that
        // readAnnotation needs.
        return (this.extra as ServiceBridge).readAnnotation(proto, nameResolver)
    }

    /**
     * Throws SessionException on a JSON serialization failure, on a connection failure, and on any
     * response code of 400 or more.
     */
    @Throws(SessionException::class)
    fun putSessionMetadata(sessionId: String, metadata: Map<*, *>) {
        val locale = Locale.US
        val path = "sessions/$sessionId/metadata"
        val response: TransportResponse
        try {
            val transport = this.extra as HttpTransport
            val headers = Collections.emptyMap<Any?, Any?>()
            // The body is the metadata as JSON written by the ObjectMapper in target, sent by the
            // transport in extra with no extra headers.
            response = transport.put(path, (this.target as ObjectMapper).writeValueAsString(metadata), headers)
        } catch (e: JsonProcessingException) {
            throw SessionException(e)
        } catch (e: ConnectException) {
            throw SessionException(e)
        }
        val code = response.code
        // Integer division groups codes by hundred: 404 gives 4 and 503 gives 5, so both fail,
        // while 204 or 302 pass.
        if (code / 100 >= 4) {
            // The body is cast to String and appended raw to the message.
            throw SessionException("PUT metadata was finished with " + code + " code. Body: " + (response.body as String))
        }
    }

    fun connect(uri: URI) {
        val handler = this.target as SessionHandler
        // Each call builds a new client with its own dispatcher and executor.
        val builder = OkHttpClient.Builder()
        val unit = TimeUnit.SECONDS
        val queue = SynchronousQueue<Runnable>()
        val threadFactory = okhttp3.internal.threadFactory("OkHttp Dispatcher", false)
        val namedFactory = TaggedThreadFactory(threadFactory, 143)
        // No core threads, no upper limit, idle threads end after 60 seconds, and the
        // SynchronousQueue hands each task straight to a thread, creating one when none is idle.
        val executor = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, unit, queue, namedFactory)
        val dispatcher = Dispatcher(executor)
        builder.dispatcher(dispatcher)
        // handler.config must hold a CertificatePinner; for hosts it has pins for, a connection
        // whose certificate chain matches none of them fails.
        val certificatePinner = handler.config as CertificatePinner
        builder.certificatePinner(certificatePinner)
        val millis = TimeUnit.MILLISECONDS
        // Connect timeout is 7.5 s; pings go out every 5 s once the socket is open.
        builder.connectTimeout(7500L, millis)
        builder.pingInterval(5000L, millis)
        val socketListener = handler.listener as EventRelay
        // SocketConnection gets the builder before build() and the EventRelay that the kind 5
        // constructor installed as handler.listener.
        val connection = SocketConnection(builder, uri, socketListener)
        // Stored before the socket exists, so until webSocket is assigned below, sendPacket sees a
        // connection whose webSocket is null and logs instead of sending.
        handler.connection = connection
        val client = builder.build()
        // The relay built with 14 wraps the connection and is the listener given to newWebSocket,
        // so socket events go to it rather than to this instance.
        val relay = EventRelay(connection, 14)
        val request = connection.request
        // The socket takes the client's ping interval. The caller may not set
        // Sec-WebSocket-Extensions, because the upgrade request sets permessage-deflate itself; in
        // that case the socket is failed instead of connected. Otherwise the upgrade client copies
        // every setting of client but speaks HTTP/1.1 only, and the handshake headers follow
        // RFC 6455 (version 13). The handshake runs asynchronously, so connect returns before the
        // socket is open.
        val webSocket = client.newWebSocket(request, relay)
        connection.webSocket = webSocket
    }

    fun sendPacket(packet: Packet) {
        val handler = this.target as SessionHandler
        // Sending needs a connection with a socket and isOpen true; otherwise the packet is
        // dropped with a log line and nothing is thrown.
        val connection = handler.connection as SocketConnection?
        if (connection != null && connection.webSocket != null && connection.isOpen) {
            TypeUtils.checkNotNull(packet, "packet can't be null")
            var encoded: ByteArray?
            try {
                encoded = PacketCodec.encode(packet)
            } catch (e: Exception) {
                // An encoding failure is logged and the packet dropped; no exception reaches the
                // caller.
                SdkLogger.error("Failed to encode packet", e)
                encoded = null
            }
            if (encoded != null) {
                val length = packet.packet.size
                // The connection and socket are read again after encoding, so one replaced or
                // closed in the meantime is not written to.
                val current = handler.connection as SocketConnection
                val webSocket = current.webSocket
                if (webSocket != null && current.isOpen) {
                    val copy = Arrays.copyOf(encoded, encoded.size)
                    val bytes = ByteString.of(*copy)
                    // OkHttp's send counts the bytes and queues them under the socket's lock.
                    // Nothing is queued once the socket failed or its close is queued, and instead
                    // of queueing beyond 16 MiB it closes with 1001, RFC 6455's "going away" code.
                    webSocket.send(bytes)
                }
            }
        } else {
            SdkLogger.error("Sending failed: client is closed")
        }
    }

    /**
     * Reports the failure with a result built from the session. No hideProgress call follows here.
     */
    override fun onError() {
        val controller = this.extra as PosPaymentController
        // Shows a fixed Portuguese error text, then sends the JSON built from the listener in
        // target.
        controller.ui.showMessage("Erro ao processar transa\u00e7\u00e3o")
        val session = this.target as CardResultListener
        controller.ui.sendError(controller.toJson(session))
    }

    override fun onSuccess(result: PlugPagPrintResult) {
        when (this.kind) {
            // Kind 20 reports to the dialog channel held in the extra of the instance stored in
            // this extra; code and message are joined without a separator, so code 0 with "OK"
            // sends "0OK".
            20 -> {
                val message = result.message
                val resultCode = result.result
                val owner = this.extra as ServiceBridge
                (owner.extra as DialogChannel).sendMessage(resultCode.toString() + message)
                Log.d(PRINT_TAG, resultCode.toString() + message)
                // Only result code 0 passes the path in target to ResultChecks.handleFile.
                if (resultCode == 0) {
                    ResultChecks.handleFile(this.target as String)
                }
            }
            else -> {
                // Other kinds fill the PaymentResult in extra with the code and a message such as
                // "Print OK: Steps [3]" for 3 steps, then hand it to the callback in target.
                val resultCode = result.result
                val paymentResult = this.extra as PaymentResult
                paymentResult.code = resultCode
                paymentResult.message = String.format(
                    Locale.getDefault(),
                    "Print OK: Steps [%d]",
                    Integer.valueOf(result.steps)
                )
                result.errorCode
                (this.target as Callback).onResult(paymentResult)
            }
        }
    }

    fun addPostInfo(holder: RecyclerView.ViewHolder, info: RecyclerView.ItemAnimator.ItemHolderInfo) {
        val map = this.target as SimpleArrayMap<Any?, Any?>
        // The first call for a holder creates a record via InfoRecord.a() and maps it; later calls
        // reuse it and overwrite the stored post info.
        var record = map.getOrDefault(holder, null) as InfoRecord?
        if (record == null) {
            record = InfoRecord.a()
            map.put(holder, record)
        }
        record.c = info
        // Sets bit 8 without touching the others, so a record holding 1 becomes 9;
        // takeSavedCallback(holder, 8) later returns this info and clears the bit.
        record.a = record.a or 8
    }

    fun readAnnotation(proto: ProtoBuf.Annotation, nameResolver: NameResolver): AnnotationDescriptor {
        val classId = NameResolverUtilKt.getClassId(nameResolver, proto.id)
        // The class is searched in the module in target and its dependencies, with the not-found
        // classes in extra.
        val annotationClass = FindClassInModuleKt.findNonGenericClassAcrossDependencies(this.target as ModuleDescriptor, classId, this.extra as NotFoundClasses)
        var arguments: Map<Name, ConstantValue<*>> = emptyMap()
        // Arguments are read only when the proto has some, the class is not an error type, it is
        // an annotation class and it has exactly one constructor; in every other case the
        // descriptor has no arguments.
        if (proto.argumentList.size != 0 && !ErrorUtils.isError(annotationClass)) {
            if (DescriptorUtils.isAnnotationClass(annotationClass)) {
                val constructors = annotationClass.constructors
                val constructor = constructors.singleOrNull()
                if (constructor != null) {
                    val valueParameters: Iterable<*> = constructor.valueParameters
                    val count = valueParameters.count()
                    // Sizes the map for the parameter count at a 0.75 load factor with a floor of
                    // 16: 2 parameters give 3, raised to 16, and 30 give 41.
                    val expectedSize = if (count < 3) count + 1 else (count / 0.75f + 1.0f).toInt()
                    val capacity = if (expectedSize < 16) 16 else expectedSize
                    val parametersByName = LinkedHashMap<Any?, Any?>(capacity)
                    // Keying parameters by name lets each argument find its parameter with one
                    // lookup.
                    for (parameter in valueParameters) {
                        parametersByName.put((parameter as ValueParameterDescriptor).getName(), parameter)
                    }
                    val list = ArrayList<Any?>()
                    for (argument in proto.argumentList) {
                        // An argument whose name matches no constructor parameter is skipped
                        // without error.
                        val parameter = parametersByName[NameResolverUtilKt.getName(nameResolver, argument.nameId)] as ValueParameterDescriptor?
                        var resolved: Any? = null
                        if (parameter != null) {
                            val name = NameResolverUtilKt.getName(nameResolver, argument.nameId)
                            val type = parameter.getType()
                            val value = argument.value
                            val constant = readAnnotationArgument(type, value, nameResolver)
                            // A value whose type does not match is kept as an ErrorValue naming
                            // both types rather than dropped.
                            if (checkArgumentType(constant, type, value)) {
                                resolved = constant
                            }
                            if (resolved == null) {
                                val message = "Unexpected argument value: actual type " + value.type +
                                        " != expected type " + type
                                resolved = ErrorValue.ErrorValueWithMessage(message)
                            }
                            // Each matched argument becomes a name-value pair for the final map.
                            resolved = Pair(name, resolved)
                        }
                        if (resolved != null) {
                            list.add(resolved)
                        }
                    }
                    // toMap keeps the last pair when a name repeats.
                    arguments = (list as List<Pair<Name, ConstantValue<*>>>).toMap()
                }
            }
        }
        val type = annotationClass.defaultType
        // The descriptor has the class's default type and no source element.
        return AnnotationDescriptorImpl(type, arguments, SourceElement.NO_SOURCE)
    }

    fun initStone(
        ctx: Context,
        pluginServicePackageName: String?,
        bindFlags: Int,
        ijSDKComponentName: String?,
        _REQUEST_CODE: Int,
        checkResult: Boolean,
        inStoneCode: String?,
        merchantName: String?,
        modifyRequestClientCode: Boolean
    ) {
        // With neither merchantName nor inStoneCode, the controller is initialized and started
        // directly. Otherwise Stone is initialized with a bearer token and a provider id, and its
        // user models are set on the controller before startPayment.
        if (merchantName == null && inStoneCode == null) {
            val controller = this.target as PosPaymentController
            // initSdk is called only on this path; the other path calls StoneStart.init and not
            // initSdk.
            controller.initSdk(ctx)
            controller.startPayment(
                ctx, pluginServicePackageName, bindFlags,
                ijSDKComponentName, _REQUEST_CODE,
                checkResult, modifyRequestClientCode
            )
            return
        }
        // The authorization text and provider id go into the params passed to StoneStart.init.
        val params = StoneParams()
        params.put(StoneKeyType.QRCODE_AUTHORIZATION, "Bearer $inStoneCode")
        params.put(StoneKeyType.QRCODE_PROVIDERID, merchantName)
        val controller = this.target as PosPaymentController
        // The value from StoneStart.init is stored on the controller before startPayment is
        // called.
        controller.users = StoneStart.init(ctx, params)
        controller.startPayment(
            ctx, pluginServicePackageName, bindFlags,
            ijSDKComponentName, _REQUEST_CODE,
            checkResult, modifyRequestClientCode
        )
    }

    /**
     * A class value checks only that an expected class type is KClass, and a non-class
     * expectation is accepted. An array compares element by element against the element type
     * and throws when the element counts differ. Every other case compares the constant's type in
     * the module with expectedType.
     */
    fun checkArgumentType(result: ConstantValue<*>, expectedType: KotlinType, value: ProtoBuf.Annotation.Argument.Value): Boolean {
        val type = value.type
        if (type != ProtoBuf.Annotation.Argument.Value.Type.CLASS) {
            val module = this.target as ModuleDescriptor
            if (type != ProtoBuf.Annotation.Argument.Value.Type.ARRAY) {
                // Plain type equality: an Int constant against a parameter declared Long fails.
                return result.getType(module) == expectedType
            }
            if (result is ArrayValue) {
                if (result.value.size == value.arrayElementList.size) {
                    // The element type comes from expectedType, so Array<String> gives String for
                    // each element check.
                    val elementType = module.builtIns.getArrayElementType(expectedType)
                    val indices = result.value.indices
                    // An empty array matches any array type.
                    if (indices.isEmpty()) {
                        return true
                    }
                    val iterator = indices.iterator()
                    while (iterator.hasNext()) {
                        val position = iterator.nextInt()
                        val element = result.value[position]
                        val elementValue = value.arrayElementList[position]
                        // Elements recurse with the element type, so nested arrays are checked
                        // level by level and the first mismatch returns false.
                        if (!checkArgumentType(element, elementType, elementValue)) {
                            return false
                        }
                    }
                    return true
                }
            }
            // Also reached when the result is not an ArrayValue at all.
            throw IllegalStateException(
                "Deserialized ArrayValue should have the same number of elements as the original array value: $result"
            )
        }
        val descriptor = expectedType.constructor.declarationDescriptor
        val classDescriptor = if (descriptor is ClassDescriptor) descriptor else null
        if (classDescriptor != null) {
            if (!KotlinBuiltIns.isKClass(classDescriptor)) {
                return false
            }
        }
        return true
    }

    fun ensureCapacity(position: Int) {
        val data = this.target as IntArray?
        if (data == null) {
            // The first allocation has max(position, 10) + 1 slots, all -1: position 4 gives 11
            // and position 30 gives 31.
            val created = IntArray(Math.max(position, 10) + 1)
            this.target = created
            Arrays.fill(created, -1)
        } else if (position >= data.size) {
            var length = data.size
            // Doubles from the current length until position fits: length 11 and position 40 grow
            // to 22, then 44.
            while (length <= position) {
                length *= 2
            }
            val grown = IntArray(length)
            this.target = grown
            System.arraycopy(data, 0, grown, 0, data.size)
            // Only the new tail is set to -1; copied entries keep their values.
            Arrays.fill(grown, data.size, grown.size, -1)
        }
    }

    fun findViewWithinBounds(
        fromIndex: Int,
        toIndex: Int,
        preferredBoundFlags: Int,
        acceptableBoundFlags: Int
    ): View? {
        val layoutManager = this.target as ViewBoundsCheckCallback
        val parentStart = layoutManager.v()
        val parentEnd = layoutManager.C()
        // Walks from fromIndex toward toIndex, excluding toIndex, in either direction: (0, 3)
        // visits 0, 1, 2 and (3, -1) visits 3, 2, 1, 0, while equal indices visit nothing.
        val step = if (toIndex > fromIndex) 1 else -1
        var acceptable: View? = null
        var index = fromIndex
        while (index != toIndex) {
            // The non-null assertion throws if the callback gives null for an index in the range.
            val child = layoutManager.G(index)!!
            val childStart = layoutManager.p(child)
            val childEnd = layoutManager.K(child)
            val boundFlags = this.extra as BoundFlags
            boundFlags.b = parentStart
            boundFlags.c = parentEnd
            boundFlags.d = childStart
            boundFlags.e = childEnd
            // A child meeting the preferred mask is returned at once; a mask of 0 skips that test.
            if (preferredBoundFlags != 0) {
                boundFlags.a = preferredBoundFlags
                if (boundFlags.a()) {
                    return child
                }
            }
            // The acceptable fallback is overwritten on each match, so the last matching child in
            // walk order is kept.
            if (acceptableBoundFlags != 0) {
                boundFlags.a = acceptableBoundFlags
                if (boundFlags.a()) {
                    acceptable = child
                }
            }
            index += step
        }
        // null when no child matches either mask, when both masks are 0, or when the range is
        // empty.
        return acceptable
    }

    fun getPendingImageCount(): Int {
        O3.d_2.a()
        // Throws IllegalStateException when target is null.
        Preconditions.checkState((this.target as g0_2?) != null, "The ImageReader is not initialized.")
        val reader = this.target as g0_2
        // The difference is computed while holding the monitor of reader.c.
        return synchronized(reader.c) {
            (reader.d as ImageReaderProxy).J() - reader.a
        }
    }

    /**
     * attributes.defaultType is used, with its arguments replaced by star projections, when it is
     * set. Otherwise the lazily computed value in target is used.
     */
    fun getDefaultType(attributes: ErasureTypeAttributes): KotlinType {
        val defaultType = attributes.defaultType
        if (defaultType != null) {
            val replaced: KotlinType? = TypeUtilsKt.replaceArgumentsWithStarProjections(defaultType)
            if (replaced != null) {
                return replaced
            }
        }
        // The lazy error type is built on first use and the same instance returned for every later
        // fallback.
        return (this.target as Lazy<*>).value as ErrorType
    }

    override fun onError(result: PlugPagPrintResult) {
        when (this.kind) {
            20 -> {
                val errorMessage = "Error message: " + result.message
                val errorCode = "Error code" + result.errorCode
                val owner = this.extra as ServiceBridge
                // The code and message go only to the log; the dialog gets a fixed Portuguese
                // text.
                Log.e(PRINT_TAG, errorCode + errorMessage)
                (owner.extra as DialogChannel).sendMessage("Erro ao realizar impress\u00e3o")
            }
            else -> {
                // Other kinds wrap code and message in a PlugPagException, such as "Error 5 X" for
                // code 5 and message X, and pass it to the callback in target.
                val error = PlugPagException(
                    "Error " +
                        result.errorCode +
                        " " +
                        result.message
                )
                (this.target as Callback).onError(error)
            }
        }
    }

    override fun onSuccess(value: Any?) {
        // The value is ignored by every kind: kind 1 completes target with null, kind 2 reports
        // code 0 with the surface, and the rest complete target with the CameraXContext in extra.
        when (this.kind) {
            1 -> {
                Preconditions.checkState((this.target as CallbackToFutureAdapter.Completer<Any?>).set(null), null)
            }
            2 -> {
                val sessionResult = SurfaceRequest.Result.of(0, this.extra as Surface)
                (this.target as Consumer<Any?>).accept(sessionResult)
            }
            else -> {
                (this.target as CallbackToFutureAdapter.Completer<Any?>).set(this.extra as CameraXContext)
            }
        }
    }

    /**
     * The result is sent before hideProgress.
     */
    override fun onSuccess() {
        val session = this.target as CardResultListener
        val controller = this.extra as PosPaymentController
        // Shows a fixed Portuguese success text first, then sends JSON built from the listener in
        // target.
        controller.ui.showMessage("Transa\u00e7\u00e3o conclu\u00edda")
        controller.ui.sendResult(controller.toJson(session))
        controller.ui.hideProgress()
    }

    companion object {
        private const val PRINT_TAG = "PlugPagPrint"

        @JvmStatic
        fun formatIpv4(i: Int): String {
            // Reads the int low byte first: 0x0100A8C0 gives 192.168.0.1.
            return String.format(
                "%d.%d.%d.%d",
                i and 0xff,
                (i shr 8) and 0xff,
                (i shr 16) and 0xff,
                (i shr 24) and 0xff
            )
        }

        @JvmStatic
        fun getBroadcastAddress(address: InetAddress): String {
            val iterator: Iterator<InterfaceAddress>
            try {
                // Any failure here, including no interface owning the address, returns an empty
                // string.
                iterator = NetworkInterface.getByInetAddress(address).interfaceAddresses.iterator()
            } catch (e: Exception) {
                return ""
            }
            try {
                while (iterator.hasNext()) {
                    val interfaceAddress = iterator.next()
                    // Loopback and non-IPv4 entries are skipped; the first other entry decides the
                    // result.
                    if (interfaceAddress.address.isLoopbackAddress || interfaceAddress.address !is Inet4Address) {
                        continue
                    }
                    // Netmask with the interface's prefix length of leading one bits
                    var remaining = interfaceAddress.networkPrefixLength - 1
                    var mask = Int.MIN_VALUE
                    // Prefix 24: the mask starts at 0x80000000 and 23 arithmetic right shifts copy
                    // the sign bit, giving 0xFFFFFF00.
                    while (remaining > 0) {
                        mask = mask shr 1
                        remaining--
                    }
                    val ip = ByteBuffer.wrap(interfaceAddress.address.address).int
                    val broadcast = ip or mask.inv()
                    // Octets are taken back most significant first, matching the order they were
                    // read in.
                    val a = (broadcast shr 24) and 255
                    val b = (broadcast shr 16) and 255
                    val c = (broadcast shr 8) and 255
                    val d = broadcast and 255
                    var maskAddress: InetAddress? = null
                    try {
                        // The text is an address literal, so getByName parses it without a name
                        // lookup; a failure moves on to the next address.
                        maskAddress = InetAddress.getByName("$a.$b.$c.$d")
                    } catch (e: Exception) {
                    }
                    if (maskAddress != null) {
                        return maskAddress.hostAddress
                    }
                }
            } catch (e: Exception) {
            }
            // Also empty when no usable address exists or a later step throws.
            return ""
        }

        @JvmStatic
        fun countSegments(columns: Int, maxLineChars: Int): Int {
            // For maxLineChars of 1 or more the result equals columns / maxLineChars rounded down,
            // since count is always below maxLineChars after the loop: columns 10 and maxLineChars
            // 4 give 2, with the trailing run of 2 uncounted.
            var count = 0
            var lineCount = 0
            for (i in 0 until columns) {
                count++
                if (count == maxLineChars) {
                    lineCount++
                    count = 0
                } else if (count > maxLineChars) {
                    lineCount++
                    count = 1
                }
            }
            return if (count + 1 > maxLineChars) lineCount + 1 else lineCount
        }

        @JvmStatic
        fun emptyOrWrap(list: List<Any?>): TypeAttributes {
            // An empty list always maps to the shared empty instance.
            val attributes: TypeAttributes.Companion = TypeAttributes.Companion
            @Suppress("UNCHECKED_CAST")
            return if (list.isEmpty()) attributes.empty else attributes.create(list as List<TypeAttribute<*>>)
        }

        @JvmStatic
        fun deleteSpanAtCursor(editable: Editable, keyEvent: KeyEvent, isBackspace: Boolean): Boolean {
            // A key with any modifier in its meta state leaves the keystroke to normal handling.
            if (!KeyEvent.metaStateHasNoModifiers(keyEvent.metaState)) {
                return false
            }
            val selectionStart = Selection.getSelectionStart(editable)
            val selectionEnd = Selection.getSelectionEnd(editable)
            // Only a collapsed cursor qualifies; a range selection or a missing selection returns
            // false.
            if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
                return false
            }
            val spans = editable.getSpans(selectionStart, selectionEnd, EmojiSpan::class.java)
            if (!spans.isNullOrEmpty()) {
                for (span in spans) {
                    val spanStart = editable.getSpanStart(span)
                    val spanEnd = editable.getSpanEnd(span)
                    // With the flag set the cursor must sit on the span's start edge, otherwise on its
                    // end edge; a cursor inside the span always matches.
                    if (!isBackspace || spanStart != selectionStart) {
                        if (isBackspace || spanEnd != selectionStart) {
                            val isSelectionWithinSpanBounds =
                                selectionStart > spanStart && selectionStart < spanEnd
                            if (!isSelectionWithinSpanBounds) {
                                continue
                            }
                        }
                    }
                    // The whole span is removed in one step, and only the first matching span is
                    // handled: a span over 3..5 with the cursor at 5 and the flag false deletes
                    // 3..5.
                    editable.delete(spanStart, spanEnd)
                    return true
                }
            }
            return false
        }
    }
}
