/*
 * Opens one SQLite database under one of two schemas, chosen by schemaType. Value 0 builds a
 * single packets table; any other value builds the terminal configuration tables, each under a
 * literal name and again under the names the table classes supply, plus ACQINFO and ACQTAG.
 * SQLiteOpenHelper calls onCreate for a new file and onUpgrade or onDowngrade when the stored
 * version differs from schemaVersion. Upgrades of the configuration schema drop everything and
 * rebuild, so its rows never survive a version change.
 */
package app.db;

import util.StringUtils2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.tables.AidTable;
import app.tables.CapkTable;
import app.tables.CertRevTable;

public final class TerminalDbHelper extends SQLiteOpenHelper {
    public static final int DEFAULT_KIND = 0;
    // 0: packet store schema; any other value: terminal configuration schema
    public final int schemaType;

    /**
     * schemaVersion goes to SQLiteOpenHelper, which compares it with the version stored in the
     * file to pick onCreate, onUpgrade or onDowngrade.
     */
    public TerminalDbHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int schemaVersion, int schemaType) {
        super(context, databaseName, factory, schemaVersion);
        this.schemaType = schemaType;
    }

    /**
     * Builds the DROP TABLE IF EXISTS statement for one table name, so dropping a table that was
     * never created does not fail.
     */
    public static String dropTableSql(String part1) {
        return StringUtils2.concat("DROP TABLE IF EXISTS ", part1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        switch (schemaType) {
            case 0:
                // IF NOT EXISTS lets this statement also run from onUpgrade without failing on an
                // existing table.
                db.execSQL("CREATE TABLE IF NOT EXISTS packets(startSequenceId INTEGER, endSequenceId INTEGER, createdAt INTEGER, sessionId INTEGER, realSize INTEGER, compressionType INTEGER, packet BLOB)");
                return;

            default:
                db.execSQL("CREATE TABLE AID (RECIDX TEXT,ACQ TEXT,AID TEXT,APPTYPE TEXT,DEFLABEL TEXT,ICCSTD TEXT,APPVER1 TEXT,APPVER2 TEXT,APPVER3 TEXT,TRMCNTRY TEXT,TRMCURR TEXT,TRMCURREXP TEXT,MERCHID TEXT,MCC TEXT,TRMID TEXT,TRMCAPAB TEXT,ADDTRMCP TEXT,TRMTYPE TEXT,TACDEF TEXT,TACDEN TEXT,TACONL TEXT,FLRLIMIT TEXT,TCC TEXT,CTLSZEROAM TEXT,CTLSMODE TEXT,CTLSTRNLIM TEXT,CTLSFLRLIM TEXT,CTLSCVMLIM TEXT,CTLSAPPVER TEXT,TDOLDEF TEXT,DDOLDEF TEXT,ARCOFFLN TEXT,CTLSSELMODE TEXT,CTLSTACDEF TEXT,CTLSTACDEN TEXT,CTLSTACONL TEXT,CTLSTRMCP TEXT,MOBCVM TEXT,CTLSADDTC TEXT,CTLSMBTLIM TEXT,CTLSISSSCR TEXT )");
                db.execSQL("CREATE TABLE CAPK (RECIDX TEXT,ACQ TEXT,RID TEXT,CAPKIDX TEXT,EXP TEXT,MOD TEXT,CHKSTAT TEXT,CHCKSUM TEXT )");
                db.execSQL("CREATE TABLE CERTREV (RECIDX TEXT,ACQ TEXT,RID TEXT,CAPKIDX TEXT,CERTSN TEXT )");
                // These plain CREATE TABLE statements fail on an existing table, so AidTable.NAME,
                // CapkTable.NAME and CertRevTable.NAME must differ from AID, CAPK and CERTREV.
                db.execSQL("CREATE TABLE " + AidTable.NAME + " (RECIDX TEXT,ACQ TEXT,AID TEXT,APPTYPE TEXT,DEFLABEL TEXT,ICCSTD TEXT,APPVER1 TEXT,APPVER2 TEXT,APPVER3 TEXT,TRMCNTRY TEXT,TRMCURR TEXT,TRMCURREXP TEXT,MERCHID TEXT,MCC TEXT,TRMID TEXT,TRMCAPAB TEXT,ADDTRMCP TEXT,TRMTYPE TEXT,TACDEF TEXT,TACDEN TEXT,TACONL TEXT,FLRLIMIT TEXT,TCC TEXT,CTLSZEROAM TEXT,CTLSMODE TEXT,CTLSTRNLIM TEXT,CTLSFLRLIM TEXT,CTLSCVMLIM TEXT,CTLSAPPVER TEXT,TDOLDEF TEXT,DDOLDEF TEXT,ARCOFFLN TEXT,CTLSSELMODE TEXT,CTLSTACDEF TEXT,CTLSTACDEN TEXT,CTLSTACONL TEXT,CTLSTRMCP TEXT,MOBCVM TEXT,CTLSADDTC TEXT,CTLSMBTLIM TEXT,CTLSISSSCR TEXT )");
                db.execSQL("CREATE TABLE " + CapkTable.NAME + " (RECIDX TEXT,ACQ TEXT,RID TEXT,CAPKIDX TEXT,EXP TEXT,MOD TEXT,CHKSTAT TEXT,CHCKSUM TEXT )");
                db.execSQL("CREATE TABLE " + CertRevTable.NAME + " (RECIDX TEXT,ACQ TEXT,RID TEXT,CAPKIDX TEXT,CERTSN TEXT )");
                db.execSQL("CREATE TABLE ACQINFO (ACQ TEXT PRIMARY KEY,TABVER TEXT )");
                // The composite key allows one VAL per ACQ and TAG pair; inserting the same pair
                // again is a constraint conflict.
                db.execSQL("CREATE TABLE ACQTAG (ACQ TEXT,TAG TEXT,VAL TEXT, PRIMARY KEY (ACQ,TAG) )");
                return;

        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only schemaType 1 rebuilds on downgrade; every other value, 0 included, takes the
        // default SQLiteOpenHelper behaviour, which throws SQLiteException.
        switch (schemaType) {
            case 1:
                onUpgrade(db, oldVersion, newVersion);
                return;

            default:
                super.onDowngrade(db, oldVersion, newVersion);
                return;

        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (schemaType) {
            case 0:
                // Only an upgrade from version 1 rebuilds the packets table, losing its rows; from
                // any other old version the table and its data are left untouched.
                if (oldVersion == 1) {
                    db.execSQL("drop table if exists packets");
                    db.execSQL("CREATE TABLE IF NOT EXISTS packets(startSequenceId INTEGER, endSequenceId INTEGER, createdAt INTEGER, sessionId INTEGER, realSize INTEGER, compressionType INTEGER, packet BLOB)");
                }
                return;
            default:
                // All eight tables are dropped before onCreate runs, because onCreate's plain
                // CREATE TABLE statements would fail on any table left behind.
                db.execSQL(dropTableSql("AID"));
                db.execSQL(dropTableSql("CAPK"));
                db.execSQL(dropTableSql("CERTREV"));
                db.execSQL(dropTableSql(AidTable.NAME));
                db.execSQL(dropTableSql(CapkTable.NAME));
                db.execSQL(dropTableSql(CertRevTable.NAME));
                db.execSQL(dropTableSql("ACQINFO"));
                db.execSQL(dropTableSql("ACQTAG"));
                // schemaType is non-zero here, so onCreate takes its configuration branch.
                onCreate(db);
                return;

        }
    }
}
