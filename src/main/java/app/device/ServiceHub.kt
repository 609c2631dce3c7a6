/*
 * Bundles unrelated helpers that all reinterpret the same four untyped slots, each method casting
 * them to the types it needs. The helpers are a request callback that answers with a device
 * report, a cached listing of shared preference files, an HTTP exchange that passes completion,
 * header reads and failures to its call, codec and finder, and a camera output config check. The
 * rest are a depth-first dependency sort, support-to-framework action mode wrapping, a
 * provider-backed factory, annotation-keyed handler registration and an emoji metadata loader.
 * Which constructor ran, or what a caller stored, decides which methods can succeed. Caches such
 * as the preference names and menu wrappers live in the slots themselves.
 */
package app.device

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer_Factory
import com.google.android.datatransport.runtime.dagger.internal.Factory
import D.A_2
import javax.inject.Provider as o0_2
import diagnostics.CryptoInfo
import diagnostics.DeviceInfo
import diagnostics.DeviceContext
import emoji.MetadataNode
import emoji.MetadataTable
import emoji.TypefaceEmojiRasterizer
import diagnostics.HardwareFeatures
import diagnostics.HardwareInfo
import diagnostics.InfoSupplier
import diagnostics.AppInfo
import diagnostics.DeviceReport
import diagnostics.ScreenInfo
import android.app.Application
import br.suitable.web.tablet.R
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.graphics.Typeface
import android.os.Build
import android.util.DisplayMetrics
import android.util.SparseArray
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.collection.SimpleArrayMap
import androidx.core.util.Pools
import androidx.core.util.Preconditions
import androidx.camera.core.impl.D_2
import com.cyrarix.sdk.core.message.Request
import java.io.File
import java.io.IOException
import java.net.SocketException
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Collections
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executor
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemWrapperICS
import androidx.appcompat.view.menu.MenuWrapperICS
import androidx.core.internal.view.SupportMenuItem
import app.metadata.n_2
import app.metadata.o_2
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import exchange.ResponseBuilder
import actionmode.ActionModeWrapper
import app.handlers.RequestHandler
import app.handlers.RequestTypes
import app.handlers.RespondingCallback
import app.handlers.Responder
import exchange.RealCall
import exchange.RouteDatabase
import exchange.ExchangeCodec
import exchange.ExchangeFinder
import exchange.WebSocketStreams
import diagnostics.PackageInfoReader
import okhttp3.internal.http2.ConnectionShutdownException
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.StreamResetException

/**
 * Four untyped slots shared by several independent helpers; each constructor
 * and group of methods keeps its own kind of state in them.
 */
internal class ServiceHub : Factory<Any>, n_2, RespondingCallback {
  /**
   * The fields are public JVM fields read only through unchecked casts, so a slot holding the
   * wrong type fails with ClassCastException at the first method that casts it.
   */
  @JvmField var first: Any? = null
  @JvmField var second: Any? = null
  @JvmField var third: Any? = null
  @JvmField var fourth: Any? = null

  constructor(first: Any?, second: Any?, third: Any?, fourth: Any?) {
    this.first = first
    this.second = second
    this.third = third
    this.fourth = fourth
  }

  /**
   * A null request throws before the try, so it reaches the caller rather than responder.fail; any
   * Throwable from building the report, including a cast failure, goes to fail with its message,
   * which may be null.
   */
  override fun answer(request: Any?, responder: Responder) {
    if (request == null) {
      throw IllegalArgumentException("CyraRix: request can't be null")
    }
    try {
      responder.respond(buildDeviceInfo())
    } catch (e: Throwable) {
      responder.fail(e.message)
    }
  }

  /** Names of the shared preference files in the directory, without the ".xml" suffix, cached. */
  fun preferenceNames(): CopyOnWriteArraySet<String> {
    // The scan runs once and fourth caches the result, so later calls return the same set even if
    // files change; third must be the directory and first the set of names to leave out.
    if (fourth == null) {
      // listFiles gives null when the directory is missing or unreadable; that case caches an
      // empty set, and the directory is not scanned again.
      val files = (third as File).listFiles()
      val names: List<String>
      if (files != null) {
        val found = LinkedList<String>()
        names = found
        for (file in files) {
          if (file.isFile && file.name.endsWith(".xml")) {
            var name = file.name
            // Strips the four-character suffix, so settings.xml becomes settings; a file named
            // just .xml keeps its name because 4 < 4 is false.
            if (4 < name.length) {
              name = name.substring(0, name.length - 4)
            }
            if (!(first as Set<String>).contains(name)) {
              found.add(name)
            }
          } else {
            file.name
          }
        }
      } else {
        names = Collections.emptyList()
      }
      fourth = CopyOnWriteArraySet(names)
    }
    return fourth as CopyOnWriteArraySet<String>
  }

