/*
 * Wraps one delegate object, held in target, behind many unrelated callback and helper interfaces.
 * The constructor used decides what target holds, and the kind constructors also set kind. Each
 * method casts target to the one type it needs: a layout manager, an image plane, a lock, a reply,
 * a database helper, a descriptor resolver or a coordinator layout. Only methods that match the
 * stored delegate can be called. Calling any other one fails its cast with a ClassCastException.
 */
package app.adapter

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.error.ErrorFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializedPackageFragment
import kotlin.reflect.jvm.internal.impl.storage.SimpleLock
import kotlin.reflect.jvm.internal.impl.utils.DFS
import recyclerview.ViewBoundsCheckCallback
import descriptors.JavaAnalogueLookup
import descriptors.FunctionCopyBuilder
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProviderKt
import android.content.ContentValues
import android.database.sqlite.SQLiteOpenHelper
import android.media.Image
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.util.Preconditions
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.recyclerview.widget.RecyclerView
import androidx.emoji2.viewsintegration.EmojiTextViewHelper
import com.cyrarix.sdk.core.message.Event
import com.google.common.util.concurrent.ListenableFuture
import java.io.Serializable
import java.nio.ByteBuffer
import java.util.Locale
import java.util.Objects
import java.util.concurrent.locks.Lock
import org.koin.core.logger.Level
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class CardResultListener : H.c_2<Void?>, H.a_2<Any?, Any?>, CallbackToFutureAdapter.Resolver<List<Any?>>, ClassDataFinder, DFS.Neighbors<Any?>, androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback, FunctionCopyBuilder<SimpleFunctionDescriptor>, ViewBoundsCheckCallback, SimpleLock, OnApplyWindowInsetsListener {
    /**
     * kind picks the delegate in the kind-only constructor. It also picks the branch in Z and
     * onSuccess: kind 5 closes target on failure and ignores success, while any other kind ignores
     * failure and runs target as a Runnable on success.
     */
    @JvmField
    val kind: Int

    /**
     * The single delegate every method reads. It is null until a constructor or caller assigns it,
     * so calling a method first makes its cast or call fail.
     */
    @JvmField
    var target: Any? = null

    /** Where a monitor's events go. */
    fun interface EventSink {
        fun onEvent(event: app.message.EventFrame)
    }

    /** The answer to one command: a result, or a failure with its message. */
    fun interface Reply {
        /**
         * reportSuccess passes a null message, and reportError passes a null result.
         */
        fun send(success: Boolean, result: Any?, message: String?)
    }

    /**
     * Stores only kind; target stays null until assigned.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Looks up the quirk by its class and keeps its a field, or null when the quirk is absent;
     * kind is 0.
     */
    constructor(quirks: androidx.camera.core.impl.T_2) {
        kind = 0
        val quirk = quirks.h(z.a_2::class.java)
        target = if (quirk == null) null else quirk.a
    }

    /**
     * lock() and unlock() forward to this lock.
     */
    constructor(lock: Lock) {
        kind = 17
        target = lock
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 16 gets a fresh M2.b_2(), and kind 26 gets an empty set. Any other kind takes the
        // result of the z.j_2.a lookup, which may be null.
        when (kind) {
            16 -> target = M2.b_2()
            26 -> target = HashSet<Any?>()
            else -> target = z.j_2.a.h(z.m_2::class.java) as z.m_2?
        }
    }

    constructor(view: TextView) {
        kind = 10
        target = EmojiTextViewHelper(view)
    }

    private fun ignoreFailure(error: Throwable?) {}

    // Discards the message; only the level comparison is performed.
    fun logAt(level: Level, msg: String) {
        // target must be a Level threshold. The check passes when the threshold sorts at or before
        // level in the enum order; with a threshold of INFO, DEBUG fails.
        if ((target as Level) <= level) {
        }
    }

    /**
     * target must be a Reply.
     */
    fun reportError(message: String?) {
        (target as Reply).send(false, null, message)
    }

    fun reportSuccess(result: Any?) {
        (target as Reply).send(true, result, null)
    }

    /** The command handlers' name for [reportSuccess]. */
    fun setResult(result: Any?) = reportSuccess(result)

    /** The command handlers' name for [reportError]. */
    fun logWarning(message: String?) = reportError(message)

    /** Kind 2: the host application it holds. */
    val application: Any?
        get() = target

    /** Kind 2: the package of the store that installed the app, or null when it was side-loaded. */
    fun getInstaller(): String? {
        val app = target as android.app.Application
        return try {
            // API 30 and later read the installer from InstallSourceInfo; older releases use the
            // deprecated per-package lookup.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                app.packageManager.getInstallSourceInfo(app.packageName).installingPackageName
            } else {
                @Suppress("DEPRECATION")
                app.packageManager.getInstallerPackageName(app.packageName)
            }
        } catch (e: Exception) {
            // Any lookup failure, such as an unknown package name, also yields null, so null does
            // not only mean side-loaded.
            null
        }
    }

    /**
     * The right edge of the content area. For example, width 1080 with paddingRight 24 gives 1056;
     * v() gives the matching left edge.
     */
    override fun C(): Int {
        val layoutManager = target as RecyclerView.LayoutManager
        return layoutManager.width - layoutManager.paddingRight
    }

    /**
     * target must be an Image.Plane, as for getPixelStride and getRowStride.
     */
    fun getBuffer(): ByteBuffer {
        return (target as Image.Plane).buffer
    }

    /**
     * Hands the completer to the list future held in target, so that future can later complete the
     * adapter's future. The returned string serves as that future's description.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<List<Any?>>): Any {
        @Suppress("UNCHECKED_CAST")
        val listFuture = target as H.j_2<Any?>
        // Guards the single-completer rule: a second call finds f already set and throws
        // IllegalStateException.
        Preconditions.checkState(listFuture.f == null, "The result can only set once!")
        listFuture.f = completer
        return "ListFuture[$this]"
    }

    override fun G(index: Int): View? {
        return (target as RecyclerView.LayoutManager).getChildAt(index)
    }

    fun getPixelStride(): Int {
        return (target as Image.Plane).pixelStride
    }

    fun getRowStride(): Int {
        return (target as Image.Plane).rowStride
    }

    fun info(msg: String) {
        logAt(Level.INFO, msg)
    }

    /**
     * The right edge of the child including its right decoration and margin. For example, right
     * 500 plus decoration 8 plus margin 12 gives 520.
     */
    override fun K(view: View): Int {
        val params = view.layoutParams as RecyclerView.LayoutParams
        return view.right + (target as RecyclerView.LayoutManager).getRightDecorationWidth(view) + params.rightMargin
    }

    fun isLoggable(level: Level): Boolean {
        return (target as Level) <= level
    }

    /**
     * The message lambda runs only when the level passes, so costly text is built only when
     * needed. When it does run, the lambda must be non-null and return a String.
     */
    fun logLazily(level: Level, message: Function0<*>?) {
        if (isLoggable(level)) {
            logAt(level, message!!.invoke() as String)
        }
    }

    /**
     * Only kind 5 reacts to failure, by closing target; onSuccess does nothing for that kind.
     */
    override fun Z(throwable: Throwable?) {
        when (kind) {
            5 -> (target as AutoCloseable).close()
            else -> return
        }
    }

    /**
     * Like every setter of this builder, it records nothing and returns this, so build yields
     * target unchanged whatever was set.
     */
    override fun a(value: ReceiverParameterDescriptor?): FunctionCopyBuilder<SimpleFunctionDescriptor> {
        return this
    }

    /**
     * target must be an arch Function. Its output for input goes to H.f_2.c, which produces the
     * returned future.
     */
    override fun apply(input: Any?): ListenableFuture<Any?> {
        @Suppress("UNCHECKED_CAST")
        val function = target as androidx.arch.core.util.Function<Any?, Any?>
        return H.f_2.c(function.apply(input))
    }

    override fun onDiagnosticReceived(code: Int, data: Any?) {}

    /**
     * Every code, including those carrying a Throwable, is passed on unchanged as the receiver's
     * result code.
     */
    override fun onResultReceived(code: Int, data: Any?) {
        // Codes 6 to 8 carry a Throwable.
        if (code == 6 || code == 7 || code == 8) {
            val error = data as Throwable?
        }
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    override fun build(): SimpleFunctionDescriptor? {
        // A null target gives a null descriptor.
        return target as ErrorFunctionDescriptor?
    }

    override fun c(list: List<*>?): FunctionCopyBuilder<SimpleFunctionDescriptor> {
        return this
    }

    // Collects what the resolver returns for the class of each direct supertype.
    override fun getNeighbors(current: Any?): Iterable<Any?> {
        // A supertype is skipped when its classifier is not a ClassDescriptor or the resolver returns null,
        // so the result may be empty.
        val descriptor: ClassifierDescriptor = current as ClassDescriptor
        // Used as a DFS neighbour source, so the walk climbs from a class to the resolver's
        // counterparts of its supertypes.
        val resolver = target as JavaAnalogueLookup
        val supertypes = descriptor.typeConstructor.supertypes
        val neighbours = ArrayList<Any?>()
        @Suppress("UNCHECKED_CAST")
        for (supertype in supertypes as Iterable<KotlinType>) {
            // original is taken before the check, so a substituted supertype resolves through its
            // declared class.
            val classDescriptor = supertype.constructor.declarationDescriptor?.original as? ClassDescriptor
            val mapped = if (classDescriptor != null) resolver.f(classDescriptor) else null
            if (mapped != null) {
                neighbours.add(mapped)
            }
        }
        return neighbours
    }

    /**
     * Returns the first match among the package's DeserializedPackageFragments. Returns null when none has the
     * class.
     */
    override fun findClassData(classId: ClassId): ClassData? {
        val packageFqName = classId.packageFqName
        // Only deserialized fragments can answer; other fragment kinds are skipped. When several
        // fragments hold the class, the provider's fragment order decides which one wins.
        for (fragment in PackageFragmentProviderKt.packageFragments(target as PackageFragmentProvider, packageFqName)) {
            if (fragment is DeserializedPackageFragment) {
                val found = fragment.classDataFinder.findClassData(classId)
                if (found != null) {
                    return found
                }
            }
        }
        return null
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val layout = target as CoordinatorLayout
        // Identical insets are ignored, so a repeated dispatch neither re-runs the behaviors nor
        // requests a layout.
        if (!Objects.equals(layout.lastInsets, insets)) {
            layout.lastInsets = insets
            val hasTopInset = insets.systemWindowInsetTop > 0
            layout.H = hasTopInset
            // Drawing is skipped only when there is no top inset and no background to paint.
            layout.setWillNotDraw(!hasTopInset && layout.background == null)
            if (!insets.isConsumed) {
                val childCount = layout.childCount
                var applied = insets
                // Behaviors of fitsSystemWindows children see the insets in child index order.
                // Each one receives what the previous one returned, and once the insets are
                // consumed, later children see nothing.
                for (i in 0 until childCount) {
                    val child = layout.getChildAt(i)
                    @Suppress("UNCHECKED_CAST")
                    val behavior = (child.layoutParams as CoordinatorLayout.LayoutParams).behavior as CoordinatorLayout.Behavior<View>?
                    if (child.fitsSystemWindows && behavior != null) {
                        applied = behavior.onApplyWindowInsets(layout, child, applied)
                        if (applied.isConsumed) {
                            break
                        }
                    }
                }
            }
            layout.requestLayout()
        }
        // The incoming insets are returned, not the ones the behaviors applied.
        return insets
    }

    override fun g(): FunctionCopyBuilder<SimpleFunctionDescriptor> {
        return this
    }

    override fun h(): FunctionCopyBuilder<SimpleFunctionDescriptor> {
        return this
    }

    override fun i(): FunctionCopyBuilder<SimpleFunctionDescriptor> {
        return this
    }

    override fun j(additionalAnnotations: Annotations): FunctionCopyBuilder<SimpleFunctionDescriptor> {
        return this
    }

    override fun k(): FunctionCopyBuilder<SimpleFunctionDescriptor> {
        return this
    }

    override fun l(value: CallableMemberDescriptor?): FunctionCopyBuilder<SimpleFunctionDescriptor> {
        return this
    }

    /**
     * Used with the kind 17 constructor; unlock must pair with each lock.
     */
    override fun lock() {
        (target as Lock).lock()
    }

    override fun m(name: Name): FunctionCopyBuilder<SimpleFunctionDescriptor> {
        return this
    }

    override fun n(type: KotlinType): FunctionCopyBuilder<SimpleFunctionDescriptor> {
        return this
    }

    override fun o(visibility: DescriptorVisibility): FunctionCopyBuilder<SimpleFunctionDescriptor> {
        return this
    }

    /**
     * Any kind other than 5 requires target to be a Runnable.
     */
    override fun onSuccess(result: Void?) {
        when (kind) {
            5 -> return
            else -> (target as Runnable).run()
        }
    }

    /**
     * The left edge of the child outside its left decoration and margin. For example, left 40
     * minus decoration 8 minus margin 12 gives 20.
     */
    override fun p(view: View): Int {
        val params = view.layoutParams as RecyclerView.LayoutParams
        return view.left - (target as RecyclerView.LayoutManager).getLeftDecorationWidth(view) - params.leftMargin
    }

    override fun q(): FunctionCopyBuilder<SimpleFunctionDescriptor> {
        return this
    }

    override fun r(): FunctionCopyBuilder<SimpleFunctionDescriptor> {
        return this
    }

    override fun s(kind: CallableMemberDescriptor.Kind): FunctionCopyBuilder<SimpleFunctionDescriptor> {
        return this
    }

    override fun t(owner: ClassDescriptor): FunctionCopyBuilder<SimpleFunctionDescriptor> {
        return this
    }

    override fun u(): FunctionCopyBuilder<SimpleFunctionDescriptor> {
        return this
    }

    override fun unlock() {
        (target as Lock).unlock()
    }

    /**
     * The left edge of the content area; C() gives the matching right edge.
     */
    override fun v(): Int {
        return (target as RecyclerView.LayoutManager).paddingLeft
    }

    fun insertPacketRecord(packet: storage.StoredPacket) {
        val helper: SQLiteOpenHelper = target as SQLiteOpenHelper
        val values = ContentValues()
        values.put("startSequenceId", packet.startSequenceId)
        values.put("endSequenceId", packet.endSequenceId)
        // createdAt is the insert time, not a value carried by the packet.
        values.put("createdAt", System.currentTimeMillis())
        values.put("sessionId", packet.sessionId)
        values.put("realSize", packet.realSize)
        values.put("compressionType", packet.compressionType)
        values.put("packet", packet.data)
        // The database is opened for each insert and closed right after.
        val writableDatabase = helper.writableDatabase
        writableDatabase.insert("packets", null, values)
        writableDatabase.close()
    }

    /**
     * Builds the frame id as monitorId.eventValue; monitor "cpu" and annotation value "load" give
     * "cpu.load". The timestamp is taken at publish time. Null arguments fail the Preconditions
     * checks before anything is sent.
     */
    fun publishEvent(data: Any?, monitorId: String?) {
        Preconditions.checkNotNull(monitorId, "Monitor id must be not null")
        Preconditions.checkNotNull(data, "Event must be not null")
        // Throws for an unannotated class, so getAnnotation on the next line returns non-null.
        requireEventAnnotation(data!!.javaClass)
        val annoStringVal = data.javaClass.getAnnotation(Event::class.java).value
        val eventIdString = String.format(Locale.US, "%s.%s", monitorId, annoStringVal)
        val eventSentAtMillis = System.currentTimeMillis()
        val event = app.message.EventFrame(eventIdString, data, eventSentAtMillis)
        (target as EventSink).onEvent(event)
    }

    fun debug(msg: String) {
        logAt(Level.DEBUG, msg)
    }

    companion object {
        // Lists the transport names of a network that has internet capability.
        @JvmStatic
        fun getConnectionTypes(capabilities: NetworkCapabilities?): ArrayList<String> {
            val types = ArrayList<String>()
            if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
                    types.add("wifi")
                }
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    types.add("ethernet")
                }
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    types.add("vpn")
                }
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    types.add("mobile")
                }
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                    types.add("bluetooth")
                }
                // The outer branch already requires internet, so "other" is added whenever none of
                // the listed transports matched.
                if (types.isEmpty() && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    types.add("other")
                }
                if (types.isEmpty()) {
                    types.add("none")
                }
                return types
            }
            // A null capabilities object or a network without internet gives ["none"].
            types.add("none")
            return types
        }

        @JvmStatic
        fun requireEventAnnotation(monitorDataClass: Class<*>) {
            // The exception message names both the rejected class and the required annotation.
            if (!monitorDataClass.isAnnotationPresent(Event::class.java)) {
                throw IllegalArgumentException("$monitorDataClass should be annotated by ${Event::class.java}")
            }
        }
    }
}
