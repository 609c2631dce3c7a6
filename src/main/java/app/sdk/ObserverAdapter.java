/*
 * DataSetObserver whose target type is picked by kind: 0 means a ListPopupWindow and any other
 * value a CursorAdapter. A wrong pairing fails the cast on the first callback.
 */
package app.sdk;

import android.database.DataSetObserver;

import androidx.appcompat.widget.ListPopupWindow;
import app.cursor.CursorAdapter;

public final class ObserverAdapter extends DataSetObserver{
    public final int kind;
    public final Object target;

    public ObserverAdapter (Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged () {
        switch(kind){
            case 0 :
                ListPopupWindow lpopupWindow = (ListPopupWindow) target;
                if(lpopupWindow.isShowing()){
                    // Only a popup that is already showing gets show() again; a hidden one stays
                    // hidden.
                    lpopupWindow.show();
                }
                break;
            default :
                CursorAdapter cursorAdapter = (CursorAdapter) target;
                // dataValid is updated before notifying, both here and in onInvalidated.
                cursorAdapter.dataValid = true;
                cursorAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public final void onInvalidated () {
        switch(kind){
            case 0 :
                ListPopupWindow lpopupWindow = (ListPopupWindow) target;
                // Invalidation dismisses the popup whether or not it is showing.
                lpopupWindow.dismiss();
                break;
            default :
                CursorAdapter cursorAdapter = (CursorAdapter) target;
                cursorAdapter.dataValid = false;
                cursorAdapter.notifyDataSetInvalidated();
                break;
        }
    }
}
