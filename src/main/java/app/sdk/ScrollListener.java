package app.sdk;

import android.os.Handler;
import android.widget.AbsListView;
import android.widget.PopupWindow;

import app.sdk.G0_2;

/**
 * Reacts only when the user starts a touch scroll.
 */
public final class ScrollListener implements AbsListView.OnScrollListener{
    public final G0_2 popup;

    public ScrollListener (G0_2 popup) {this.popup = popup;}

    @Override
    public final void onScroll (AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

    @Override
    public final void onScrollStateChanged (AbsListView view, int scrollState) {
        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
            G0_2 lpopupWindow = popup;
            // Skipped when the input method is required or the popup has no content yet.
            if(lpopupWindow.j0.getInputMethodMode() != PopupWindow.INPUT_METHOD_NEEDED && lpopupWindow.j0.getContentView() != null){
                Handler handler = lpopupWindow.f0;
                PopupRunnable runnable = lpopupWindow.Q;
                // The pending posted copy is removed so the runnable does not run twice.
                handler.removeCallbacks(runnable);
                runnable.run();
            }
        }
    }
}
