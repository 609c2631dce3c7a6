package stone.database.pinpad;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of the pinpads the SDK has connected to: one table, pinpad_base. PinpadDAO writes
 * the print-support flag under the key "pinpad_base" and reads it back as column 4, so that column
 * comes fifth and carries that name.
 */
public class PinpadRepository extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "pinpad.db";
    private static final int DATABASE_VERSION = 1;

    public PinpadRepository(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS pinpad_base ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "name TEXT, "
                + "mac_address TEXT, "
                + "time_to_connect TEXT, "
                + "pinpad_base INTEGER, "
                + "manufacturer TEXT, "
                + "last_connection_at TEXT, "
                + "pinpad_acquirer TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS pinpad_base");
        onCreate(db);
    }
}
