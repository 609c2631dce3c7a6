package br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.connections

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.DeadObjectException
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.Logger

/**
 * Abstract ServiceConnection class.
 *
 * @param message Message that will be sent through requesting the service.
 */
abstract class BaseServiceConnection(val message: Message) : ServiceConnection {

    /**
     * Replies from the service are routed by Intent action, so these strings must match the
     * service exactly.
     */
    companion object {
        /**
         * Action responsible to Update operations.
         */
        const val ACTION_UPDATE = "br.com.obnelia.pagseguro.PLUG_PAG_UPDATE_ACTION"

        /**
         * Action responsible for Initialization operations.
         */
        const val ACTION_PRE_OPERATION = "br.com.obnelia.pagseguro.PLUG_PAG_PRE_OPERATION_ACTION"


        /**
         * Action responsible for Finalization operations.
         */
        const val ACTION_POST_OPERATION = "br.com.obnelia.pagseguro.PLUG_PAG_POST_OPERATION_ACTION"

        const val RESULT_OK = 0

        const val RESULT_NOT_OK = -1

        private const val MESSAGE_ERROR_DEAD_OBJECT = "DeadObjectException"
    }

    /**
     * Messenger that receives messages from the Service.
     */

    val incoming: Messenger = Messenger(object : Handler(Looper.getMainLooper()) {
        // The handler runs on the main looper, so all hooks run on the main thread whatever thread
        // the reply arrived on.
        override fun handleMessage(msg: Message) {
            // A non-Intent obj gives null here, so only the unconditional hooks and handleMessage
            // run.
            val intent = msg.obj as? Intent
            // The order is pre-hook, pre-operation, handleMessage, post-hook, post-operation;
            // subclasses rely on handleMessage seeing a message before the post hooks do.
            onPreHandleMessage(msg)
            if (intent?.action == ACTION_PRE_OPERATION) {
                onPreOperation(msg)
            }
            this@BaseServiceConnection.handleMessage(msg)
            onPostHandleMessage(msg)
            if (intent?.action == ACTION_POST_OPERATION) {
                onPostOperation(msg)
            }
        }
    })

    /**
     * {@inheritDoc}
     */
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        // With a null binder nothing is sent and no reply will arrive.
        if (service != null) {
            try {
                val outGoing = Messenger(service)
                // The request is sent again on every onServiceConnected call, including
                // reconnects.
                outGoing.send(message)
            } catch (exception: DeadObjectException) {
                // A dead service is only logged; no reply will come for this message.
                Logger.log(MESSAGE_ERROR_DEAD_OBJECT, exception)
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun onServiceDisconnected(name: ComponentName?) {
    }

    /**
     * Method to handle Messages from the Terminal Service.
     */
    abstract fun handleMessage(message: Message)

    /**
     * Router Method called before handleMessage.
     */
    internal open fun onPreHandleMessage(message: Message) {
    }

    /**
     * Router Method called after handleMessage.
     */
    internal open fun onPostHandleMessage(message: Message) {
    }

    /**
     * Called by the router method when the action is ACTION_PRE_OPERATION, before handleMessage.
     *
     */
    internal open fun onPreOperation(message: Message) {
    }

    /**
     * Called by the router method when the action is ACTION_POST_OPERATION, after handleMessage.
     */
    internal open fun onPostOperation(message: Message) {
    }

}
