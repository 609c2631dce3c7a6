package scheduling;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.dagger.internal.InstanceFactory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.commands2.MultiModeHandler;
import app.support.TaggedHolder;
import holders.TaggedBox;

/** Each transport context with stored events gets its upload scheduled once, on the runtime's own schema. */
@RunWith(RobolectricTestRunner.class)
public class WorkInitializerTest {
    @Test
    public void contextsWithEventsAreScheduledOnce() {
        SQLiteOpenHelper schema = (SQLiteOpenHelper) new MultiModeHandler(
                InstanceFactory.create(RuntimeEnvironment.getApplication()), 0).get();
        Object store = new TaggedHolder(new TaggedBox(schema), 0).get();
        SQLiteDatabase db = schema.getWritableDatabase();
        long busy = insertContext(db, "cct", 2, Base64.encodeToString(new byte[] {7}, Base64.DEFAULT));
        insertContext(db, "idle", 0, null);
        insertEvent(db, busy);
        insertEvent(db, busy);

        List<Object[]> scheduled = new ArrayList<>();
        WorkInitializer initializer = new WorkInitializer(Runnable::run, new SynchronizationGuard() {
            @Override
            public <T> T runCriticalSection(CriticalSection<T> section) {
                return section.execute();
            }
        });
        initializer.eventStore = store;
        initializer.scheduler = new WorkScheduler() {
            @Override
            public void schedule(TransportContext context, int attempt) {
                schedule(context, attempt, true);
            }

            @Override
            public void schedule(TransportContext context, int attempt, boolean force) {
                scheduled.add(new Object[] {context, attempt, force});
            }
        };
        initializer.ensureContextsScheduled();

        assertEquals(1, scheduled.size());
        TransportContext context = (TransportContext) scheduled.get(0)[0];
        assertEquals("cct", context.getBackendName());
        assertEquals(Priority.HIGHEST, context.getPriority());
        assertArrayEquals(new byte[] {7}, context.getExtras());
        assertEquals(1, scheduled.get(0)[1]);
        assertEquals(false, scheduled.get(0)[2]);
    }

    private static long insertContext(SQLiteDatabase db, String backend, int priority, String extras) {
        ContentValues values = new ContentValues();
        values.put("backend_name", backend);
        values.put("priority", priority);
        values.put("next_request_ms", 0);
        values.put("extras", extras);
        return db.insert("transport_contexts", null, values);
    }

    private static void insertEvent(SQLiteDatabase db, long contextId) {
        ContentValues values = new ContentValues();
        values.put("context_id", contextId);
        values.put("transport_name", "t");
        values.put("timestamp_ms", 1L);
        values.put("uptime_ms", 1L);
        values.put("payload", new byte[] {1});
        values.put("code", 0);
        values.put("num_attempts", 0);
        db.insert("events", null, values);
    }
}
