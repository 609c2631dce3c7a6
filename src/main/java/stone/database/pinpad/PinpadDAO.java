/*
 * Persists pinpads as rows of the pinpad_base table and maps each row to a PinpadObject. All
 * methods share one SQLiteDatabase field taken from PinpadRepository. insert and updatePinpad
 * close that field after writing, so most other methods first reopen it through
 * checkIfIsNecessaryOpenBase. Writes identify rows by mac_address: insert adds a row only for an
 * address not yet stored, and otherwise hands the object to updatePinpad.
 */
package stone.database.pinpad;


import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stone.application.enums.Acquirer;
import stone.utils.LogUtils;
import stone.utils.PinpadObject;

public class PinpadDAO {

    private SQLiteDatabase sqLiteDatabase;
    private PinpadRepository pinpadRepository;

    public PinpadDAO(Context context) {
        pinpadRepository = new PinpadRepository(context);
        open();
    }

    /**
     * Needed because insert, updatePinpad and close leave the shared field closed; open stores a
     * writable handle from the repository again.
     */
    private void checkIfIsNecessaryOpenBase() {
        if (!sqLiteDatabase.isOpen())
            open();
    }

    /**
     * Get pinpad from base
     */
    private PinpadObject getPinpadFromBase(Cursor cursor) {

        // Reads only the row the cursor is currently on. Callers must position the cursor first
        // and still own closing it.
        PinpadObject pinpadObject = new PinpadObject();

        pinpadObject.setId(cursor.getInt(cursor.getColumnIndex("id")));
        pinpadObject.setName(cursor.getString(cursor.getColumnIndex("name")));
        pinpadObject.setMac_address(cursor.getString(cursor.getColumnIndex("mac_address")));
        pinpadObject.setTimeToConnect(cursor.getString(cursor.getColumnIndex("time_to_connect")));
        pinpadObject.setManufacter(cursor.getString(cursor.getColumnIndex("manufacturer")));
        pinpadObject.setLastConnectionAt(cursor.getString(cursor.getColumnIndex("last_connection_at")));


        String name = cursor.getString(cursor.getColumnIndex("pinpad_acquirer"));

        // A null pinpad_acquirer leaves the acquirer unset. A value that matches neither known
        // Acquirer code sets it to null.
        if (name != null) {
            if (name.equals(Acquirer.STONE.getAcqidx()))
                pinpadObject.setPinpadAcquirer(Acquirer.STONE);
            else if (name.equals(Acquirer.ELAVON.getAcqidx()))
                pinpadObject.setPinpadAcquirer(Acquirer.ELAVON);
            else
                pinpadObject.setPinpadAcquirer(null);
        }

        pinpadObject.setPrintSupport(cursor.getInt(4) > 0 ? true : false);

        return pinpadObject;
    }


