/*
 * Wraps one object in original and forwards calls from many interfaces to it, with the int type
 * choosing behaviour in Z, onSuccess(Any?), equals, hashCode and toString. Most other methods cast
 * original to the class they need, so each instance works only for the role it was built for. The
 * constructors set type and original together: some fix the role (6 geometry, 10 EditText binding,
 * 11 connectivity receiver, 21 declaration container), one looks up a device quirk by type, and
 * the rest take both from the caller. The roles are image-reader forwarding, layout-manager edge
 * math, descriptor visiting that builds reflection references, traffic sampling that keeps the
 * previous snapshot in original, and result callbacks that complete a Completer or an Emitter.
 */
package app.adapter

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.TrafficStats
import android.os.Process
import android.util.Base64
import android.util.Size
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.camera.core.impl.A_2
import androidx.camera.core.impl.ImageReaderProxy.OnImageAvailableListener as I_2
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.J_2
import androidx.camera.core.impl.s_2
import androidx.room.SessionMachineState
import app.bridge.CallbackDispatcher
import app.callback.ResultCallback
import androidx.recyclerview.widget.RecyclerView.LayoutManager
import recyclerview.ViewBoundsCheckCallback as LayoutManagerAdapter
import androidx.recyclerview.widget.RecyclerView.LayoutParams
import H.c_2 as FutureCallback
import app.worker.FutureChain
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrintResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrinterListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.exception.PlugPagException
import camera.ConnectionCallback
import camera.ImageGeometry
import androidx.camera.core.ImageProxy
import camera.ResetTask
import camera.RunnableTask
import androidx.camera.core.impl.ImageReaderProxy as SharedHelper
import com.cyrarix.sdk.core.message.RequestClassFactory
import com.cyrarix.sdk.monitors.performance.model.NetworkData
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver as ResultFuture
import app.cyrarix.SessionHandler as ConnectionController
import connectivity.ConnectivityReceiver
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptorVisitor as DescriptorVisitor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageViewDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyGetterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertySetterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment as JavaPackageFragment
import listeners.ChannelHandler
import androidx.camera.core.SurfaceOutput as ProcessorOutput
import logging.SdkLogger
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation as LookupLocation
import monitor.Sampler
import monitor.TrafficSnapshot
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind as ClassOrigin
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProvider
import quirks.CaptureQuirk
import quirks.DeviceQuirks
import quirks.PreviewQuirk
import quirks.SurfaceQuirk
import reactive.Emitter
import reflection.DeclarationContainer
import reflection.FunctionRef
import reflection.MutablePropertyRef0
import reflection.MutablePropertyRef1
import reflection.MutablePropertyRef2
import reflection.PropertyRef0
import reflection.PropertyRef1
import reflection.PropertyRef2
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaClass
import app.commands.PluginCommandBridge as ResultSource
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import app.session.Worker as SessionManager
import app.cyrarix.SessionHandler as SocketClient
import app.status.SessionState as DisplayMode
import androidx.core.util.Preconditions
import util.TagLogger
import java.io.ByteArrayOutputStream
import java.util.concurrent.Executor

/**
 * Multi-purpose adapter; [type] selects which of the implemented roles this instance plays.
 */
