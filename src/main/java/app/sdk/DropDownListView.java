package app.sdk;

import android.content.Context;
import android.widget.ListView;

/**
 * AppCompat's drop-down list view: while the list selection is hidden it reports touch mode, so the
 * selector is not drawn.
 */
public class DropDownListView extends ListView {
    private boolean listSelectionHidden;

    public DropDownListView(Context context) {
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
