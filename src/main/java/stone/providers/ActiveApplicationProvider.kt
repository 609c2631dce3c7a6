/*
 * Activates or deactivates merchant codes as a background task built on BaseProvider. The public
 * activate and deactivate methods store the target codes and a method code, then start the base
 * task; doInBackground runs the base precheck and then handleActivation picks a branch from
 * method. Activation checks connectivity, then calls the remote activation API for each distinct
 * new code, waiting on a latch for each reply. The results are staged and only copied into the
 * shared session user list and the merchant repository once every call has succeeded. Any failure
 * adds to errorsList, is logged, and leaves success false.
 */
package stone.providers

import android.app.Activity
import android.content.Context
import android.os.Build
import br.com.calnolio.sdk.android.activation.domain.model.api.ActivationApi
import br.com.calnolio.sdk.android.activation.domain.model.api.response.Result
import br.com.calnolio.sdk.android.commons.exceptions.http.ConnectException
import br.com.calnolio.sdk.android.commons.exceptions.http.ReadException
import java.util.concurrent.CountDownLatch
import stone.application.StoneStart
import stone.application.enums.ErrorsEnum
import stone.database.transaction.InternalTransactionDAO
import stone.exception.ConnectionNotFoundException
import stone.exception.InvalidStoneCodeException
import stone.exception.UserNotActivatedException
import stone.logger.LoggerEventEnum
import stone.logger.StoneLogger
import stone.providers.model.activation.ActivationPinPadInfo
import stone.providers.model.activation.ActivationRequest
import stone.repository.merchant.MerchantRepository
import stone.user.UserModel
import stone.utils.ConnectionValidator
import stone.utils.GlobalInformations
import stone.utils.extensions.fillActivationMerchant

class ActiveApplicationProvider : BaseProvider {
    /**
     * Null until the list constructor or activate(list) sets it; execute() dereferences it with
     * !!.
     */
    private var stoneCodesToActivate: List<String>? = null
    /**
     * Branch selector read by doInBackground and handleActivation; each public entry point
     * overwrites it before starting the task.
     */
    private var method: Int = METHOD_ACTIVATE
    /**
     * Target of deactivate(stoneCode) only; the activation path uses the parameter of the same
     * name instead.
     */
    private var stoneCode: String? = null
    /**
     * Holds the session's own list object, so adding or removing here changes the session state
     * seen by other code.
     */
    private val userModelList: MutableList<UserModel> =
        GlobalInformations.sessionApplication.userModelList
    /**
     * Staging area filled by callActivate. It is merged only by saveActivationData, so if a later
     * code fails, codes activated earlier in the same batch are neither added to the session nor
     * saved.
     */
    private val userModelListToSave = ArrayList<UserModel>()

    private val merchantRepository: MerchantRepository =
        StoneStart.sdkKoinStarter.get().get()

    constructor(context: Context) : super(context)

    constructor(context: Context, stoneCodeList: List<String>) : this(context) {
        stoneCodesToActivate = stoneCodeList
    }

    private fun activateStoneCodes() {
        executeStandaloneActivation()
    }

    /**
     * Turns the asynchronous API reply into a synchronous result: the callbacks record an error,
     * the thread waits on the latch, and any error is rethrown so the batch loop in
     * executeStandaloneActivation stops.
     */
    private fun callActivate(stoneCode: String) {
        val userModel = UserModel()

        val pinPadInfo = ActivationPinPadInfo(context)
        val activationRequest = ActivationRequest(stoneCode, pinPadInfo)

        var error: Throwable? = null
        // Count of one: whichever callback runs first releases the await below.
        val lock = CountDownLatch(1)

        ActivationApi.get().activate(activationRequest, { it ->
            logger.error("activation result: $it")
            when (it) {
                is Result.Success -> userModel.fillActivationMerchant(it.merchant)
                else -> {
                    val errorResult = it as Result.Error
                    errorsList.add(ErrorsEnum.COULD_NOT_ACTIVATE_WITH_ACCEPTOR_CONFIGURATION_UPDATE_DATA_NULL)
                    error = UserNotActivatedException(errorResult.additionalInfo)
                }
            }

            lock.countDown()
        }, {
            // Connect and read exceptions are replaced by their underlying cause; any other
            // exception is kept as it is.
            error = if (it is ConnectException || it is ReadException) it.cause!! else it
            lock.countDown()
        })

        // Blocks until one of the callbacks above has reported the outcome
        lock.await()

        // Rethrown on the worker thread, so executeStandaloneActivation's catch blocks classify
        // it.
        error?.let { throw it }

        userModel.apply {
            userPhone.merchantAndroidVersion = Build.VERSION.RELEASE
            userPhone.merchantPhoneFactory = Build.MANUFACTURER
            userPhone.merchantPhoneModel = Build.MODEL
            merchantPassword = "1234"
            this.stoneCode = stoneCode
        }

        // Staged only; nothing is persisted until saveActivationData.
        userModelListToSave.add(userModel)
        logger.logInfo(stone.logger.LoggerEventEnum.EVENT_ACTIVATE_SUCCESS, stoneCode)
    }

