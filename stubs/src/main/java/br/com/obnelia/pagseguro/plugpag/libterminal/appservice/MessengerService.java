// Stand-in support for the vendor's payment and terminal service apps, which run on the card
// terminal and can't be had here: a Service that takes each request as a Message (what = command,
// obj = request Intent) and answers on its replyTo with Messages whose obj is an Intent carrying the
// update, pre-operation or post-operation action and the result extras.
package br.com.obnelia.pagseguro.plugpag.libterminal.appservice;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public abstract class MessengerService extends Service {
    public static final String ACTION_UPDATE = "br.com.obnelia.pagseguro.PLUG_PAG_UPDATE_ACTION";
    public static final String ACTION_PRE_OPERATION = "br.com.obnelia.pagseguro.PLUG_PAG_PRE_OPERATION_ACTION";
    public static final String ACTION_POST_OPERATION = "br.com.obnelia.pagseguro.PLUG_PAG_POST_OPERATION_ACTION";

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper(), msg -> {
        Intent request = msg.obj instanceof Intent ? (Intent) msg.obj : new Intent();
        handle(msg.what, request, msg.replyTo);
        return true;
    }));

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    /** Answers one request: any number of updates, then exactly one post-operation reply. */
    protected abstract void handle(int command, Intent request, Messenger replyTo);

    protected static void send(Messenger replyTo, String action, Bundle extras) {
        if (replyTo == null) {
            return;
        }
        Message reply = Message.obtain();
        reply.obj = new Intent(action).putExtras(extras);
        try {
            replyTo.send(reply);
        } catch (RemoteException ignored) {
            // the caller is gone: nobody waits for the answer
        }
    }

    /** A progress message, as the service shows it on the terminal's screen. */
    protected static void progress(Messenger replyTo, String message) {
        Bundle extras = new Bundle();
        extras.putString("PP_ACTION", "PP_ACTION_UPDATE_MESSAGE");
        extras.putString("PP_MESSAGE", message);
        extras.putInt("PP_CODE", -2);
        send(replyTo, ACTION_UPDATE, extras);
    }

    protected static void post(Messenger replyTo, Bundle extras) {
        send(replyTo, ACTION_POST_OPERATION, extras);
    }

    protected static void postError(Messenger replyTo, String code, String message) {
        Bundle extras = new Bundle();
        extras.putString("PP_ERROR_CODE", code);
        extras.putString("PP_MESSAGE", message);
        post(replyTo, extras);
    }
}
