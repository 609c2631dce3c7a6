package app.widget;

import android.content.Context;
import android.widget.ListView;

/**
 * A drop-down list that resolves its hover state later: hoverRunnable is the pending resolve,
 * cleared when it has run, after which the drawable state is refreshed.
 */
public class HoverListView extends ListView {
    public Runnable hoverRunnable;

    public HoverListView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
