/*
 * Runnable posted for a popup: kind 0 hides the list's selection and lays the list out again, and
 * any other kind may show the popup again.
 */
package app.sdk;

import android.view.View;
import android.widget.PopupWindow;

import app.sdk.ListPopupWindow;
import app.sdk.DropDownListView;

public final class PopupRunnable implements Runnable{
    public final int kind;
    public final ListPopupWindow popup;

    public PopupRunnable (ListPopupWindow popup, int kind) {
        this.kind = kind;
        this.popup = popup;
    }

    @Override
    public final void run () {
        ListPopupWindow popup = this.popup;

        switch(kind){
            case 0 :
                DropDownListView listView = popup.c;
                // If there is no list yet, there is nothing to do.
                if(listView != null){
                    listView.setListSelectionHidden(true);
                    listView.requestLayout();
                }
                break;
            default :
                View popupMenu = popup.c;
                if(popupMenu != null){
                    // Shows the popup again only when the list is attached, holds more items than
                    // it has child views, and has at most x children. For example, 20 items, 8
                    // children and an x of 8 qualify.
                    if(popupMenu.isAttachedToWindow() && popup.c.getCount() > popup.c.getChildCount() && popup.c.getChildCount() <= popup.x){
                        // The mode is set before show() applies it.
                        popup.j0.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
                        popup.show();
                    }
                }
                break;
        }
    }
}
