/*
 * Filter for CursorAdapter. performFiltering runs the adapter's query for the constraint and
 * returns the cursor it gets back. publishResults installs that cursor through changeCursor, which
 * closes the previous one.
 */
package app.cursor;

import android.database.Cursor;
import android.view.View;
import android.widget.Filter;

import app.sdk.BoundCursorAdapter;

public final class CursorFilter extends Filter {

	public CursorAdapter adapter;

	@Override
	public final CharSequence convertResultToString(Object resultValue) {
		Cursor cursor = (Cursor) resultValue;
		return ((BoundCursorAdapter)adapter).convertToString(cursor);
	}

	@Override
	public final FilterResults performFiltering(CharSequence constraint) {
		Cursor cursor = null;
		// A null constraint is queried as the empty string.
		String filterBy = "";
		BoundCursorAdapter adapter = (BoundCursorAdapter) this.adapter;
		if (constraint != null) {
			filterBy = constraint.toString();
		}
		// queries run only while the owning view is shown
		View componentView = adapter.ownerView;
		// While the owner view is hidden no query runs, the results are empty, and publishResults
		// then keeps the current cursor.
		if (componentView.getVisibility() == View.VISIBLE && componentView.getWindowVisibility() == View.VISIBLE) {
			try {
				cursor = adapter.runQuery(adapter.queryParam, filterBy);
				if (cursor != null) {
					// getCount is called inside the try so that a RuntimeException while first
					// reading the cursor is caught there and the cursor is closed.
					cursor.getCount();
				}
			}
			catch (RuntimeException e) {
				if (cursor != null) {
					cursor.close();
				}
				cursor = null;
			}
		}
		FilterResults results = new FilterResults();
		if (cursor != null) {
			results.count = cursor.getCount();
			results.values = cursor;
		}
		else {
			results.count = 0;
			results.values = null;
		}
		return results;
	}

	@Override
	public final void publishResults(CharSequence constraint, FilterResults results) {
		CursorAdapter adapter = this.adapter;
		Cursor cursor = adapter.cursor;
		if (results.values != null && results.values != cursor) {
			cursor = (Cursor) results.values;
			((BoundCursorAdapter) adapter).changeCursor(cursor);
		}
	}
}
