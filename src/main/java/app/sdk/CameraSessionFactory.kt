/*
 * Serves three roles from one set of seven untyped fields. As a camera factory, it lists platform
 * camera ids, caches one CameraDeviceHolder per id and builds Camera2Camera objects. As an
 * annotation visitor, it gathers argument constants into a map and turns them into an annotation
 * record. As a session starter, it posts a start-session request with device, app, monitor and
 * metadata details and decodes the reply. Which constructor or caller filled the fields decides
 * which methods work, since every method casts the slots to its own role's types.
 */
package app.sdk

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.os.Build
import android.text.TextUtils
import androidx.camera.core.impl.b_2
import androidx.camera.core.impl.r_2
import androidx.camera.core.impl.v_2
import app.adapter.CardResultListener as ApplicationHolder
import app.loader.AnnotationLoader as AnnotationCollector
import app.annotations.ArrayAnnotationVisitor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptorImpl as PendingAnnotation
import app.cyrarix.SessionHandler
import kotlin.reflect.jvm.internal.impl.SpecialJvmAnnotations
import app.camera.compat.CameraAccessWrapperException
import app.camera.compat.CameraManagerCompat
import app.camera.listener.CameraListenerRegistry
import app.camera.request.Camera2Camera
import app.camera.request.CameraDeviceHolder
import app.camera.request.CameraStateRegistry
import app.camera.selector.CameraSelector
import app.device.DeviceIdProvider
import app.encode.CameraLogger
import app.errors.ErrorResponse
import app.http.ClientException
import app.http.HttpTransport
import app.http.ServerException
import okhttp3.Headers.Companion.toHeaders
import okhttp3.RequestBody
import app.http.RequestBuilder
import app.identity.AppIdentity
import app.metadata.MetadataStore
import app.metadata.AnnotationVisitor
import app.metadata.MetadataVisitor
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name as MemberName
import app.session.AppInfo
import app.session.MonitorInfo
import app.session.SessionConnection
import app.session.SessionErrorType
import app.session.StartSessionRequest
import app.session.EventMonitor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import app.text.StringSanitizer
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.KClassValue as EnumConstantValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.EnumValue as EnumEntryValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue as Metadata
import kotlin.reflect.jvm.internal.impl.resolve.constants.KClassValue.Value.NormalClass as MetadataValue
import app.utils.CameraCompatException
import app.utils.CameraFilter
import app.message.CodecException
import app.utils.DeviceInfoProvider
import app.utils.InitializationException
import util.StringUtils2
import app.visitors.AnnotationArgumentsCollector
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.IOException
import java.io.Serializable
import java.util.Arrays
import java.util.Collections
import java.util.LinkedList

class CameraSessionFactory : MetadataVisitor, AnnotationArgumentsCollector {

    // The same slots serve three roles: the camera factory, the annotation argument visitor and
    // the session starter. For the session starter they hold, in order of declaration below:
    // the monitor list, the HTTP transport, the platform detector, the api key, the metadata
    // store, the object mapper and the device info provider.
    @JvmField
    var camerasOrSource: Any? = null
    /**
     * Camera role: the b_2 value whose a and b are handed to each camera, with b also given to the
     * compat manager. Visitor role: the argument map keyed by member name that every visit method
     * writes into and visitEnd reads.
     */
    @JvmField
    var threadsOrArguments: Any? = null
    /**
     * Camera role: the CameraManagerCompat used for ids, characteristics and holders. Visitor
     * role: the ClassDescriptor whose default type becomes the annotation's type in visitEnd.
     */
    @JvmField
    var cameraManagerOrDescriptor: Any? = null
    /**
     * Camera role: the CameraStateRegistry shared by every camera this factory creates. Visitor
     * role: the mutable list that visitEnd appends each finished annotation to.
     */
    @JvmField
    var globalStateOrResults: Any? = null
    /**
     * Camera role: the ids that passed the capability check, the only ids createCamera accepts.
     * Visitor role: the ClassId of the annotation being visited.
     */
    @JvmField
    var cameraIdsOrClassId: Any? = null
    /**
     * Camera role: the CameraListenerRegistry shared by all cameras. Visitor role: the
     * AnnotationCollector used by visitAnnotation, visitValue and visitNested.
     */
    @JvmField
    var registryOrCollector: Any? = null
    /**
     * Camera role: the v_2 dispatcher registered as a listener on the registry. Visitor role: the
     * AnnotationCollector that visitEnd asks about repeatable containers.
     */
    @JvmField
    var dispatcherOrAnnotations: Any? = null

