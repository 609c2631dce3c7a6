/*
 * Starts the SDK in one blocking call and reports the session's user list. init first starts the
 * dependency container. It then builds the key configuration on the IO dispatcher and waits for
 * it, and then runs the Bootloader. The boot outcome updates the shared SDKInitialized flag and
 * fires the one-shot callbacks stored by setSDKStartupListener. A listener registered before init
 * gets the boot outcome through those callbacks, while one registered after a successful boot is
 * called at once.
 */
package stone.application

import android.content.Context
import br.com.calnolio.selvetix.datacontainer.api.ApiProvider
import br.com.calnolio.sdk.android.commons.config.SdkConfiguration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import stone.application.bootloader.Bootloader
import stone.converter.LoggerUserModelConverter
import stone.di.SdkKoinStarter
import stone.di.StoneKoinContext
import stone.environment.Environment
import stone.logger.StoneLogger
import stone.user.UserModel
import stone.utils.GlobalInformations
import stone.utils.Stone
import stone.utils.extensions.performsAvoidingExceptions
import stone.utils.keys.KeyUtil
import stone.utils.keys.StoneKeyType
import gateway.AcquirerGateway
import security.SdkKeyConfig
import environment.SdkEnvironment

object StoneStart {

    /**
     * Created on first use and tagged with the simple class name.
     */
    private val logger: StoneLogger by lazy {
        StoneLogger.getLogger(StoneStart::class.java.simpleName)
    }

    /**
     * Each callback is cleared right after it runs, so a registered listener hears each outcome at
     * most once.
     */
    private var onBootErrorCallback: (() -> Unit)? = null
    private var onBootSuccessCallback: (() -> Unit)? = null

    /**
     * Set to true only on a successful boot and reset to false on a boot error.
     * setSDKStartupListener reads it to decide between calling now and waiting.
     */
    var SDKInitialized = false

    /**
     * Internal and mutable, so code in the same module can swap the container before init. Both
     * the startup and the Bootloader lookup go through this field.
     */
    internal var sdkKoinStarter: StoneKoinContext = SdkKoinStarter()
    private fun configureDependencyInjection(context: Context) {
        // Passes the application context so the container does not keep a shorter-lived context
        // alive.
        sdkKoinStarter.start(context.applicationContext)
    }

    private fun getEnvironmentEnum(context: Context): SdkEnvironment {
        // Maps the configured environment by constant name, so valueOf throws if the name has no
        // matching SdkEnvironment constant.
        return SdkEnvironment.valueOf(ApiProvider(context).systemConfigApi.getEnvironment().name)
    }

    private fun handleSDKBootAsComplete() {
        this.SDKInitialized = true
        this.onBootSuccessCallback?.invoke()
        this.onBootSuccessCallback = null
    }

    private fun handleSDKBootWithError(throwable: Throwable) {
        this.SDKInitialized = false
        this.onBootErrorCallback?.invoke()
        this.onBootErrorCallback = null
        // The error is logged after the listener has already been notified.
        logger.error(throwable.message, throwable)
    }

    private fun sendInitializedSuccessfullyEvent(userModelList: List<UserModel>?) {
        val logMessage = LoggerUserModelConverter.from(userModelList).toString()
        logger.info(logMessage)
    }

    private fun userModelNullOrEmpty(listUserModel: List<UserModel>?): Boolean {
        return listUserModel == null || listUserModel.isEmpty()
    }

    /**
     * Stores new callbacks in place of any earlier ones, so only the most recently registered
     * listener is notified.
     */
    fun setSDKStartupListener(listener: OnInitializeListener) {
        if (this.SDKInitialized) {
            listener.onSuccess()
        } else {
            onBootSuccessCallback = { listener.onSuccess() }
            onBootErrorCallback = { listener.onError() }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun init(context: Context, stoneKeys: MutableMap<StoneKeyType, String>? = null, acquirerGateway: AcquirerGateway = AcquirerGateway.STONE): List<UserModel>? {
        // Blocks the calling thread until configuration, the boot call and the user-list lookup
        // have all returned.
        return runBlocking {
            configureDependencyInjection(context)

            // Awaited at once, so SdkConfiguration is fully initialized before the Bootloader
            // runs.
            async(Dispatchers.IO) {
                // Production uses the release keys; every other environment falls back to the debug keys
                if (Stone.getEnvironmentFromEnvironmentEnum(getEnvironmentEnum(context)) == Environment.PRODUCTION) {
                    // A value in stoneKeys overrides its default. With a null map or a missing
                    // entry, the KeyUtil value is used. Only the HMAC key and salt differ between
                    // the two branches.
                    SdkConfiguration.init(context, SdkKeyConfig(stoneKeys?.get(StoneKeyType.HMAC_KEY) ?: KeyUtil.getClientKey(), stoneKeys?.get(StoneKeyType.HMAC_SALT) ?: KeyUtil.getSalt(),
                        stoneKeys?.get(StoneKeyType.OWL_EMAIL_KEY) ?: KeyUtil.getOwlEmailKey(), stoneKeys?.get(StoneKeyType.QRCODE_AUTHORIZATION) ?: KeyUtil.getQRCodeAuthorization(),
                        stoneKeys?.get(StoneKeyType.QRCODE_PROVIDERID) ?: KeyUtil.getQRCodeProviderId()), acquirerGateway)
                } else {
                    SdkConfiguration.init(context, SdkKeyConfig(stoneKeys?.get(StoneKeyType.HMAC_KEY) ?: KeyUtil.getClientKeyDebug(), stoneKeys?.get(StoneKeyType.HMAC_SALT) ?: KeyUtil.getSaltDebug(),
                        stoneKeys?.get(StoneKeyType.OWL_EMAIL_KEY) ?: KeyUtil.getOwlEmailKey(), stoneKeys?.get(StoneKeyType.QRCODE_AUTHORIZATION) ?: KeyUtil.getQRCodeAuthorization(),
                        stoneKeys?.get(StoneKeyType.QRCODE_PROVIDERID) ?: KeyUtil.getQRCodeProviderId()), acquirerGateway)
                }
            }.await()

            logger.info("EVENT_INITIALIZE_MOBILE_SDK")
            Stone.getSdkVersion().let { version ->
                logger.debug("STONE SDK: v{}", version)
            }

            // Exceptions thrown while resolving or starting the Bootloader go to the same error
            // handler as a reported boot failure.
            performsAvoidingExceptions(logger, {
                sdkKoinStarter.get().get<Bootloader>().execute({
                    handleSDKBootAsComplete()
                }, ::handleSDKBootWithError)
            }) {
                handleSDKBootWithError(it)
            }

            // The result comes from the global session rather than from the boot call.
            val sessionApplication = GlobalInformations.sessionApplication
            val userModelList = sessionApplication?.userModelList

            sendInitializedSuccessfullyEvent(userModelList)

            // An empty list is returned as null, so callers check one case: both an empty list and
            // a missing session yield null.
            return@runBlocking if (userModelNullOrEmpty(userModelList)) {
                logger.trace("init() = {}", null)
                null
            } else {
                logger.trace("init() = {}", userModelList)
                userModelList
            }
        }
    }

    interface OnInitializeListener {
        fun onSuccess()

        fun onError()
    }

}