class ObjectWrapper :
    ImageReaderProxy,
    FutureCallback<Any?>,
    J_2,
    ResultFuture<Any?>,
    PlugPagPrinterListener,
    LayoutManagerAdapter,
    DescriptorVisitor<Any?, Any?>,
    Sampler,
    RequestClassFactory,
    ResultCallback {

    /**
     * Role selector read by the type-dependent overrides; it is final, so an instance keeps one
     * role for its whole life.
     */
    @JvmField
    val type: Int

    /**
     * The wrapped object, whose expected class depends on the role; among the methods only
     * sample() reassigns it, storing the latest TrafficSnapshot there.
     */
    @JvmField
    var original: Any? = null

    /**
     * Sets only the role; original stays null until a caller assigns it.
     */
    constructor(type: Int, flag: Boolean) {
        this.type = type
    }

    /**
     * Bottom limit of the layout manager's content area: height minus bottom padding, e.g. 800 -
     * 16 = 784.
     */
    override fun C(): Int {
        val manager = original as LayoutManager
        return manager.height - manager.paddingBottom
    }

    override fun deliver(value: Any?, listener: CardResultListener) {
        // Only a null value gets past this check; anything else is rejected with
        // ClassCastException.
        if (value != null) {
            throw ClassCastException()
        }
        try {
            val result = (original as ResultSource).delegate
            throw NullPointerException()
        } catch (e: Throwable) {
            // Any throwable from the block above ends here: its message goes to the listener as a
            // warning and the call returns normally.
            listener.logWarning(e.message)
            return
        }
    }

    override fun visitPackageFragmentDescriptor(descriptor: PackageFragmentDescriptor?, data: Any?): Any? {
        return null
    }

    /**
     * Binds the completer to the wrapped FutureChain once; a second attach finds the completer
     * already set, and checkState throws IllegalStateException. The returned string serves as the
     * future's description.
     */
    override fun attachCompleter(completer: Completer<Any?>): Any {
        val chain = original as FutureChain
        Preconditions.checkState(chain.completer == null, "The result can only set once!")
        chain.completer = completer
        return "FutureChain[$chain]"
    }

    /**
     * Forwards to the layout manager, which returns null when no child sits at that index.
     */
    override fun G(index: Int): View? {
        return (original as LayoutManager).getChildAt(index)
    }

    override fun visitConstructorDescriptor(descriptor: ConstructorDescriptor?, data: Any?): Any? {
        return visitFunctionDescriptor(descriptor, data)
    }

    /**
     * Picks the reference class by mutability and receiver count, where a dispatch receiver and an
     * extension receiver each add one. A member extension var has count 2 and gets
     * MutablePropertyRef2, while a top-level val has count 0 and gets PropertyRef0.
     */
    override fun visitPropertyDescriptor(descriptor: PropertyDescriptor, data: Any?): Any? {
        val count =
            ((if (descriptor.dispatchReceiverParameter != null) 1 else 0) + if (descriptor.extensionReceiverParameter != null) 1 else 0)
        val isVar = descriptor.isVar
        val container = original as DeclarationContainer
        if (isVar) {
            when (count) {
                0 -> return MutablePropertyRef0(container, descriptor)
                1 -> return MutablePropertyRef1(container, descriptor)
                2 -> return MutablePropertyRef2(container, descriptor)
            }
        } else {
            when (count) {
                0 -> return PropertyRef0(container, descriptor)
                1 -> return PropertyRef1(container, descriptor)
                2 -> return PropertyRef2(container, descriptor)
            }
        }
        // The when blocks are statements, not exhaustive expressions, so the function still needs
        // this ending even though count stays within 0 to 2.
        throw KotlinReflectionInternalError("Unsupported property: $descriptor")
    }

    override fun J(): Int {
        return (original as SharedHelper).J()
    }

    /**
     * Bottom edge of the child including its bottom decoration and margin, e.g. bottom 300 +
     * decoration 4 + margin 8 = 312.
     */
    override fun K(view: View): Int {
        // The cast requires the child to carry RecyclerView LayoutParams; the value is then read
        // through its MarginLayoutParams type.
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as LayoutParams
        original as LayoutManager
        return view.bottom + (original as LayoutManager).getBottomDecorationHeight(view) + layoutParams.bottomMargin
    }

    override fun visitPackageViewDescriptor(descriptor: PackageViewDescriptor?, data: Any?): Any? {
        return null
    }

    override fun acquireNextImage(): ImageProxy? {
        if ((original as SharedHelper).acquireNextImage() != null) {
            Preconditions.checkState(false, "Pending request should not be null")
            throw NullPointerException()
        }
        return null
    }

    /**
     * Wraps the caller's listener in a CallbackDispatcher built with 4 and this wrapper, then
     * registers that dispatcher on the wrapped reader with the caller's executor. Image callbacks
     * therefore reach the listener through the dispatcher.
     */
    override fun setOnImageAvailableListener(listener: I_2, executor: Executor) {
        val dispatcher = CallbackDispatcher(4, this, listener)
        (original as SharedHelper).setOnImageAvailableListener(dispatcher, executor)
    }

    override fun visitTypeAliasDescriptor(descriptor: TypeAliasDescriptor?, data: Any?): Any? {
        return null
    }

    /**
     * Walks from the socket client to its listener wrapper, then to that wrapper's session
     * handler, its worker and the worker's state machine. Nothing happens if the client has no
     * listener.
     */
    fun onSocketDisconnected(e: Exception?) {
        val listener = (original as SocketClient).listener as ObjectWrapper?
        if (listener != null) {
            val controller: ConnectionController = ((listener.original as ConnectionController).secondary as SessionManager).stateMachine
            SdkLogger.info("onSocketDisconnected: %s", e)
            // A null state matches neither comparison below.
            val state = (controller.primary as SessionMachineState).c as DisplayMode?
            val connected = state == DisplayMode.SOCKET_CONNECTED
            val connecting = state == DisplayMode.SOCKET_CONNECTING
            // Only a connected or connecting state moves to SOCKET_DISCONNECTED. A repeated
            // disconnect, or one arriving in another state, leaves the state machine unchanged.
            if (connected || connecting) {
                controller.dispatchState(DisplayMode.SOCKET_DISCONNECTED)
            }
        }
    }

    /**
     * Returns the application icon as Base64 PNG text, or null when the application declares no
     * icon resource (id 0).
     */
    fun appIconBase64(): String? {
        val context: Context = original as Application
        val icon = context.applicationInfo.icon
        if (icon == 0) {
            return null
        }
        val drawable: Drawable = context.resources.getDrawable(icon) ?: return null
        val bitmap: Bitmap
        // A BitmapDrawable already holds pixels. Any other drawable is drawn onto a new ARGB_8888
        // bitmap of its intrinsic size, with bounds set to the whole canvas.
        if (drawable is BitmapDrawable) {
            bitmap = drawable.bitmap
        } else {
            bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
        }
        val byteArrayOutputStream = ByteArrayOutputStream()
        // PNG is lossless, so the quality of 100 is ignored. Base64.DEFAULT wraps the output with
        // line breaks.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
    }

    /**
     * Finds the descriptor for a Java class. A nested class is looked up by simple name in the
     * inner-classes scope of its recursively resolved outer class; a top-level class is looked up
     * in the first package fragment of its parent package.
     */
    fun resolveClass(javaClass: ReflectJavaClass): ClassDescriptor? {
        val fqName: FqName = javaClass.fqName
        val origin = ClassOrigin.SOURCE
        var result: ClassDescriptor? = null
        if (origin == null) {
            return null
        }
        val klass: Class<*> = javaClass.element
        val declaringClass = klass.declaringClass
        val outerClass = if (declaringClass != null) ReflectJavaClass(declaringClass) else null
        if (outerClass != null) {
            val outerDescriptor = resolveClass(outerClass)
            val scope: MemberScope? = outerDescriptor?.unsubstitutedInnerClassesScope
            val classifier: ClassifierDescriptor? =
                scope?.getContributedClassifier(Name.identifier(klass.simpleName), LookupLocation.FROM_JAVA_LOADER)
            // A missing outer descriptor, or a classifier that is not a ClassDescriptor, yields
            // null here because result is still null.
            return if (classifier is ClassDescriptor) classifier else result
        }
        val parent: FqName = fqName.parent()
        // Only the first fragment for the package is searched; an empty list leaves result null.
        val fragment = (
            (original as PackageFragmentProvider).getPackageFragments(parent)
        ).firstOrNull() as JavaPackageFragment?
        if (fragment != null) {
            val javaScope: MemberScope = fragment.getMemberScope()
            result = javaScope.getContributedClassifier(Name.identifier(klass.simpleName), LookupLocation.FROM_JAVA_LOADER) as ClassDescriptor?
        }
        return result
    }

    /**
     * Failure path for the role: type 5 closes the wrapped image, type 13 fails the completer with
     * the same throwable, and any other type only passes a fixed tag to TagLogger.
     */
    override fun Z(t: Throwable) {
        when (type) {
            5 -> (original as ImageProxy).close()
            13 -> (original as Completer<Any?>).setException(t)
            else -> TagLogger.log("SurfaceProcessorNode")
        }
    }

    /**
     * Computes per-second upload and download rates since the previous call, measured from the
     * snapshot kept in original.
     */
    override fun sample(): Any {
        val txBytes = TrafficStats.getUidTxBytes(Process.myUid())
        val rxBytes = TrafficStats.getUidRxBytes(Process.myUid())
        val currentTimeMillis = System.currentTimeMillis()
        val snapshot = TrafficSnapshot(txBytes, rxBytes, currentTimeMillis)
        val previous = original as TrafficSnapshot?
        var txSpeed = 0L
        var rxSpeed = 0L
        // The first call has no previous snapshot, so it reports zero speeds alongside the real
        // byte totals.
        if (previous != null) {
            // Example: calls 2000 ms apart with 50000 more bytes sent give an interval of 2.0 s
            // and a txSpeed of 25000. Calls within the same millisecond divide by 0.0f, which
            // gives Infinity (Long.MAX_VALUE after toLong) for a positive byte change, or NaN (0)
            // for none.
            val interval = (currentTimeMillis - previous.timestamp) / 1000f
            txSpeed = ((txBytes - previous.txBytes) / interval).toLong()
            rxSpeed = ((rxBytes - previous.rxBytes) / interval).toLong()
        }
        // Stored after the rates are computed, so the next call measures from this sample.
        original = snapshot
        return NetworkData(txSpeed, rxSpeed, txBytes, rxBytes)
    }

    override fun acquireLatestImage(): ImageProxy? {
        if ((original as SharedHelper).acquireLatestImage() != null) {
            Preconditions.checkState(false, "Pending request should not be null")
            throw NullPointerException()
        }
        return null
    }

    override fun close() {
        (original as SharedHelper).close()
    }

    /**
     * Returns NetworkData from its no-argument constructor instead of a measured sample.
     */
    override fun empty(): Any {
        return NetworkData()
    }

    override fun visitPropertySetterDescriptor(descriptor: PropertySetterDescriptor?, data: Any?): Any? {
        return visitFunctionDescriptor(descriptor, data)
    }

    /**
     * Only the geometry role compares by value: both sides must be type-6 wrappers with equal
     * ImageGeometry objects. Every other role keeps identity equality.
     */
    override fun equals(other: Any?): Boolean {
        return when (type) {
            6 -> other is ObjectWrapper && other.type == 6 && (original as ImageGeometry).equals(other.original)
            else -> super.equals(other)
        }
    }

    override fun getHeight(): Int {
        return (original as SharedHelper).getHeight()
    }

    /**
     * Looks the name up in the wrapped map. A name absent from the map returns null, and a stored
     * value that is not a Class throws ClassCastException.
     */
    override fun getRequestClass(s: String?): Class<*>? {
        @Suppress("UNCHECKED_CAST")
        return (original as HashMap<String?, Any?>)[s] as Class<*>?
    }

    override fun getSurface(): Surface? {
        return (original as SharedHelper).getSurface()
    }

    override fun getWidth(): Int {
        return (original as SharedHelper).getWidth()
    }

    /**
     * Kept in step with equals: type 6 hashes the geometry, so equal wrappers hash alike, and
     * other roles use the identity hash.
     */
    override fun hashCode(): Int {
        return when (type) {
            6 -> (original as ImageGeometry).hashCode()
            else -> super.hashCode()
        }
    }

    override fun visitPropertyGetterDescriptor(descriptor: PropertyGetterDescriptor?, data: Any?): Any? {
        return visitFunctionDescriptor(descriptor, data)
    }

    override fun m(): Int {
        return (original as SharedHelper).m()
    }

    override fun visitClassDescriptor(descriptor: ClassDescriptor?, data: Any?): Any? {
        return null
    }

    override fun visitTypeParameterDescriptor(descriptor: TypeParameterDescriptor?, data: Any?): Any? {
        return null
    }

    /**
     * Builds the exception text from the code and message, e.g. code 3 with message "x" gives
     * "Error 3 x", and signals it through the emitter.
     */
    override fun onError(printResult: PlugPagPrintResult) {
        val plugPagException = PlugPagException(
            "Error " + printResult.errorCode + " " + printResult.message
        )
        (original as Emitter).onError(plugPagException)
    }

    /**
     * A successful print reaches the emitter as true; the print result itself is not passed on.
     */
    override fun onSuccess(printResult: PlugPagPrintResult) {
        (original as Emitter).onSuccess(true)
    }

    /**
     * Mirror of K for the top edge: top minus top decoration minus top margin, e.g. 100 - 4 - 8 =
     * 88.
     */
    override fun p(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as LayoutParams
        original as LayoutManager
        return view.top - (original as LayoutManager).getTopDecorationHeight(view) - layoutParams.topMargin
    }

    override fun visitReceiverParameterDescriptor(descriptor: ReceiverParameterDescriptor?, data: Any?): Any? {
        return null
    }

    override fun visitModuleDeclaration(descriptor: ModuleDescriptor?, data: Any?): Any? {
        return null
    }

    override fun clearOnImageAvailableListener() {
        (original as SharedHelper).clearOnImageAvailableListener()
    }

    /**
     * Type 6 delegates to the geometry; type 26 wraps the value's text as "[Result: <Value:
     * ...>]"; other roles use the default class-and-hash form.
     */
    override fun toString(): String {
        return when (type) {
            6 -> (original as ImageGeometry).toString()
            26 -> {
                val s = "Value: " + (original as s_2)
                "[Result: <$s>]"
            }

            else -> super.toString()
        }
    }

    override fun visitValueParameterDescriptor(descriptor: ValueParameterDescriptor?, data: Any?): Any? {
        return null
    }

    /**
     * Top limit of the content area, which is just the layout manager's top padding.
     */
    override fun v(): Int {
        return (original as LayoutManager).paddingTop
    }

    override fun x(): A_2 {
        return original as A_2
    }

    override fun visitFunctionDescriptor(descriptor: FunctionDescriptor?, data: Any?): Any? {
        // Constructors and property getters and setters also route here, so all of them yield a
        // FunctionRef over the same container.
        return FunctionRef(original as DeclarationContainer, descriptor)
    }

    /**
     * General form for any role; the caller must pass an object that matches what that role's
     * methods cast original to.
     */
    constructor(original: Any?, type: Int) {
        this.type = type
        this.original = original
    }

    override fun onSuccess(result: Any?) {
        when (type) {
            // Type 5 ignores success; only its failure path in Z acts, by closing the image.
            5 -> { /* no-op */ }
            13 -> {
                val completer = original as Completer<Any?>
                // Any throwable from set is turned into a failure of the same completer, so the
                // future still finishes.
                try {
                    completer.set(result)
                } catch (t: Throwable) {
                    completer.setException(t)
                }
            }

            else -> {
                // Every other type treats the result as a processor output. If the handler is
                // already released the output is closed at once; otherwise it is submitted with a
                // RunnableTask built with 5 and a ResetTask built with 6, both holding the output.
                val output = result as ProcessorOutput
                val channelHandler = (original as ConnectionCallback).handler as ChannelHandler
                if (channelHandler.released.get()) {
                    output.close()
                } else {
                    channelHandler.submit(
                        RunnableTask(
                            5,
                            channelHandler,
                            output
                        ), ResetTask(output, 6)
                    )
                }
            }
        }
    }

    /**
     * Registers a ConnectivityReceiver for CONNECTIVITY_CHANGE broadcasts as a side effect of
     * construction and keeps the receiver in original. Each instance built this way adds one more
     * registration on the application.
     */
    constructor(application: Application) {
        type = 11
        val receiver = ConnectivityReceiver(application)
        original = receiver
        application.registerReceiver(receiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
    }

    /**
     * Role 21 keeps the container that the descriptor visitors cast original to when building
     * references.
     */
    constructor(container: DeclarationContainer) {
        type = 21
        original = container
    }

    /**
     * Loads one device quirk: type 1 a PreviewQuirk, type 2 a CaptureQuirk, and any other type a
     * SurfaceQuirk. The nullable casts let original stay null when the lookup finds nothing.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            1 -> original = DeviceQuirks.quirks.get(PreviewQuirk::class.java) as PreviewQuirk?
            2 -> {
                val quirk = DeviceQuirks.quirks.get(CaptureQuirk::class.java)
                original = quirk
            }

            else -> original = DeviceQuirks.quirks.get(SurfaceQuirk::class.java) as SurfaceQuirk?
        }
    }

    /**
     * The geometry built here is what equals, hashCode and toString use for role 6.
     */
    constructor(size: Size, rect: Rect, rotation: Int) {
        type = 6
        original = ImageGeometry(size, rect, rotation)
    }

    /**
     * Type 10 wraps the EditText in an EditorBinding held as original.
     */
    constructor(text: EditText) {
        type = 10
        original = EditorBinding(text)
    }
}
