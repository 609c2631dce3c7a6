/*
 * Base for background provider tasks. It holds the current user model, cache helper and
 * transaction repository, and runs a shared precheck in doInBackground before subclasses do their
 * own work. The precheck takes an explicit user model or the first session entry and, if one
 * exists, checks the SDK version through VersionHelper. An outdated version records
 * SDK_VERSION_OUTDATED and returns false, which subclasses use to skip their work. It also
 * resolves the calling app's name, package and version.
 */
package stone.providers

import android.accounts.NetworkErrorException
import android.content.Context
import android.content.pm.PackageManager
import stone.application.StoneStart
import stone.application.enums.ErrorsEnum
import stone.converter.LoggerErrorListConverter
import stone.environment.Environment
import stone.exception.VersionOutdatedException
import stone.logger.StoneLogger
import stone.repository.remote.version.RemoteVersionRepository
import stone.repository.transaction.TransactionRepository
import stone.user.UserModel
import stone.utils.CacheHelper
import stone.utils.GlobalInformations
import stone.utils.RequestAsyncTaskAbstract
import stone.utils.Stone
import stone.utils.VersionHelper

open class BaseProvider : RequestAsyncTaskAbstract {

    /**
     * Reading any of these three before setClientAppInfo throws
     * UninitializedPropertyAccessException.
     */
    lateinit var clientAppName: String
    lateinit var clientAppVersionName: String
    lateinit var clientPackageName: String
    /**
     * Anyone can read it, but only this class assigns it: through the constructor,
     * setUserModel(stoneCode) or the session fallback.
     */
    var currentUserModel: UserModel? = null
        private set
    private var cacheHelper: CacheHelper? = null
    protected lateinit var transactionRepository: TransactionRepository

    private val remoteVersionRepository = RemoteVersionRepository()

    /** Name the provider logs under; subclasses give their own. */
    open val tag: String get() = javaClass.simpleName

    /**
     * Resolves cacheHelper and transactionRepository from the dependency container; the injecting
     * constructors below skip this.
     */
    constructor(context: Context) : super(context) {
        setupDependencies()
    }

    constructor(context: Context, userModel: UserModel) : this(context) {
        currentUserModel = userModel
    }

    constructor(
        context: Context, cacheHelper: CacheHelper, transactionRepository: TransactionRepository
    ) : super(context) {
        this.cacheHelper = cacheHelper
        this.transactionRepository = transactionRepository
    }

    constructor(
        context: Context,
        cacheHelper: CacheHelper,
        transactionRepository: TransactionRepository,
        errorsList: List<ErrorsEnum>
    ) : super(context, errorsList) {
        this.cacheHelper = cacheHelper
        this.transactionRepository = transactionRepository
    }

    /**
     * A null or empty name falls back to the package manager's application label, and then to
     * "Unknown".
     */
    private fun handleAppName(appName: String?): String = appName?.takeIf { it.isNotEmpty() }
        ?: context.applicationInfo.let { it ->
            context.packageManager.getApplicationLabel(it)?.toString() ?: "Unknown"
        }

    private fun hasUserActivated(): Boolean = currentUserModel !== null

    /**
     * Three outcomes: if the version is neither required nor recommended it throws; if it is
     * required but not recommended it logs a warning; otherwise it passes silently. It needs
     * currentUserModel and cacheHelper to be non-null.
     */
    @Throws(NetworkErrorException::class, VersionOutdatedException::class)
    private fun isSdkVersionUpdated() = VersionHelper(
        currentUserModel!!, "null", cacheHelper!!, remoteVersionRepository
    ).let {
        if (!it.isRequiredVersion && !it.isRecommendedVersion) {
            throw VersionOutdatedException(it.outdatedErrorMessage)
        }

        if (it.isRequiredVersion && !it.isRecommendedVersion) {
            logger.warn("EVENT_IS_SDK_VERSION_UPDATED", it.outdatedWarningMessage)
        }
    }

    /**
     * A model set earlier is kept; otherwise the first session entry is used, or null when the
     * list is empty.
     */
    private fun setUserModel() {
        if (currentUserModel == null) {
            currentUserModel = GlobalInformations.sessionApplication.userModelList?.let {
                when {
                    it.isNotEmpty() -> it[0]
                    else -> null
                }
            }
        }
    }

    /**
     * Returns false only for an outdated version. Any other exception is logged and caches
     * KEY_REQUEST_SUCCEEDED as false, but still returns true, so the subclass carries on. With no
     * user model the version check is skipped.
     */
    override fun doInBackground(vararg params: Any?): Any? = logger.info("doInBackground()")
        .let {
            try {
                setUserModel()

                when {
                    hasUserActivated() -> isSdkVersionUpdated()
                }

                return true
            } catch (exception: VersionOutdatedException) {
                errorsList.add(ErrorsEnum.SDK_VERSION_OUTDATED)
                logger.error("ERROR_BASE_PROVIDER: ${LoggerErrorListConverter.from(errorsList)}", exception)

                success = false
                return false
            } catch (exception: Exception) {
                logger.error("ERROR_BASE_PROVIDER", exception)
                cacheHelper!!.save(CacheHelper.KEY_REQUEST_SUCCEEDED, false)
            }

            return true
        }

    private fun setupDependencies() {
        cacheHelper = StoneStart.sdkKoinStarter.get().get<CacheHelper>()
        transactionRepository = StoneStart.sdkKoinStarter.get().get()
    }

    fun getEnvironment(): Environment = Stone.getEnvironment()

    fun setClientAppInfo(context: Context) {
        logger.info("SetClientAppInfo()")
        clientAppName = handleAppName(Stone.getAppName())
        clientPackageName = context.packageName

        // A missing versionName or an unknown package both give "Unknown".
        clientAppVersionName =
            try {
                val manager = context.packageManager
                val info = manager.getPackageInfo(context.packageName, 0)
                info.versionName ?: "Unknown"
            } catch (exception: PackageManager.NameNotFoundException) {
                "Unknown"
            }
    }

    /**
     * Replaces any current model with a new one that holds only this code.
     */
    fun setUserModel(stoneCode: String) {
        logger.trace("setUserModel(stoneCode = {})", stoneCode)

        currentUserModel = UserModel().apply {
            this.stoneCode = stoneCode
        }
    }

    companion object {
        private val logger = StoneLogger.getLogger("BaseProvider")
    }
}