  /** The preferences of each name preferenceNames lists, opened private through the application in second. */
  fun getSharedPreferencesByName(): Map<String, SharedPreferences> {
    // Entries follow the cached set's order, which is the order listFiles returned, and the map
    // stays mutable.
    val preferences = LinkedHashMap<String, SharedPreferences>()
    for (name in preferenceNames()) {
      preferences[name] = (second as Application).getSharedPreferences(name, Context.MODE_PRIVATE)
    }
    return preferences
  }

  fun buildDeviceInfo(): DeviceReport {
    val helper = first as PackageInfoReader
    // A null base lookup skips the whole app section, leaving appInfo null while hardware and the
    // supplied sections are still filled.
    val info = helper.packageInfo(0)
    val appInfo: AppInfo?
    if (info == null) {
      appInfo = null
    } else {
      val packageName = (helper.context as Context).packageName
      val versionName = info.versionName
      val sdk = Build.VERSION.SDK_INT
      val minSdk = info.applicationInfo.minSdkVersion.toString()
      // longVersionCode exists from API 28; older releases widen the int versionCode.
      val versionCode = if (sdk >= 28) info.longVersionCode else info.versionCode.toLong()
      val targetSdkVersion = info.applicationInfo.targetSdkVersion
      // Each further lookup asks for one more part of the package info, read from activities,
      // services and requestedPermissions; a null lookup yields an empty list instead of failing.
      val activitiesInfo = helper.packageInfo(1)
      val activities: List<*> =
        if (activitiesInfo != null) helper.componentNames(activitiesInfo.activities) else Collections.emptyList<Any>()
      val servicesInfo = helper.packageInfo(4)
      val services: List<*> =
        if (servicesInfo != null) helper.componentNames(servicesInfo.services) else Collections.emptyList<Any>()
      val permissionsInfo = helper.packageInfo(4096)
      val permissions: List<*> =
        if (permissionsInfo != null) Arrays.asList(*permissionsInfo.requestedPermissions)
        else Collections.emptyList<Any>()
      appInfo = AppInfo(packageName, versionCode, versionName, minSdk, targetSdkVersion, activities, services, permissions)
    }

    // Here second must hold a DeviceContext, unlike the Application the preference methods cast it
    // to.
    val context = (second as DeviceContext).context
    val packageManager = context.packageManager
    val hasNfc = packageManager.hasSystemFeature("android.hardware.nfc")
    val hasBluetooth = packageManager.hasSystemFeature("android.hardware.bluetooth")
    val hasAccelerometer = packageManager.hasSystemFeature("android.hardware.sensor.accelerometer")
    val hasBarometer = packageManager.hasSystemFeature("android.hardware.sensor.barometer")
    val hasCompass = packageManager.hasSystemFeature("android.hardware.sensor.compass")
    val hasGyroscope = packageManager.hasSystemFeature("android.hardware.sensor.gyroscope")
    val hasCamera = packageManager.hasSystemFeature("android.hardware.camera")
    val hasFrontCamera = packageManager.hasSystemFeature("android.hardware.camera.front")
    val hasCameraFlash = packageManager.hasSystemFeature("android.hardware.camera.flash")
    val hasGps = packageManager.hasSystemFeature("android.hardware.location.gps")
    val hasNetworkLocation = packageManager.hasSystemFeature("android.hardware.location.network")
    val features = HardwareFeatures(
      hasNfc, hasBluetooth, hasAccelerometer, hasBarometer, hasCompass,
      hasGyroscope, hasCamera, hasCameraFlash, hasFrontCamera, hasGps,
      hasNetworkLocation
    )

    // getMetrics gives the usable display area and getRealSize the full panel, so the two sizes
    // can differ.
    val metrics = DisplayMetrics()
    val realSize = Point()
    val display = (context.getSystemService("window") as WindowManager).defaultDisplay
    display.getMetrics(metrics)
    display.getRealSize(realSize)
    val densityDpi = metrics.densityDpi
    val widthPixels = metrics.widthPixels.toFloat()
    val density = metrics.density
    // Dp sizes are truncated: 1080 px at density 2.625 is 411.43, stored as 411, and 2160 px gives
    // 822.
    val widthDp = (widthPixels / density).toInt()
    val heightDp = (metrics.heightPixels / density).toInt()
    val realWidth = realSize.x
    val realHeight = realSize.y
    // Diagonal of the real-pixels-per-dp ratios
    val widthRatioSquared = Math.pow(realWidth.toDouble() / widthDp, 2.0)
    // With a real size of 1080 x 2340 and 411 x 822 dp, the ratios are 2.628 and 2.847, giving
    // sqrt(6.905 + 8.104) = 3.874.
    val diagonalScale = Math.sqrt(Math.pow(realHeight.toDouble() / heightDp, 2.0) + widthRatioSquared)
    val string = context.resources.getString(R.string.screen_size_class)
    val string1 = context.resources.getString(R.string.screen_density_class)
    val string2 = context.resources.getString(R.string.screen_layout_class)
    val screen = ScreenInfo(densityDpi, widthDp, heightDp, realWidth, realHeight, string, string1, string2, diagonalScale)

    val hardware = HardwareInfo()
    hardware.a = features
    hardware.b = screen
    // The suppliers in third and fourth must return a DeviceInfo and a CryptoInfo; otherwise the
    // cast throws, which answer reports through fail.
    val thirdSection = (third as InfoSupplier).s() as DeviceInfo
    val fourthSection = (fourth as InfoSupplier).s() as CryptoInfo
    return DeviceReport(appInfo, hardware, thirdSection, fourthSection)
  }

