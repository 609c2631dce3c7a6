// The transport runtime's reader of active transport contexts (SQLiteEventStore's package-private
// loadActiveContexts cursor function), under the program's name.
package storage;

import android.database.Cursor;
import android.util.Base64;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.util.PriorityMapping;

import java.util.ArrayList;
import java.util.List;

public final class StoreFunctions {
    /** Reads rows of (_id, backend_name, priority, extras) into transport contexts. */
    public static final EventStore.CursorFunction<List<TransportContext>> READ_CONTEXTS = cursor -> {
        List<TransportContext> contexts = new ArrayList<>();
        while (cursor.moveToNext()) {
            String extras = cursor.getString(3);
            contexts.add(TransportContext.builder()
                    .setBackendName(cursor.getString(1))
                    .setPriority(PriorityMapping.valueOf(cursor.getInt(2)))
                    .setExtras(extras == null ? null : Base64.decode(extras, Base64.DEFAULT))
                    .build());
        }
        return contexts;
    };

    private StoreFunctions() {
    }
}
