package stone.database;


import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class SQLiteHelper extends SQLiteOpenHelper {


	private static final String TAG = "SQLiteHelper";


	public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                        int version) {
		super(context, name, factory, version);
	}

	public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                        int version, DatabaseErrorHandler errorHandler) {
		super(context, name, factory, version, errorHandler);
	}


	/**
	 * Fills the template by plain text replacement, and the default is appended verbatim, so a
	 * text default must carry its own quotes. Example: ("pinpad_base", "x", "TEXT", "0") gives
	 * "ALTER TABLE pinpad_base ADD COLUMN x TEXT DEFAULT 0; ".
	 */
	private String buildAddColumnQuery(String table, String column, String type, String defaultValue) {

		String query = "ALTER TABLE #TABLE# ADD COLUMN #COL# #TYPE# ";

		query = query.replace("#TABLE#", table);
		query = query.replace("#COL#", column);
		query = query.replace("#TYPE#", type);

		if (defaultValue != null) {
			query = query + "DEFAULT " + defaultValue;
		}

		query = query + "; ";

		return query;
	}

	private boolean tableHasColumn(SQLiteDatabase sqLiteDatabase, String table, String column) {

		boolean exists = false;

		// PRAGMA table_info returns one row per column of the table
		Cursor columns = sqLiteDatabase.rawQuery("PRAGMA table_info(" + table + ")", null);

		int cNb = columns.getCount();

		// Matching is case-sensitive, and the scan visits every row without stopping early. An
		// empty result, such as for a table that does not exist, leaves exists false.
		for (int i = 0; i < cNb; i++) {

			columns.moveToPosition(i);
			String fieldName = columns.getString(columns.getColumnIndex("name"));

			if (column.equals(fieldName)) {
				exists = true;
			}
		}

		columns.close();

		return exists;
	}

	public void addColumnIfNotExists(SQLiteDatabase sqLiteDatabase, String table, String column, String type) {

		boolean columnExists = tableHasColumn(sqLiteDatabase, table, column);

		if (!columnExists) {
			String query = buildAddColumnQuery(table, column, type, null);
			sqLiteDatabase.execSQL(query);
		}
	}


	public void addColumnIfNotExists(SQLiteDatabase sqLiteDatabase, String table, String column, String type, String defaultValue) {

		boolean columnExists = tableHasColumn(sqLiteDatabase, table, column);

		if (!columnExists) {
			String query = buildAddColumnQuery(table, column, type, defaultValue);
			sqLiteDatabase.execSQL(query);
		}
	}

}
