/*
 * Opens TerminalDbHelper databases under Robolectric at different schema versions and checks what
 * survives each reopen. The kind-1 test writes the same row to the "AID" table and to
 * AidTable.NAME, then reopens at the same version and then at a lower one. The kind-0 test checks
 * that going from version 2 to 3 keeps the packets table's rows.
 */
package app.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import app.tables.AidTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The BC table database as the pinpad opens it ("BCDatabase.db", kind 1) and the event store (kind 0). */
@RunWith(RobolectricTestRunner.class)
public class TerminalDbHelperTest {
    private TerminalDbHelper open(String name, int version, int kind) {
        return new TerminalDbHelper(RuntimeEnvironment.getApplication(), name, null, version, kind);
    }

    @Test
    public void tablesKeepRowsUntilTheSchemaVersionChanges() {
        SQLiteDatabase db = open("BCDatabase.db", 2, 1).getWritableDatabase();
        ContentValues aid = new ContentValues();
        aid.put("ACQ", "01");
        aid.put("AID", "A0000000041010");
        db.insert("AID", null, aid);
        // The same values go into both tables, so each holds exactly one row before the reopen.
        db.insert(AidTable.NAME, null, aid);
        db.close();

        // Same name and version, so both rows are still there.
        db = open("BCDatabase.db", 2, 1).getReadableDatabase();
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "AID", "AID = ?", new String[]{"A0000000041010"}));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, AidTable.NAME));
        db.close();

        // any version change (also down) drops and recreates every config table
        db = open("BCDatabase.db", 1, 1).getReadableDatabase();
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "AID"));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, AidTable.NAME));
        db.close();
    }

    @Test
    public void packetStoreIsRebuiltOnlyFromVersionOne() {
        SQLiteDatabase db = open("events", 2, 0).getWritableDatabase();
        ContentValues packet = new ContentValues();
        packet.put("sessionId", 7);
        db.insert("packets", null, packet);
        db.close();
        // Going from version 2 to 3 leaves the packets row in place.
        db = open("events", 3, 0).getReadableDatabase();
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "packets"));
        db.close();
    }
}
