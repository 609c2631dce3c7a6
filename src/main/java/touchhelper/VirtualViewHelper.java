package touchhelper;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * An accessibility helper for a view made of virtual views, as the program's helpers use it: a
 * subclass names its virtual views (collectVirtualViews) and fills each one's node
 * (populateVirtualNode). It finds no virtual view under a hover and performs no action on one.
 */
public abstract class VirtualViewHelper extends ExploreByTouchHelper {

    public VirtualViewHelper(View host) {
        super(host);
    }

    public abstract void collectVirtualViews(ArrayList virtualViewIds);

    public abstract void populateVirtualNode(int virtualViewId, AccessibilityNodeInfoCompat node);

    @Override
    protected final void getVisibleVirtualViews(List<Integer> virtualViewIds) {
        ArrayList<Integer> ids = new ArrayList<>();
        collectVirtualViews(ids);
        virtualViewIds.addAll(ids);
    }

    @Override
    protected final void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node) {
        populateVirtualNode(virtualViewId, node);
    }

    @Override
    protected int getVirtualViewAt(float x, float y) {
        return INVALID_ID;
    }

    @Override
    protected boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
        return false;
    }
}