  fun onBodyComplete(responseDone: Boolean, requestDone: Boolean, e: IOException?): IOException? {
    // The failure is recorded before the call is notified, so the connection state is already
    // updated when messageDone runs.
    if (e != null) {
      trackFailure(e)
    }
    // messageDone takes requestDone before responseDone, the reverse of this method's parameters;
    // its result is returned as is.
    val call = second as RealCall
    return call.messageDone(this, requestDone, responseDone, e)
  }

  fun buildOutputConfig(): androidx.camera.core.impl.e_2 {
    var missing: String
    // Each null slot adds its name with a leading space, so with second and fourth null the
    // message reads Missing required properties: sharedSurfaces dynamicRange.
    if (first == null) {
      missing = " surface"
    } else {
      missing = ""
    }
    if (second == null) {
      missing = missing + " sharedSurfaces"
    }
    if (third == null) {
      missing = missing + " surfaceGroupId"
    }
    if (fourth == null) {
      missing = missing + " dynamicRange"
    }
    if (missing.isNotEmpty()) {
      throw IllegalStateException("Missing required properties:" + missing)
    }
    return androidx.camera.core.impl.e_2(first as D_2, second as List<D_2>, third as Int, fourth as A_2)
  }

  /** Depth-first visit that appends [node] after its dependencies; fails on cycles. */
  fun visitNode(node: Any?, result: ArrayList<Any?>, visiting: HashSet<Any?>) {
    // A node already placed is skipped, so shared dependencies appear once; the contains check is
    // a linear scan of result.
    if (result.contains(node)) {
      return
    }
    // visiting holds only the nodes on the current recursion path, so with A depending on B and B
    // on A, visiting B finds A still on the path and throws.
    if (visiting.contains(node)) {
      throw RuntimeException("This graph contains cyclic dependencies")
    }
    visiting.add(node)
    // A node with no entry in the map in second counts as a leaf. For A with edges [B, C] and B
    // with [C], the result becomes [C, B, A].
    val edges = (second as SimpleArrayMap<Any?, Any?>).getOrDefault(node, null) as ArrayList<*>?
    if (edges != null) {
      for (i in 0 until edges.size) {
        visitNode(edges[i], result, visiting)
      }
    }
    // Removing before appending lets a later sibling that reaches this node find it in result, not
    // in visiting.
    visiting.remove(node)
    result.add(node)
  }

  fun wrapperFor(mode: androidx.appcompat.view.ActionMode): ActionModeWrapper {
    // Matching is by identity on each wrapper's b field; null entries are skipped and nothing is
    // removed here, so the list grows by one per distinct mode.
    val wrappers = third as ArrayList<ActionModeWrapper?>
    for (i in 0 until wrappers.size) {
      val wrapper = wrappers[i]
      if (wrapper != null && wrapper.b === mode) {
        return wrapper
      }
    }
    val wrapper = ActionModeWrapper(second as Context, mode)
    wrappers.add(wrapper)
    return wrapper
  }

