package app.sdk;

import android.content.Context;
import android.widget.ListView;

/**
 * AppCompat's drop-down list view: while the list selection is hidden it reports touch mode, so the
 * selector is not drawn.
 */
public class t0_2 extends ListView {
    private boolean listSelectionHidden;

    public t0_2(Context context) {
        super(context);
    }

    public void setListSelectionHidden(boolean hidden) {
        this.listSelectionHidden = hidden;
    }

    @Override
    public boolean isInTouchMode() {
        return listSelectionHidden || super.isInTouchMode();
    }
}
