package app.commands;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.db.TerminalDbHelper;
import app.tables.AidTable;

/** The BC table store (mode 29) as the pinpad provider sets it up and reads it. */
@RunWith(RobolectricTestRunner.class)
public class MultiModeHandlerTableStoreTest {
    @Test
    public void aLoadedTableIsFoundUnderItsVersion() {
        MultiModeHandler store = new MultiModeHandler(null, 29);
        store.target = new TerminalDbHelper(RuntimeEnvironment.getApplication(), "BCDatabase.db", null, 2, 1);
        MultiModeHandler.instance = store;
        ContentValues aid = new ContentValues();
        aid.put("ACQ", "01");
        aid.put("AID", "A0000000041010");
        ArrayList<ContentValues> rows = new ArrayList<>();
        rows.add(aid);

        // a load for every acquirer ("00") gives each acquirer of the load the table's version
        store.insertRows(AidTable.NAME, rows);
        store.updateTableVersion("00", "2026121701");
        store.copyTables();
        SQLiteDatabase db = ((TerminalDbHelper) MultiModeHandler.instance.target).getReadableDatabase();
        assertEquals("2026121701", MultiModeHandler.getTableVersion("00", db));
        assertEquals("2026121701", MultiModeHandler.getTableVersion("01", db));
        assertEquals("0000000000", MultiModeHandler.getTableVersion("02", db));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "AID"));
        db.close();

        // a load for one acquirer at another version resets the "00" row to the initial version
        store.updateTableVersion("01", "2026121702");
        db = ((TerminalDbHelper) store.target).getReadableDatabase();
        assertEquals("2026121702", MultiModeHandler.getTableVersion("01", db));
        assertEquals("0000000000", MultiModeHandler.getTableVersion("00", db));
        db.close();
    }
}
