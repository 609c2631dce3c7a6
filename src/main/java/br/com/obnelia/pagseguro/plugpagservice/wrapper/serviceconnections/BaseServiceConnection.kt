/*
 * Binds to the service and relays messages both ways. Once connected, the message given to the
 * constructor is sent through a Messenger over the service binder, and later calls to send reuse
 * that binder. Replies posted to the incoming Messenger are handled on the main looper. Each reply
 * passes through fixed hooks in order: onPreHandleMessage, then onPreOperation for pre-operation
 * actions, then the subclass handleMessage, then onPostHandleMessage, then onPostOperation for
 * post-operation actions.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.DeadObjectException
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import br.com.obnelia.pagseguro.plugpagservice.wrapper.Logger

abstract class BaseServiceConnection internal constructor(val message: Message) : ServiceConnection {
    /**
     * Set in onServiceConnected and read by send; until it is set, send returns false.
     */
    private var serviceBinder: IBinder? = null

    val incoming: Messenger

    init {
        val mLooper = Looper.getMainLooper()
        // Routes every reply from the service through the pre/post hooks around handleMessage.
        val handler: Handler = object : Handler(mLooper) {
            override fun handleMessage(msg: Message) {
                // Every reply must carry an Intent in obj; anything else makes this cast throw
                // before any hook runs.
                val intent = msg.obj as Intent
                onPreHandleMessage(msg)
                if (intent.action == "br.com.obnelia.pagseguro.PLUG_PAG_PRE_OPERATION_ACTION") {
                    onPreOperation(msg)
                }
                this@BaseServiceConnection.handleMessage(msg)
                onPostHandleMessage(msg)
                if (intent.action == "br.com.obnelia.pagseguro.PLUG_PAG_POST_OPERATION_ACTION") {
                    onPostOperation(msg)
                }
            }
        }
        incoming = Messenger(handler)
    }

    abstract fun handleMessage(message: Message?)
    override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
        Logger.log("onServiceConnected")
        try {
            serviceBinder = service
            if (serviceBinder != null) {
                val messenger = Messenger(serviceBinder)
                messenger.send(message)
            }
        } catch (e: DeadObjectException) {
            Logger.log(MESSAGE_ERROR_DEAD_OBJECT, e)
        }
    }

    override fun onServiceDisconnected(className: ComponentName?) {
        Logger.log("onServiceDisconnected")
    }

    internal open fun onPostHandleMessage(message: Message) {}
    internal open fun onPostOperation(message: Message) {}
    internal open fun onPreHandleMessage(message: Message) {}
    internal open fun onPreOperation(message: Message) {}
    /**
     * Returns true only when the binder is present and the Messenger send completes; a
     * DeadObjectException is logged and turns into false.
     */
    open fun send(message: Message): Boolean {
        try {
            if (serviceBinder != null) {
                val messenger = Messenger(serviceBinder)
                messenger.send(message)
                return true
            }
        } catch (e: DeadObjectException) {
            Logger.log(MESSAGE_ERROR_DEAD_OBJECT, e)
        }
        return false
    }

    companion object {

        private const val MESSAGE_ERROR_DEAD_OBJECT = "DeadObjectException"
    }
}
