/*
 * When a touch scroll starts, runs the popup's runnable Q at once instead of waiting for its
 * handler.
 */
package app.sdk;

import android.os.Handler;
import android.widget.AbsListView;
import android.widget.PopupWindow;

import app.sdk.ListPopupWindow;

public final class ScrollListener implements AbsListView.OnScrollListener{
    public final ListPopupWindow popup;

    public ScrollListener (ListPopupWindow popup) {this.popup = popup;}

    @Override
    public final void onScroll (AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

    @Override
    public final void onScrollStateChanged (AbsListView view, int scrollState) {
        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
            ListPopupWindow lpopupWindow = popup;
            // Skipped when the window needs the input method or has no content view.
            if(lpopupWindow.j0.getInputMethodMode() != PopupWindow.INPUT_METHOD_NEEDED && lpopupWindow.j0.getContentView() != null){
                Handler handler = lpopupWindow.f0;
                PopupRunnable runnable = lpopupWindow.Q;
                // Removing the queued copy first means the runnable runs once now, not again
                // later.
                handler.removeCallbacks(runnable);
                runnable.run();
            }
        }
    }
}
