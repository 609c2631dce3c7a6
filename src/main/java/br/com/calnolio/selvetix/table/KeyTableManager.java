package br.com.calnolio.selvetix.table;

import android.content.Context;

import br.com.calnolio.pay.core.PaymentProvider;

import stone.application.keytable.TableEntry;
import stone.utils.CacheHelper;
import stone.utils.Stone;

/**
 * Loads the SDK's EMV tables (AIDs and CAPKs from its table files) into the payment provider when
 * the tables version differs from the one last loaded; the loaded version is kept in the SDK cache.
 */
public final class KeyTableManager {
    static final String KEY_TABLES_VERSION = "loadedTablesVersion";

    private KeyTableManager() {
    }

    public static synchronized void loadTableIfNeeded(Context context, PaymentProvider paymentProvider) {
        String version = Stone.getTablesVersion(context);
        CacheHelper cache = new CacheHelper(context);
        if (version != null && version.equals(cache.readString(KEY_TABLES_VERSION))) {
            return;
        }
        paymentProvider.loadKeyTable(new TableEntry(context).getKeyTableInfo());
        if (version != null) {
            cache.save(KEY_TABLES_VERSION, version);
        }
    }
}
