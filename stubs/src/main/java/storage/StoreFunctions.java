// Stand-in for the row readers of the Android transport runtime's SQLiteEventStore (not served),
// under the name the program uses.
package storage;

import android.database.Cursor;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

import transport.TransportTarget;

public final class StoreFunctions {
    /** Reads rows of (_id, backend_name, priority, extras) into transport contexts. */
    public static final EventStore.CursorFunction<List<TransportTarget>> READ_CONTEXTS = cursor -> {
        List<TransportTarget> contexts = new ArrayList<>();
        while (cursor.moveToNext()) {
            String extras = cursor.getString(3);
            contexts.add(new TransportTarget(cursor.getString(1), cursor.getInt(2),
                    extras == null ? null : Base64.decode(extras, Base64.DEFAULT)));
        }
        return contexts;
    };

    private StoreFunctions() {
    }
}
