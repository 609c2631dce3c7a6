package app.snap;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.dagger.internal.InstanceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.commands2.MultiModeHandler;

/** A transport context's next call time is inserted once, then updated in place. */
@RunWith(RobolectricTestRunner.class)
public class ChunkedBitSetNextCallTest {
    @Test
    public void nextCallTimeIsInsertedThenUpdated() {
        SQLiteOpenHelper schema = (SQLiteOpenHelper) new MultiModeHandler(
                InstanceFactory.create(RuntimeEnvironment.getApplication()), 0).get();
        SQLiteDatabase db = schema.getWritableDatabase();
        TransportContext context = TransportContext.builder().setBackendName("cct")
                .setPriority(Priority.VERY_LOW).build();

        new ChunkedBitSet(100L, context).apply(db);
        new ChunkedBitSet(200L, context).apply(db);

        try (Cursor rows = db.rawQuery("SELECT backend_name, priority, next_request_ms FROM transport_contexts", null)) {
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            assertEquals("cct", rows.getString(0));
            assertEquals(1, rows.getInt(1));
            assertEquals(200L, rows.getLong(2));
        }
    }
}
