/*
 * When autoRequery is on, requeries the adapter's open cursor on each content change, including
 * the adapter's own, and stores in dataValid whether requery succeeded.
 */
package app.cursor;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

import app.sdk.BoundCursorAdapter;

public final class CursorObserver extends ContentObserver {

	public final BoundCursorAdapter adapter;

	public CursorObserver(BoundCursorAdapter adapter) {
		// new Handler() binds to the Looper of the constructing thread, so onChange runs on that
		// thread.
		super(new Handler());
		this.adapter = adapter;
	}

	@Override
	public final boolean deliverSelfNotifications() {
		return true;
	}

	@Override
	public final void onChange(boolean selfChange) {
		CursorAdapter adapter = this.adapter;
		if (adapter.autoRequery) {
			Cursor cursor = adapter.cursor;
			if (cursor != null && !cursor.isClosed()) {
				cursor = adapter.cursor;
				boolean dataValid = cursor.requery();
				adapter.dataValid = dataValid;
			}
		}
	}
}