  @Throws(SocketException::class)
  fun openWebSocketStreams(): WebSocketStreams {
    val call = second as RealCall
    // check throws IllegalStateException on a second call, so the timeout exit runs at most once
    // per call.
    check(!call.timeoutEarlyExit)
    call.timeoutEarlyExit = true
    call.timeout.exit()
    val connection = (fourth as ExchangeCodec).connection
    val socket = connection.socket!!
    val source = connection.source!!
    val sink = connection.sink!!
    // A zero soTimeout makes reads block without limit, and noNewExchanges keeps the connection
    // from serving other exchanges.
    socket.soTimeout = 0
    connection.noNewExchanges()
    return WebSocketStreams(this, source, sink)
  }

  override fun get(): Any {
    // Each call resolves all four providers in slot order and passes the results to
    // WorkInitializer_Factory.newInstance.
    val executor = (first as o0_2<*>).get() as Executor
    val store = (second as o0_2<*>).get() as EventStore
    val scheduler = (third as o0_2<*>).get() as WorkScheduler
    val guard = (fourth as o0_2<*>).get() as SynchronizationGuard
    return WorkInitializer_Factory.newInstance(executor, store, scheduler, guard)
  }

  fun onActionItemClicked(mode: androidx.appcompat.view.ActionMode, item: MenuItem): Boolean {
    val wrapper = wrapperFor(mode)
    // The item wrapper is built anew on every click, while onCreateActionMode caches menu wrappers
    // in fourth.
    val wrappedItem = MenuItemWrapperICS(second as Context, item as SupportMenuItem)
    return (first as ActionMode.Callback).onActionItemClicked(wrapper, wrappedItem)
  }

  fun onCreateActionMode(mode: androidx.appcompat.view.ActionMode, menu: MenuBuilder): Boolean {
    val wrapper = wrapperFor(mode)
    val menus = fourth as SimpleArrayMap<Any?, Any?>
    // Keyed by the MenuBuilder, so repeated creation for the same menu reuses one MenuWrapperICS.
    var wrappedMenu = menus.getOrDefault(menu, null) as Menu?
    if (wrappedMenu == null) {
      wrappedMenu = MenuWrapperICS(second as Context, menu)
      menus.put(menu, wrappedMenu)
    }
    return (first as ActionMode.Callback).onCreateActionMode(wrapper, wrappedMenu)
  }

  override fun j() {
    (second as n_2).j()
    ((third as L2.a_2).c as ArrayList<Any?>).add(B8.a_2(deserialization.ArrayArguments.compact(fourth as ArrayList<*>) as deserialization.ArrayElements))
  }

  /**
   * k, l, n, o and q pass their arguments unchanged to the n_2 in first, while j goes to the one
   * in second.
   */
  override fun k(name: Name, value: ClassLiteralValue) {
    (first as n_2).k(name, value)
  }

  override fun l(name: Name): o_2? {
    return (first as n_2).l(name)
  }

  fun preferencesByName(): Map<String, SharedPreferences> {
    // Works on a copy of the cached names. The map order follows
    // HashSet iteration, not name order.
    val names = HashSet(preferenceNames())
    val map = LinkedHashMap<String, SharedPreferences>()
    for (name in names) {
      map[name] = (second as Application).getSharedPreferences(name, Context.MODE_PRIVATE)
    }
    return Collections.unmodifiableMap(map)
  }

  override fun n(classId: ClassId, name: Name): n_2? {
    return (first as n_2).n(classId, name)
  }

  override fun o(name: Name, value: Any?) {
    (first as n_2).o(name, value)
  }

  fun readResponseHeaders(expectContinue: Boolean): ResponseBuilder? {
    try {
      val builder = (fourth as ExchangeCodec).readResponseHeaders(expectContinue)
      // A null builder is returned as is; a non-null one gets this exchange attached before the
      // caller builds the response.
      if (builder != null) {
        builder.exchange = this
      }
      return builder
    } catch (e: IOException) {
      // The failure is recorded before rethrowing, so the connection state reflects it whatever
      // the caller does next.
      trackFailure(e)
      throw e
    }
  }

  override fun q(name: Name, enumClassId: ClassId, enumEntryName: Name) {
    (first as n_2).q(name, enumClassId, enumEntryName)
  }

  fun registerHandler(messageType: Class<*>, handler: RequestHandler) {
    val registry = second as RequestTypes
    val annotation = messageType.getAnnotation(Request::class.java)
    // A type without a Request annotation is rejected before either map changes.
    if (annotation == null) {
      val locale = Locale.US
      throw IllegalArgumentException("Message type $messageType doesn't have Request annotation")
    }
    val requestName = annotation.value
    val types = registry.b as HashMap<String, Class<*>>
    // A name already in the type map throws before anything is stored; the handler check runs only
    // after the type entry is written.
    if (types.containsKey(requestName)) {
      throw IllegalArgumentException("Request is already registered")
    }
    types[requestName] = messageType
    val handlers = first as ConcurrentHashMap<String, RequestHandler>
    Preconditions.checkArgument(!handlers.containsKey(requestName), "handler must not be already registered")
    handlers[requestName] = handler
  }

