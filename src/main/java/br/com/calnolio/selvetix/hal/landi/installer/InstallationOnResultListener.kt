/*
 * Adapts the Binder result callbacks to two Kotlin lambdas. onSuccess calls the success lambda;
 * onError keeps the Bundle entries, parses them with InstallationError and passes its code and
 * message to the error lambda.
 */
package br.com.calnolio.selvetix.hal.landi.installer

import android.os.Bundle
import com.brirara.apiservice.aidl.tms.OnResultListener
import org.slf4j.LoggerFactory

/**
 * Listener used by both install and uninstall, which invoke the same callbacks
 */
internal class InstallationOnResultListener(
    private val onSuccessResult: () -> Unit,
    private val onErrorResult: (code: Int, errorMessage: String) -> Unit
) : OnResultListener.Stub() {

    private val logger = LoggerFactory.getLogger("InstallationOnResultListener")

    init {
        this.attachInterface(this, "com.brirara.apiservice.aidl.tms.OnResultListener")
    }

    override fun onError(result: MutableList<Any?>) {
        logger.trace("onError(p0 = {})", result)
        // Non-Bundle entries are dropped; with none left, code is the fallback and message is
        // empty.
        val installationError = InstallationError(result.filterIsInstance<Bundle>())
        logger.debug("error: {}", installationError)
        onErrorResult(installationError.code, installationError.message)
        logger.trace("onError")
    }

    override fun onSuccess() {
        logger.trace("onSuccess()")
        onSuccessResult()
        logger.trace("onSuccess")
    }
}
