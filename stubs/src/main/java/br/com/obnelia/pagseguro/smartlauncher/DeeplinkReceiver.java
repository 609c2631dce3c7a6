// Stand-in for the terminal's launcher app, which shows shortcuts ("deeplinks") that other apps send
// it by broadcast: keeps each deeplink's uri and requesting app by name, and drops it when asked.
package br.com.obnelia.pagseguro.smartlauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeeplinkReceiver extends BroadcastReceiver {
    public static final String SEND = "SEND_DEEPLINK_URI_ACTION";
    public static final String REMOVE = "REMOVE_DEEPLINK_ACTION";

    /** Deeplink name to "requesting package|uri". */
    public static final Map<String, String> DEEPLINKS = new ConcurrentHashMap<>();

    public static IntentFilter filter() {
        IntentFilter filter = new IntentFilter(SEND);
        filter.addAction(REMOVE);
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String name = intent.getStringExtra("DEEPLINK_NAME");
        if (name == null) {
            return;
        }
        if (SEND.equals(intent.getAction())) {
            DEEPLINKS.put(name, intent.getStringExtra("DEEPLINK_REQUESTER_PACKAGE") + "|" + intent.getStringExtra("DEEPLINK_URI"));
        } else if (REMOVE.equals(intent.getAction())) {
            DEEPLINKS.remove(name);
        }
    }
}