    /**
     * Stores each argument in the slot of the same name without any check, so a slot of the wrong
     * type only fails later, as a ClassCastException in whichever method casts it.
     */
    constructor(registryOrCollector: Any?,
                threadsOrArguments: String?,
                dispatcherOrAnnotations: String?,
                cameraManagerOrDescriptor: Serializable?,
                cameraIdsOrClassId: Serializable?,
                globalStateOrResults: Any?,
                camerasOrSource: Any?) {
        this.registryOrCollector = registryOrCollector
        this.threadsOrArguments = threadsOrArguments
        this.dispatcherOrAnnotations = dispatcherOrAnnotations
        this.cameraManagerOrDescriptor = cameraManagerOrDescriptor
        this.cameraIdsOrClassId = cameraIdsOrClassId
        this.globalStateOrResults = globalStateOrResults
        this.camerasOrSource = camerasOrSource
    }

    /**
     * Builds the camera role. It lists the platform ids, optionally narrows them through the
     * filter, keeps only ids with backward-compatible capability, then creates the listener
     * registry and dispatcher. Every camera access failure, whether raised directly or while
     * filtering, is rethrown as an InitializationException.
     */
    @Throws(InitializationException::class)
    constructor(context: Context,
                threads: b_2,
                cameraFilter: CameraFilter?) {
        // Wraps the CameraManager to provide a unified interface across API levels
        camerasOrSource = HashMap<String, CameraDeviceHolder>()
        // The holder cache and the compat manager are assigned before the id filtering below,
        // because the filter loop calls getOrCreateCamera, which reads both slots.
        threadsOrArguments = threads
        val cameraManager = CameraManagerCompat.from(context, threads.b)
        cameraManagerOrDescriptor = cameraManager

        // Create the shared global state registry for the factory.
        globalStateOrResults = CameraStateRegistry.from(context)

        val availableCameraIds =
         ArrayList<String>()

        // Get the camera ids from the CameraManager, optionally narrowed by the camera filter.
        try {
            // A CameraAccessException from the platform id list is wrapped here, so the outer
            // catch turns it into InitializationException(CameraCompatException(...)).
            val platformManager = cameraManager.impl
            val cameraIdArray: Array<String> = try {
                (platformManager.cameraManager as CameraManager).cameraIdList
            } catch (e: CameraAccessException) {
                throw CameraAccessWrapperException(e)
            }
            val cameraIdList = Arrays.asList(*cameraIdArray)

            // Without a filter every platform id is kept, in platform order.
            if (cameraFilter == null) {
                for (id in cameraIdList) {
                    availableCameraIds.add(id)
                }
            } else {
                // The skipped id is dropped before filtering and never reaches the available list.
                // An IllegalStateException from the lookup means no id is skipped. Example: ids
                // "0","1","2" with "1" skipped give holders for "0" and "2" to the filter.
                val skippedCameraId: String? = try {
                    CameraSelector.findSkippedCameraId(cameraManager, cameraFilter.getCriteria(), cameraIdList)
                } catch (e: IllegalStateException) {
                    null
                }

                val secondaryCameras = ArrayList<CameraDeviceHolder>()

                genericLoop@ for (id in cameraIdList) {
                    if (id == skippedCameraId) {
                        continue@genericLoop
                    }
                    // Holders created here stay in the cache, so a later createCamera for the same
                    // id reuses them instead of building new ones.
                    secondaryCameras.add(getOrCreateCamera(id))
                }

                val filteredCameras = cameraFilter.filter(secondaryCameras)
                for (secondaryCamera in filteredCameras) {
                    // Each camera the filter returns is cast to r_2 and its b() gives the id that
                    // is kept, so only ids the filter returns survive.
                    availableCameraIds.add((secondaryCamera as r_2).b())
                }
            }
        } catch (e: CameraAccessWrapperException) {
            throw InitializationException(CameraCompatException(e))
        } catch (e: CameraCompatException) {
            throw InitializationException(e)
        }

        val cameraIdsWithCapabilities = ArrayList<String>()

        val robo = "robolectric"

        // Determine the set of compatible cameras based on their exposed capabilities.
        // Cameras "0" and "1" and all cameras under Robolectric are kept without checking.
        for (cameraId in availableCameraIds) {
            if (cameraId == "0" || cameraId == "1") {
                cameraIdsWithCapabilities.add(cameraId)
            } else if (robo != Build.FINGERPRINT) {
                val availableCapabilities = try {
                    (cameraManagerOrDescriptor as CameraManagerCompat)
                        .getCameraCharacteristicsCompat(cameraId)
                        .get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES)
                } catch (e: CameraAccessWrapperException) {
                    throw InitializationException(CameraCompatException(e))
                }
                // A camera whose capability array is missing or lacks BACKWARD_COMPATIBLE is
                // dropped and only logged. For example, an id "2" that reports only depth output
                // never reaches the available list.
                if (availableCapabilities != null &&
                    availableCapabilities.contains(
                        CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE
                    )
                ) {
                    cameraIdsWithCapabilities.add(cameraId)
                } else {
                    CameraLogger.log("Camera2CameraFactory")
                }
            } else {
                cameraIdsWithCapabilities.add(cameraId)
            }
        }
        // This list is what createCamera's require checks against, so dropped ids cannot be opened
        // through this factory.
        cameraIdsOrClassId = cameraIdsWithCapabilities

