package app.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * AppCompat's list popup window: a PopupWindow holding a drop-down list under an anchor view. The
 * list's scroll listener re-runs the resize runnable Q at once, and Q re-shows the popup while the
 * list still has items to lay out, up to x children.
 */
public class ListPopupWindow {
    public final PopupWindow j0;
    public final Handler f0 = new Handler(Looper.getMainLooper());
    public final PopupRunnable Q = new PopupRunnable(this, 1);
    public DropDownListView c;
    public int x = Integer.MAX_VALUE;
    public View anchor;

    public ListPopupWindow(Context context) {
        this.j0 = new PopupWindow(context);
        this.c = new DropDownListView(context);
        this.c.setOnScrollListener(new ScrollListener(this));
        this.j0.setContentView(this.c);
        this.j0.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.j0.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show() {
        if (this.j0.isShowing()) {
            this.j0.update(this.anchor, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            this.j0.showAsDropDown(this.anchor);
        }
    }
}
