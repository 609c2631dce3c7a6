package app.sdk;

import android.database.DataSetObserver;

import app.sdk.G0_2;
import app.sdk.c1_2;

/**
 * kind 0 watches a popup; any other kind treats target as a c1_2.
 */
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
                G0_2 lpopupWindow = (G0_2) target;
                // A data change re-shows the popup only if it is already showing.
                if(lpopupWindow.j0.isShowing()){
                    lpopupWindow.show();
                }
                break;
            default :
                c1_2 cursorAdapter = (c1_2) target;
                // Flag a is set before notifying, so observers see it as true.
                cursorAdapter.a = true;
                cursorAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public final void onInvalidated () {
        switch(kind){
            case 0 :
                G0_2 lpopupWindow = (G0_2) target;
                // Invalidated data always dismisses the popup.
                lpopupWindow.dismiss();
                break;
            default :
                c1_2 cursorAdapter = (c1_2) target;
                // Flag a is cleared before notifying invalidation.
                cursorAdapter.a = false;
                cursorAdapter.notifyDataSetInvalidated();
                break;
        }
    }
}