    /**
     * Removes a single code from the session list and the repository, after deleting that
     * merchant's stored transactions by its saleAffiliationKey.
     */
    private fun deactivateStoneCode(): Any? {
        try {
            var userModelToRemove: UserModel? = null
            for (userModel in userModelList) {
                if (userModel.stoneCode == stoneCode) {
                    userModelToRemove = userModel
                    logger.logInfo(LoggerEventEnum.EVENT_ATTEMPT_DEACTIVATE, currentUserModel)

                    InternalTransactionDAO(context).deleteBySak(userModel.saleAffiliationKey)
                    // Only the first matching entry is handled; a duplicate entry would stay in
                    // the list.
                    break
                }
            }

            // An unknown code records INVALID_STONECODE and then throws; the catch below also adds
            // GENERIC_ERROR, so errorsList ends up holding both.
            if (userModelToRemove == null) {
                errorsList.add(ErrorsEnum.INVALID_STONECODE)
                throw InvalidStoneCodeException("Stonecode doesn't exist in the list of activated stonecodes!")
            }

            userModelList.remove(userModelToRemove)
            merchantRepository.delete(userModelToRemove.stoneCode)
            success = true

            logger.logInfo(LoggerEventEnum.EVENT_DEACTIVATE_SUCCESS, currentUserModel)
        } catch (exception: Exception) {
            errorsList.add(ErrorsEnum.GENERIC_ERROR)
            logger.error(exception.message, exception)
            logger.logError(
                LoggerEventEnum.ERROR_DEACTIVATE,
                LoggerEventEnum.ERROR_DEACTIVATE_INFO,
                exception,
                errorsList,
                currentUserModel
            )
        }
        tryCloseDialog()
        return null
    }

    /**
     * Clears every session entry. The repository is wiped only when currentUserModel is set, which
     * the base precheck does from the first session entry, so it is non-null whenever the list had
     * entries.
     */
    private fun deactivateStoneCodes(): Any? {
        try {
            logger.logInfo(LoggerEventEnum.EVENT_ATTEMPT_DEACTIVATE, currentUserModel)
            userModelList.clear()

            when (currentUserModel) {
                null -> null
                else -> merchantRepository.deleteAll()
            }

            success = true
            logger.logInfo(LoggerEventEnum.EVENT_DEACTIVATE_SUCCESS, currentUserModel)
        } catch (exception: java.lang.Exception) {
            logger.error(exception.message, exception)
            logger.logError(
                LoggerEventEnum.ERROR_DEACTIVATE,
                LoggerEventEnum.ERROR_DEACTIVATE_INFO,
                exception,
                errorsList,
                currentUserModel
            )
        }
        tryCloseDialog()
        return null
    }

    /**
     * Runs the whole batch inside one try, so the first failing code aborts all remaining codes.
     */
    private fun executeStandaloneActivation() {
        try {
            ConnectionValidator(context).testConnection()

            // The HashSet drops duplicates: ["123456789", "123456789"] leads to a single API call.
            // Iteration order is not the input order.
            HashSet(stoneCodesToActivate).forEach { stoneCode ->
                if (!isAlreadyActivated(stoneCode) && isValidStoneCode(stoneCode)) {
                    logger.logInfo(LoggerEventEnum.EVENT_ATTEMPT_ACTIVATE, stoneCode)
                    callActivate(stoneCode)
                }
            }

            saveActivationData()
            success = true
        } catch (connectionNotFoundException: ConnectionNotFoundException) {
            errorsList.add(ErrorsEnum.CONNECTION_NOT_FOUND)

            logger.error(connectionNotFoundException.message, connectionNotFoundException)
            logger.logError(
                LoggerEventEnum.ERROR_ACTIVATE,
                LoggerEventEnum.ERROR_ACTIVATE_INFO,
                connectionNotFoundException,
                errorsList,
                stoneCodesToActivate
            )
        } catch (exception: Exception) {
            errorsList.add(ErrorsEnum.GENERIC_ERROR)

            logger.error(exception.message, exception)
            logger.logError(
                LoggerEventEnum.ERROR_ACTIVATE,
                LoggerEventEnum.ERROR_ACTIVATE_INFO,
                exception,
                errorsList,
                stoneCodesToActivate
            )
        }
        tryCloseDialog()
    }

    private fun isAlreadyActivated(stoneCode: String) = userModelList.any {
        stoneCode == it.stoneCode
    }

