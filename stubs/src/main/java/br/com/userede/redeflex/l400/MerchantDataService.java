// Stand-in for the merchant-data service of the acquirer's terminal app (package
// br.com.userede.redeflex.l400, action br.com.mobilerede.MerchantData): on each start it reads the
// merchant's registration from its store (SharedPreferences "redeflex_merchant") and broadcasts it
// as br.com.mobilerede.GetMerchantData with the Serializable extra MERCHANT_DATA; with no merchant
// registered it broadcasts without the extra.
package br.com.userede.redeflex.l400;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import rede.smartrede.commons.MerchantData;

public class MerchantDataService extends Service {
    public static final String STORE = "redeflex_merchant";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences store = getSharedPreferences(STORE, Context.MODE_PRIVATE);
        Intent answer = new Intent("br.com.mobilerede.GetMerchantData");
        if (store.contains("merchantId")) {
            answer.putExtra("MERCHANT_DATA", new MerchantData(
                    store.getString("merchantName", ""),
                    store.getString("document", ""),
                    store.getString("merchantId", ""),
                    store.getString("terminalId", ""),
                    store.getString("address", "")));
        }
        sendBroadcast(answer);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
