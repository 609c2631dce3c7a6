/*
 * Abstract list adapter over an Android Cursor. getCount, getItem, getItemId and getView read the
 * cursor only while dataValid is set, and subclasses supply newView, bindView and convertToString.
 * changeCursor is the only method here that assigns the cursor. It moves both observers from the
 * old cursor to the new one and caches the _id column. getDropDownView casts the adapter to
 * BoundCursorAdapter, so a concrete adapter must be of that type.
 */
package app.cursor;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import app.sdk.BoundCursorAdapter;
import app.sdk.ObserverAdapter;

public abstract class CursorAdapter extends BaseAdapter implements Filterable {

	public Cursor cursor;
	/**
	 * True only after changeCursor has installed a non-null cursor; CursorObserver overwrites it
	 * with the result of requery.
	 */
	public boolean dataValid;
	public ObserverAdapter dataSetObserver;
	public boolean autoRequery;
	public CursorObserver observer;
	public CursorFilter filter;
	/**
	 * Index of the _id column in the current cursor, or -1 when there is no cursor; getItemId
	 * reads it.
	 */
	public int rowIdColumn;

	public void changeCursor(Cursor cursor) {
		Cursor oldCursor = null;
		Cursor newCursor = cursor;
		// Passing the cursor that is already installed does nothing: both locals end up null, so
		// no observer moves and nothing is closed.
		if (newCursor == this.cursor) {
			newCursor = null;
		}
		else {
			oldCursor = this.cursor;
			if (oldCursor != null) {
				CursorObserver observer = this.observer;
				if (observer != null) {
					oldCursor.unregisterContentObserver(observer);
				}
				ObserverAdapter dataSetObserver = this.dataSetObserver;
				if (dataSetObserver != null) {
					oldCursor.unregisterDataSetObserver(dataSetObserver);
				}
			}
			this.cursor = newCursor;
			if (newCursor != null) {
				CursorObserver observer = this.observer;
				if (observer != null) {
					newCursor.registerContentObserver(observer);
				}
				ObserverAdapter dataSetObserver = this.dataSetObserver;
				if (dataSetObserver != null) {
					newCursor.registerDataSetObserver(dataSetObserver);
				}
				// The new cursor must contain an _id column, otherwise getColumnIndexOrThrow
				// throws IllegalArgumentException.
				this.rowIdColumn = newCursor.getColumnIndexOrThrow("_id");
				this.dataValid = true;
				notifyDataSetChanged();
			}
			else {
				this.rowIdColumn = -1;
				this.dataValid = false;
				notifyDataSetInvalidated();
			}
		}
		// the replaced cursor is closed
		if (oldCursor != null) {
			// Closing happens last, after listeners have been told about the new cursor or the
			// invalidation.
			oldCursor.close();
		}
	}

	public abstract void bindView(View view, Cursor cursor);

	public abstract String convertToString(Cursor cursor);

	public abstract View newView(ViewGroup parent);

	@Override
	public final int getCount() {
		if (this.dataValid) {
			Cursor cursor = this.cursor;
			if (cursor != null) {
				return cursor.getCount();
			}
		}
		return 0;
	}

	@Override // android.widget.BaseAdapter
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View itemView = null;
		if (this.dataValid) {
			this.cursor.moveToPosition(position);
			itemView = convertView;
			if (itemView == null) {
				// Drop-down rows are inflated from dropDownLayout, while getView uses newView;
				// when dataValid is false this returns null.
				int layout = ((BoundCursorAdapter) this).dropDownLayout;
				itemView = ((BoundCursorAdapter) this).inflater.inflate(layout, parent, false);
			}
			bindView(itemView, this.cursor);
		}
		return itemView;
	}

	@Override
	public final Filter getFilter() {
		if (this.filter == null) {
			CursorFilter filter = new CursorFilter();
			filter.adapter = this;
			this.filter = filter;
		}
		return this.filter;
	}

	@Override
	public final Object getItem(int position) {
		if (this.dataValid) {
			Cursor cursor = this.cursor;
			if (cursor != null) {
				cursor.moveToPosition(position);
				// The item is the shared cursor itself, moved to that row, so its contents change
				// as soon as anything else moves the cursor.
				return this.cursor;
			}
		}
		return null;
	}

	@Override
	public final long getItemId(int position) {
		if (this.dataValid) {
			Cursor cursor = this.cursor;
			if (cursor != null && cursor.moveToPosition(position)) {
				return this.cursor.getLong(this.rowIdColumn);
			}
		}
		return 0L;
	}

	@Override // android.widget.BaseAdapter, android.widget.SpinnerAdapter, android.widget.Adapter
	public View getView(int position, View convertView, ViewGroup parent) {
		// This skips the null check that getCount makes, because dataValid is only true while a
		// cursor is installed.
		if (this.dataValid) {
			Cursor cursor = this.cursor;
			if (cursor.moveToPosition(position)) {
				View view = convertView;
				if (view == null) {
					view = newView(parent);
				}
				bindView(view, this.cursor);
				return view;
			}
			throw new IllegalStateException("couldn't move cursor to position " + position);
		}
		throw new IllegalStateException("this should only be called when the cursor is valid");
	}
}