  /** Reports the failure and marks the connection unusable when the error calls for it. */
  fun trackFailure(e: IOException) {
    (third as ExchangeFinder).trackFailure(e)
    val connection = (fourth as ExchangeCodec).connection
    val call = second as RealCall
    synchronized(connection) {
      if (e is StreamResetException) {
        if (e.errorCode == ErrorCode.REFUSED_STREAM) {
          // The first refused stream only raises refusedStreamCount to 1; the second makes it 2,
          // marking the connection unusable and counting a route failure.
          if (++connection.refusedStreamCount > 1) {
            connection.noNewExchanges = true
            connection.routeFailureCount++
          }
        } else if (e.errorCode != ErrorCode.CANCEL || !call.canceled) {
          connection.noNewExchanges = true
          connection.routeFailureCount++
        }
      } else if (connection.http2Connection == null || e is ConnectionShutdownException) {
        connection.noNewExchanges = true
        // connectFailed and the counter bump happen only while connection.successCount is 0.
        if (connection.successCount == 0) {
          RouteDatabase.connectFailed(call.client, connection.route, e)
          connection.routeFailureCount++
        }
      }
    }
  }

  // Kind 7 prepares the dependency graph state; any other kind the lookup tables.
  constructor(kind: Int) {
    // Any kind other than 7, zero and negatives included, takes the lookup-table branch; the kind
    // 7 pool keeps at most 10 instances.
    when (kind) {
      7 -> {
        first = Pools.SimplePool<Any>(10)
        second = SimpleArrayMap<Any?, Any?>()
        third = ArrayList<Any?>()
        fourth = HashSet<Any?>()
      }
      else -> {
        first = ArrayMap<Any?, Any?>()
        second = SparseArray<Any?>()
        third = LongSparseArray<Any?>()
        fourth = ArrayMap<Any?, Any?>()
      }
    }
  }

  /** Reads every glyph entry of the metadata: its codepoint into a char table and its node into the lookup tree. */
  constructor(typeface: Typeface, metadataList: MetadataTable) {
    fourth = typeface
    first = metadataList
    third = MetadataNode(1024)
    // A nonzero a(6) leads through a relative int in buffer d to a vector whose first int is the
    // entry count; zero means an empty table and no loop.
    val offset = metadataList.a(6)
    val count: Int
    if (offset != 0) {
      val position = offset + metadataList.a
      val vectorStart = (metadataList.d as ByteBuffer).getInt(position) + position
      count = (metadataList.d as ByteBuffer).getInt(vectorStart)
    } else {
      count = 0
    }
    // Two chars per entry leave room for a surrogate pair, so entry 3 owns chars 6 and 7; a BMP
    // codepoint fills only the first, leaving the second as char zero.
    second = CharArray(count * 2)
    // The count is read again the same way, so the loop covers exactly as many entries as the
    // table has pairs.
    val offset2 = metadataList.a(6)
    val length: Int
    if (offset2 != 0) {
      val position = offset2 + metadataList.a
      val vectorStart = (metadataList.d as ByteBuffer).getInt(position) + position
      length = (metadataList.d as ByteBuffer).getInt(vectorStart)
    } else {
      length = 0
    }
    for (index in 0 until length) {
      val rasterizer = TypefaceEmojiRasterizer(this, index)
      val item = rasterizer.c()
      val codepointOffset = item.a(4)
      val codepoint = if (codepointOffset != 0) (item.d as ByteBuffer).getInt(codepointOffset + item.a) else 0
      val charIndex = index * 2
      Character.toChars(codepoint, second as CharArray, charIndex)
      // checkArgument throws IllegalArgumentException when b() is not positive, before the node is
      // added with the range 0 to b() - 1.
      Preconditions.checkArgument(rasterizer.b() > 0, "invalid metadata codepoint length")
      val lastIndex = rasterizer.b() - 1
      (third as MetadataNode).a(rasterizer, 0, lastIndex)
    }
  }

  /**
   * All four slots stay null, so a caller must assign the slots a method casts before calling it;
   * buildOutputConfig would report all four as missing.
   */
  constructor()
}
