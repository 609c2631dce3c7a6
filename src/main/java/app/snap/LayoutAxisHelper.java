package app.snap;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import tasks.FontProviderResult;

/**
 * One axis (0 horizontal, 1 vertical) of a layout manager, measured through RecyclerView's
 * orientation helper; kept with the layout manager it was made for.
 */
public final class LayoutAxisHelper extends FontProviderResult {
    public final RecyclerView.LayoutManager layoutManager;
    private final OrientationHelper helper;

    public LayoutAxisHelper(RecyclerView.LayoutManager layoutManager, int orientation) {
        this.layoutManager = layoutManager;
        this.helper = OrientationHelper.createOrientationHelper(layoutManager, orientation);
    }

    @Override
    public int getChildSize(View view) {
        return helper.getDecoratedMeasurement(view);
    }

    @Override
    public int getChildStart(View view) {
        return helper.getDecoratedStart(view);
    }

    @Override
    public int getTotalSpace() {
        return helper.getTotalSpace();
    }

    @Override
    public int getStartAfterPadding() {
        return helper.getStartAfterPadding();
    }
}