        // Create the shared dispatcher for the factory and register it with the listener registry.
        val registry = CameraListenerRegistry(cameraManagerOrDescriptor as CameraManagerCompat)
        registryOrCollector = registry
        // The dispatcher is wrapped around the registry and also appended to the registry's
        // listener list, so both sides hold the same dispatcher for every camera made later.
        val dispatcher = v_2(registry)
        dispatcherOrAnnotations = dispatcher
        (registry.listeners as ArrayList<Any?>).add(dispatcher)
    }

    /**
     * Leaves every slot null, so any method called before the slots are assigned fails at its
     * first cast.
     */
    constructor()

    /**
     * Builds or reuses the cached AppInfo and collects monitor names and a metadata snapshot. It
     * detects the app framework, serializes the request as JSON and POSTs it to sessions/start. A
     * 200 response is decoded into a SessionConnection; any other code ends in a ServerException
     * or ClientException.
     */
    fun startSession(connectionToken: String?): SessionConnection {
        val provider = dispatcherOrAnnotations as DeviceInfoProvider
        // The device and application info is built once and cached on the provider.
        val appInfo = synchronized(provider) {
            // Only the first call fills appInfo, under the provider lock. Later calls return the
            // same object, so values such as version or user seen at that moment stay fixed.
            if (provider.appInfo == null) {
                val manufacturer = Build.MANUFACTURER
                val model = Build.MODEL
                // The raw, unsanitized pair joined by a space, for example "Maker" and "Phone 7"
                // give "Maker Phone 7". It is also the fallback display name.
                val deviceModel = manufacturer + " " + model
                val deviceName: String?
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    val adapter = BluetoothAdapter.getDefaultAdapter()
                    if (adapter == null) {
                        val sanitizedManufacturer = StringSanitizer.sanitize(Build.MANUFACTURER)
                        var name = StringSanitizer.sanitize(Build.MODEL)
                        if (!name.startsWith(sanitizedManufacturer)) {
                            name = StringUtils2.concat(sanitizedManufacturer, " ", name)
                        }
                        deviceName = name
                    } else {
                        deviceName = StringSanitizer.sanitize(adapter.name)
                    }
                } else {
                    deviceName = null
                }
                val sanitizedModel = StringSanitizer.sanitize(model)
                val osVersion = StringSanitizer.sanitize(Build.VERSION.RELEASE)
                val displayName = if (TextUtils.isEmpty(deviceName)) deviceModel else deviceName!!
                val identity = provider.identity as AppIdentity
                // The device id is fetched at most once per identity, under its lock, and stored
                // back for reuse.
                val deviceId = synchronized(identity) {
                    var id = identity.deviceId as String?
                    if (id == null) {
                        id = DeviceIdProvider.getDeviceId(identity.application as Application)
                        identity.deviceId = id
                    }
                    id
                }
                val userId = identity.currentUser().value
                val labelContext: Context = (provider.appHolder as ApplicationHolder).application as Application
                val appName = labelContext.applicationInfo.loadLabel(labelContext.packageManager).toString()
                val versionNameContext: Context = (provider.appHolder as ApplicationHolder).application as Application
                // If the package lookup fails, versionName stays null and versionCode stays 0,
                // which is sent as the text "0".
                var versionName: String? = null
                try {
                    versionName = versionNameContext.packageManager
                        .getPackageInfo(versionNameContext.packageName, 0).versionName
                } catch (e: PackageManager.NameNotFoundException) {
                    // version name stays null
                }
                val versionCodeContext: Context = (provider.appHolder as ApplicationHolder).application as Application
                var versionCode = 0
                try {
                    versionCode = versionCodeContext.packageManager
                        .getPackageInfo(versionCodeContext.packageName, 0).versionCode
                } catch (e: PackageManager.NameNotFoundException) {
                    // version code stays 0
                }
                val versionCodeText = versionCode.toString()
                val packageName = ((provider.appHolder as ApplicationHolder).application as Application).packageName
                val installer = (provider.appHolder as ApplicationHolder).getInstaller()
                val enabled = !identity.isDisabled()
                provider.appInfo = AppInfo(
                    sanitizedModel,
                    deviceModel,
                    osVersion,
                    displayName,
                    deviceId,
                    userId,
                    appName,
                    versionName,
                    versionCodeText,
                    packageName,
                    installer,
                    enabled
                )
            }
            provider.appInfo as AppInfo
        }

        // Only each monitor's name is sent, in list order.
        val monitorInfos = LinkedList<MonitorInfo>()
        for (monitor in camerasOrSource as ArrayList<EventMonitor>) {
            val monitorId = monitor.getMonitorName()
            monitorInfos.add(MonitorInfo(monitorId))
        }

        val store = cameraIdsOrClassId as MetadataStore
        // store.values is copied while the lock is held, and Collections.unmodifiableMap wraps the
        // copy as a read-only view.
        val metadata = synchronized(store) {
            Collections.unmodifiableMap(HashMap(store.values as HashMap<String, String>))
        }

        // Flutter is checked first, then React Native, giving "flutter", "ReactNative" or
        // "native". Each class lookup passes initialize false, so no class initializer runs. A
        // missing class, whether signalled by ClassNotFoundException or NoClassDefFoundError,
        // counts as absent.
        var isFlutter = false
        try {
            Class.forName("io.flutter.app.FlutterApplication", false, javaClass.classLoader)
            isFlutter = true
        } catch (e: NoClassDefFoundError) {
            // not a Flutter application
        } catch (e: ClassNotFoundException) {
            // not a Flutter application
        }
        val framework: String
        if (isFlutter) {
            framework = "flutter"
        } else {
            var isReactNative = true
            try {
                Class.forName("com.facebook.react.ReactApplication", false, javaClass.classLoader)
            } catch (e: NoClassDefFoundError) {
                isReactNative = false
            } catch (e: ClassNotFoundException) {
                isReactNative = false
            }
            framework = if (isReactNative) "ReactNative" else "native"
        }

        val apiKey = globalStateOrResults as String
        val request = StartSessionRequest(apiKey, connectionToken, appInfo, monitorInfos, metadata, framework)
        // Any Throwable during serialization, not just IOException, becomes a CodecException, so
        // no request is sent.
        val json = try {
            (registryOrCollector as ObjectMapper).writeValueAsString(request)
        } catch (e: Throwable) {
            throw CodecException("Serialization start session request failed", e)
        }

        // The User-Agent is a fixed product prefix followed by app name and version in
        // parentheses, taken from the cached AppInfo.
        val headers = Collections.singletonMap(
            "User-Agent",
            StringUtils2.concat("CyraRix/1.5.0 (", appInfo.appName, "-", appInfo.appVersion, ")")
        )
        val transport = threadsOrArguments as HttpTransport
        val requestBuilder = RequestBuilder()
        // addPathSegments splits on the slash, so two segments are appended. A base path "/v1/"
        // becomes "/v1/sessions/start".
        val urlBuilder = transport.baseUrl.newBuilder()
        urlBuilder.addPathSegments("sessions/start")
        requestBuilder.url = urlBuilder.build()
        requestBuilder.headers = headers.toHeaders().newBuilder()
        requestBuilder.method("POST", RequestBody.create(HttpTransport.JSON, json))
        val response = transport.execute(requestBuilder.build())
        val code = response.code
        // Only exactly 200 counts as success. A 201 or a redirect status falls through to the
        // client-error path below.
        if (code == 200) {
            val body = response.body as String?
            try {
                return (registryOrCollector as ObjectMapper).readValue(body, SessionConnection::class.java)
            } catch (e: IOException) {
                throw CodecException("Deserialization response failed", e)
            }
        }
        val body = response.body as String?
        if (code >= 500) {
            throw ServerException(SessionErrorType.UNKNOWN)
        }
        // A body that does not parse as ErrorResponse also gives UNKNOWN.
        val error = try {
            (registryOrCollector as ObjectMapper).readValue(body, ErrorResponse::class.java)
        } catch (e: IOException) {
            throw ClientException(SessionErrorType.UNKNOWN)
        }
        // The errorCode must equal a constant's name exactly. A code with no matching constant, or
        // a null error or code, yields UNKNOWN.
        throw ClientException(SessionErrorType.values().firstOrNull { it.name == error?.errorCode } ?: SessionErrorType.UNKNOWN)
    }

    /**
     * Returns the cached holder for the id, creating and storing it on first use. If the holder
     * constructor throws CameraAccessWrapperException, nothing is stored and a
     * CameraCompatException is thrown.
     */
    @Throws(CameraCompatException::class)
    fun getOrCreateCamera(cameraId: String): CameraDeviceHolder {
        val cameraDevices = camerasOrSource as HashMap<String, CameraDeviceHolder>
        try {
            return cameraDevices.getOrPut(cameraId) {
                CameraDeviceHolder(cameraId, cameraManagerOrDescriptor as CameraManagerCompat)
            }
        } catch (e: CameraAccessWrapperException) {
            throw CameraCompatException(e)
        }
    }

    @Throws(CameraCompatException::class)
    fun createCamera(cameraId: String): Camera2Camera {
        // Ids that were skipped, filtered out or failed the capability check throw
        // IllegalArgumentException here, even if their holder is already cached.
        require((cameraIdsOrClassId as ArrayList<*>).contains(cameraId)) { "The given camera id is not on the available camera id list." }
        val cameraDevice = getOrCreateCamera(cameraId)
        val threads = threadsOrArguments as b_2
        // The registry, dispatcher and state registry are the factory's shared instances, so all
        // cameras from one factory share them.
        return Camera2Camera(
            cameraManagerOrDescriptor as CameraManagerCompat,
            cameraId,
            cameraDevice,
            registryOrCollector as CameraListenerRegistry,
            dispatcherOrAnnotations as v_2,
            threads.a,
            threads.b,
            globalStateOrResults as CameraStateRegistry
        )
    }

    /**
     * Finishes one annotation. It returns without adding anything when the annotation is a
     * container of a repeatable annotation, or when it is the Repeatable annotation whose value
     * class is such a container. Otherwise it appends a PendingAnnotation built from the
     * descriptor's type, the collected arguments and the source.
     */
    override fun visitEnd() {
        val arguments = threadsOrArguments as HashMap<MemberName?, Any?>
        val annotations = dispatcherOrAnnotations as AnnotationCollector
        val targetClassId = cameraIdsOrClassId as ClassId
        var skipped = false
        // For this annotation class, the class passed as its "value" argument decides whether it is skipped
        if (targetClassId == SpecialJvmAnnotations.INSTANCE.getJAVA_LANG_ANNOTATION_REPEATABLE()) {
            val annotationTarget = arguments[MemberName.identifier("value")]
            // Only an EnumConstantValue holding a MetadataValue can mark the annotation as
            // skipped. Any other constant, or a missing "value" argument, leaves skipped false.
            val constant: ConstantValue<*>? = annotationTarget as? EnumConstantValue
            if (constant != null) {
                val metadataValue = constant.value as? MetadataValue
                if (metadataValue != null) {
                    skipped = annotations.isRepeatableContainer(metadataValue.classId)
                }
            }
        }
        if (skipped) {
            return
        }
        if (annotations.isRepeatableContainer(targetClassId)) {
            return
        }
        val annotation = PendingAnnotation(
            (cameraManagerOrDescriptor as ClassDescriptor).getDefaultType(),
            arguments as Map<MemberName, ConstantValue<*>>,
            camerasOrSource as SourceElement
        )
        (globalStateOrResults as MutableList<Any?>).add(annotation)
    }

    /**
     * Stores the class literal as an EnumConstantValue under the member name. Like every visit
     * method, it overwrites an earlier entry with the same name.
     */
    override fun visitProperty(name: MemberName?, metadata: Metadata) {
        val enumConstant = EnumConstantValue(MetadataValue(metadata))
        (threadsOrArguments as HashMap<MemberName?, Any?>)[name] = enumConstant
    }

    /**
     * The returned SessionHandler receives this object and reads its slots through the getters
     * below.
     */
    override fun visitAnnotation(name: MemberName?): AnnotationVisitor? {
        return SessionHandler(registryOrCollector as AnnotationCollector, name, this)
    }

    /**
     * The collector converts the raw value into a constant before it is stored.
     */
    override fun visitValue(name: MemberName?, value: Any?) {
        val constantValue = AnnotationCollector.createConstant(registryOrCollector as AnnotationCollector, name, value)
        (threadsOrArguments as HashMap<MemberName?, Any?>)[name] = constantValue
    }

    /**
     * The nested visitor fills annotationValues, and the ArrayAnnotationVisitor is given that list
     * together with this object's argument map and the member name.
     */
    override fun visitNested(classId: ClassId?, name: MemberName?): MetadataVisitor? {
        // Nested annotations are collected into their own list by a separate visitor
        val annotationValues = ArrayList<Any?>()
        val source: SourceElement = SourceElement.NO_SOURCE
        val nestedVisitor = (registryOrCollector as AnnotationCollector).nestedAnnotationVisitor(classId, source, annotationValues)
        return ArrayAnnotationVisitor(nestedVisitor, threadsOrArguments as HashMap<MemberName?, Any?>, name, annotationValues)
    }

    /**
     * An enum argument is stored as the entry's class id and entry name.
     */
    override fun visitArgument(name: MemberName?, classId: ClassId, enumName: MemberName) {
        val enumEntry = EnumEntryValue(classId, enumName)
        (threadsOrArguments as HashMap<MemberName?, Any?>)[name] = enumEntry
    }

    // As the annotation argument collector, the slots seen by the array visitors (SessionHandler).
    override fun getLoader(): Any? = registryOrCollector

    override fun getClassId(): Any? = cameraIdsOrClassId

    override fun getClassDescriptor(): Any? = cameraManagerOrDescriptor

    override fun getArguments(): Any? = threadsOrArguments

    /**
     * The same list that visitEnd appends finished annotations to.
     */
    override fun getResults(): Any? = globalStateOrResults
}