    /**
     * getPinpadFromBase never returns null, so the result is true exactly when some row has this
     * mac_address.
     */
    private boolean isInsertedInBase(String macAdress) {
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM pinpad_base WHERE mac_address = ?",
                new String[]{String.valueOf(macAdress)});
        if (cursor != null && cursor.moveToFirst()) {
            PinpadObject pinpadObject = getPinpadFromBase(cursor);
            cursor.close();
            return pinpadObject != null ? true : false;
        }
        if (cursor != null)
            cursor.close();
        return false;
    }


    private void log(String message) {
        LogUtils.logdInternal("PinpadDAO", message);
    }

    public void close() {
        sqLiteDatabase.close();
    }


    /**
     * True only means the DELETE ran without throwing. An id with no row deletes nothing and still
     * returns true.
     */
    public boolean deletePinPadById(int id) {

        checkIfIsNecessaryOpenBase();

        try {
            String where = "DELETE FROM pinpad_base WHERE id = " + id;
            sqLiteDatabase.execSQL(where);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Drops the table, then passes the same open database to the repository's onCreate so the
     * schema can be rebuilt empty.
     */
    public void drop() {
        checkIfIsNecessaryOpenBase();
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS pinpad_base");
        pinpadRepository.onCreate(sqLiteDatabase);
    }


    public List<PinpadObject> getAllPinpads() {

        checkIfIsNecessaryOpenBase();

        List<PinpadObject> pinpadObjectList = new ArrayList<PinpadObject>();

        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM pinpad_base", null);

        // On an empty result, moveToFirst leaves the cursor after the last row. The loop is then
        // skipped and an empty list is returned.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            pinpadObjectList.add(getPinpadFromBase(cursor));
            cursor.moveToNext();
        }

        if (!pinpadObjectList.isEmpty()) {
            log("PINPAD BASE ========================================================");
            for (PinpadObject p : pinpadObjectList)
                log(p.toString());
            log("====================================================================");
        }

        cursor.close();

        return pinpadObjectList;
    }

    /**
     * Orders all rows by PinpadObject's natural ordering and returns the first one. With no stored
     * pinpads, get(0) throws IndexOutOfBoundsException.
     */
    public PinpadObject getLastPinpadConnected() {

        List<PinpadObject> list =  getAllPinpads();

        Collections.sort(list);

        return  list.get(0);
    }

    public boolean insert(PinpadObject pinpadObject) {

        checkIfIsNecessaryOpenBase();

        // A duplicate address is not inserted twice. Instead the existing row is updated and the
        // method returns false, the same value a failed insert returns.
        if(!isInsertedInBase(pinpadObject.getMacAddress())) {


            try {
                ContentValues values = new ContentValues();

                // last_connection_at is not written on insert; only updatePinpad sets it.
                values.put("name", pinpadObject.getName());
                values.put("mac_address", pinpadObject.getMacAddress());
                values.put("time_to_connect", pinpadObject.getTimeToConnect());
                values.put("pinpad_base", pinpadObject.isPrintSupport());
                values.put("manufacturer", pinpadObject.getManufacter());
                // A null acquirer throws here, and the catch turns that into a false return with
                // no row written.
                values.put("pinpad_acquirer", pinpadObject.getPinpadAcquirer().getAcqidx());
                sqLiteDatabase.insert("pinpad_base", null, values);

                // After this close, later calls reopen the database through
                // checkIfIsNecessaryOpenBase.
                sqLiteDatabase.close();

                log("Pinpad added at base!: " + pinpadObject.toString());

                return true;

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }else {
            updatePinpad(pinpadObject);
            return false;
        }
    }

    /**
     * Public so callers can reopen after close. It stores the repository's writable handle in the
     * shared field.
     */
    public void open() {
        sqLiteDatabase = pinpadRepository.getWritableDatabase();
    }


    /**
     * Matches rows by mac_address, so the address itself is never changed. An address with no row
     * updates nothing and raises no error. Unlike insert, a null acquirer is not caught here. The
     * database is closed afterwards, so the next DAO call reopens it.
     */
    public void updatePinpad(PinpadObject pinpadObjectUpdate) {

        checkIfIsNecessaryOpenBase();

        ContentValues values = new ContentValues();

        values.put("name", pinpadObjectUpdate.getName());
        values.put("mac_address", pinpadObjectUpdate.getMacAddress());
        values.put("time_to_connect", pinpadObjectUpdate.getTimeToConnect());
        values.put("pinpad_base", pinpadObjectUpdate.isPrintSupport());
        values.put("manufacturer", pinpadObjectUpdate.getManufacter());
        values.put("last_connection_at", pinpadObjectUpdate.getLastConnectionAt());
        values.put("pinpad_acquirer", pinpadObjectUpdate.getPinpadAcquirer().getAcqidx());

        String where = "mac_address = ?";
        String[] whereArgs = {String.valueOf(pinpadObjectUpdate.getMacAddress())};

        log("Hmmm..apparently this pinpad exists in base, I'll go update him with this where clause:" + where);
        log(pinpadObjectUpdate.toString());

        sqLiteDatabase.update("pinpad_base", values, where, whereArgs);

        sqLiteDatabase.close();
    }


    /**
     * Returns null when no row has this id.
     */
    public PinpadObject getPinpadFromBase(int ID) {
        checkIfIsNecessaryOpenBase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM pinpad_base WHERE id = " + ID, null);
        if (cursor != null && cursor.moveToFirst()) {
            PinpadObject pinpadObject = getPinpadFromBase(cursor);
            cursor.close();
            return pinpadObject;
        }
        if (cursor != null)
            cursor.close();
        return null;
    }

    /**
     * Same lookup as by id but on mac_address, with the address bound as a parameter. For example,
     * mac "00:11" runs " SELECT * FROM pinpad_base WHERE mac_address = ? " with args {"00:11"} and
     * yields null when nothing matches.
     */
    public PinpadObject getPinpadFromBase(String mac) {

        checkIfIsNecessaryOpenBase();

        PinpadObject obj = null;

        String args[] = {mac};

        String query = " SELECT * FROM ";
        query = query.concat("pinpad_base");
        query = query.concat(" WHERE ");
        query = query.concat("mac_address");
        query = query.concat(" = ? ");

        Cursor cursor = sqLiteDatabase.rawQuery(query, args);
        if (cursor != null && cursor.moveToFirst()) {
            obj = getPinpadFromBase(cursor);
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        return obj;
    }




}
