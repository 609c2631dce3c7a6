/*
 * Bridges the reader's card-detection callbacks to a MifareCardCallback. On activation it sends
 * the uuid through rfReader.sendCommand and passes the reply to onSuccess. On failure it maps the
 * error with rfStatusToMifareCode and passes it to onError. asBinder wraps both methods in a Stub
 * so that remote calls reach this instance.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package br.com.calnolio.selvetix.hal.landi.mifare

import android.os.IBinder
import android.os.RemoteException
import br.com.calnolio.selvetix.hal.api.mifare.MifareCardCallback
import com.brirara.apiservice.aidl.rfreader.OnPassAndActiveListener
import com.brirara.apiservice.aidl.rfreader.RfReader
import org.slf4j.LoggerFactory

class OnPassAndActiveListenerImpl(
    private val mifareCallback: MifareCardCallback,
    private val rfReader: RfReader
) : OnPassAndActiveListener {

    /**
     * A new Stub is created on every call, and it forwards each callback to the outer instance's
     * method of the same name.
     */
    override fun asBinder(): IBinder = object: OnPassAndActiveListener.Stub() {
        @Throws(RemoteException::class)
        override fun onActivate(uuid: ByteArray) {
            this@OnPassAndActiveListenerImpl.onActivate(uuid)
        }

        override fun onFail(error: Int) {
            this@OnPassAndActiveListenerImpl.onFail(error)
        }
    }

    @Throws(RemoteException::class)
    override fun onActivate(uuid: ByteArray) {
        logger.trace("OnPassAndActiveListener.onActivate(uuid = {})", uuid)
        // The callback receives the reader's result for the uuid, not the raw uuid. If sendCommand throws,
        // the callback is never notified.
        val byteArray = rfReader.sendCommand(uuid)
        logger.debug("result = {}", byteArray.toHexString())
        mifareCallback.onSuccess(byteArray)
    }

    /**
     * The error is mapped through the same table that the synchronous reader calls use, so callers
     * see one set of codes.
     */
    override fun onFail(error: Int) {
        logger.trace("onFail(error = {})", error)
        val status = rfStatusToMifareCode(error)
        logger.debug("result = {}", status)
        mifareCallback.onError(status)
    }

    companion object {
        private val logger = LoggerFactory.getLogger("OnPassAndActiveListenerImpl")
    }
}