    /**
     * Passes only codes exactly 9 characters long; any other length records INVALID_STONECODE and
     * throws.
     */
    @Throws(InvalidStoneCodeException::class)
    private fun isValidStoneCode(currentStoneCode: String): Boolean {
        if (currentStoneCode.length != 9) {
            errorsList.add(ErrorsEnum.INVALID_STONECODE)
            throw InvalidStoneCodeException("Your Stone Code exceeded 9 characters.")
        }

        return true
    }

    /**
     * Unknown method values fall to null and do nothing; METHOD_ACTIVATE_STONE_POS is diverted in
     * doInBackground before it gets here.
     */
    private fun handleActivation() = when (method) {
        METHOD_ACTIVATE, METHOD_ACTIVATE_STONE_POS -> activateStoneCodes()
        METHOD_DEACTIVATE -> deactivateStoneCodes()
        METHOD_DEACTIVATE_ONLY_ONE -> deactivateStoneCode()
        else -> null
    }

    /**
     * Appends the staged models to the session list, then saves each one to the repository, in
     * that order.
     */
    private fun saveActivationData() = logger.trace("saveActivationData()").also {
        userModelList.addAll(userModelListToSave)

        userModelListToSave.forEach(merchantRepository::save)
        logger.trace("saveActivationData")
    }

    /**
     * When the context is an Activity, the base callback is posted to its UI thread; otherwise it
     * runs on the current thread.
     */
    override fun callStoneCallBackIfNeeded() {
        if (context !is Activity) {
            super.callStoneCallBackIfNeeded()
            return
        }

        (context as Activity).runOnUiThread { super.callStoneCallBackIfNeeded() }
    }

    override fun doInBackground(vararg params: Any?): Any? {
        logger.trace("doInBackground()")

        // A false result from the base means the SDK version check failed; success is then
        // returned without doing any work.
        if (!(super.doInBackground(*params) as Boolean)) {
            return success
        }

        when {
            method == METHOD_ACTIVATE_STONE_POS -> handleStonePOSNotExistentOrMisconfigured()
            else -> handleActivation()
        }

        // Returns null; callers read the outcome from success and errorsList.
        logger.trace("doInBackground() = {}", null)
        return null
    }

    private fun handleStonePOSNotExistentOrMisconfigured() {
        errorsList.add(ErrorsEnum.NOT_STONE_POS_OR_POS_MISCONFIGURED)
        logger.error(ErrorsEnum.NOT_STONE_POS_OR_POS_MISCONFIGURED.toString())

        success = false
        tryCloseDialog()
    }

    companion object {
        private const val METHOD_ACTIVATE = 1
        private const val METHOD_DEACTIVATE = 2
        private const val METHOD_DEACTIVATE_ONLY_ONE = 3
        private const val METHOD_ACTIVATE_STONE_POS = 4

        private val logger = StoneLogger.getLogger("ActiveApplicationProvider")
    }

    /**
     * Sets the user model from the code before the list overload sets it again to the same code.
     */
    fun activate(stoneCode: String) {
        setUserModel(stoneCode)
        activate(listOf(stoneCode))
    }

    /**
     * Blank entries are dropped. If nothing remains (e.g. ["", " "]), it records
     * INVALID_STONE_CODE_OR_UNKNOWN, closes the dialog and fires the callback directly without
     * running the task; the return leaves activate. Otherwise the first valid code becomes the
     * current user model, so the base version check runs against it.
     */
    fun activate(stoneCodeList: List<String>): Unit = stoneCodeList
        .let {
            logger.trace("activate(stoneCodeList = {})", it)

            val validStoneCodes = it.filter { stoneCode -> stoneCode.isNotBlank() }
            validStoneCodes
                .takeIf(List<String>::isEmpty)
                ?.let {
                    success = false
                    errorsList.add(ErrorsEnum.INVALID_STONE_CODE_OR_UNKNOWN)

                    tryCloseDialog()
                    callStoneCallBackIfNeeded()

                    return
                }

            setUserModel(validStoneCodes.first())
            stoneCodesToActivate = validStoneCodes
            method = METHOD_ACTIVATE

            super.execute()
        }

    /**
     * Routes the generic entry point through activate, so it needs stoneCodesToActivate set by the
     * list constructor.
     */
    override fun execute() {
        activate(stoneCodesToActivate!!)
    }

    fun deactivate() = let {
        logger.trace("deactivate()")

        method = METHOD_DEACTIVATE
        super.execute()
    }

    /**
     * Records the single code and switches to METHOD_DEACTIVATE_ONLY_ONE before starting the task.
     */
    fun deactivate(stoneCode: String) = let {
        logger.trace("deactivate(stoneCode = {})", stoneCode)

        this.stoneCode = stoneCode
        method = METHOD_DEACTIVATE_ONLY_ONE

        super.execute()
    }
}
