/*
 * Snaps a RecyclerView so that the child nearest the middle of the visible area ends up centered.
 * snapToCenter reads the layout manager and picks an axis, checking vertical first. It finds the
 * nearest child with findCenterView, turns that child's offset into a scroll delta with
 * calculateScrollDistance, and smooth-scrolls by it. Axis measurements come from per-axis helpers
 * cached in horizontalHelper and verticalHelper, which are rebuilt whenever the layout manager
 * changes; recyclerView must be set before snapToCenter does anything.
 */
package app.snap;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;

import tasks.FontProviderResult;

public final class CenterSnapHelper extends RecyclerSnapHelper {
    public LayoutAxisHelper horizontalHelper;
    public RecyclerView recyclerView;
    public final SnapScrollListener scrollListener = new SnapScrollListener(this);
    public LayoutAxisHelper verticalHelper;

    // Offset between the child's center and the center of the visible area.
    public static int distanceToCenter(View view, FontProviderResult helper) {
        // Example: a child starting at 100 with size 50 has its center at 125; with a total space
        // of 400 and start padding of 20 the area center is 220, so the result is -95, a scroll of
        // 95 back toward the start. Integer division rounds odd sizes down.
        return ((helper.getChildSize(view) / 2) + helper.getChildStart(view)) - ((helper.getTotalSpace() / 2) + helper.getStartAfterPadding());
    }

    /**
     * Returns null when the layout manager has no attached children; otherwise it scans only
     * attached children, so a child outside that set is never picked.
     */
    public static View findCenterView(LayoutManager layoutManager, FontProviderResult helper) {
        View centerView = null;
        int childCount = layoutManager.getChildCount();
        int center;
        if (childCount == 0) {
            return null;
        }
        int startAfterPadding = helper.getStartAfterPadding();
        center = startAfterPadding + (helper.getTotalSpace() / 2);
        int minDistance = Integer.MAX_VALUE;
        for (int i = 0; i < childCount; i++) {
            int distance;
            View child = layoutManager.getChildAt(i);
            // Despite the name, this holds the child's center position on the axis, not its size.
            int childSize = helper.getChildStart(child) + (helper.getChildSize(child) / 2);
            if (childSize < center) {
                distance = center - childSize;
            } else {
                distance = childSize - center;
            }
            // The strict comparison keeps the earlier child on a tie, for example when two
            // children are each 10 pixels from the center.
            if (distance < minDistance) {
                minDistance = distance;
                centerView = child;
            }
        }
        return centerView;
    }

    /**
     * Index 0 holds the horizontal delta and index 1 the vertical delta; an axis the layout
     * manager cannot scroll gets 0, and when both axes scroll both values are computed.
     */
    public final int[] calculateScrollDistance(LayoutManager layoutManager, View targetView) {
        int vDistance;
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToCenter(targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }
        if (layoutManager.canScrollVertically()) {
            vDistance = distanceToCenter(targetView, getVerticalHelper(layoutManager));
        } else {
            vDistance = 0;
        }
        out[1] = vDistance;
        return out;
    }

    public final FontProviderResult getHorizontalHelper(LayoutManager layoutManager) {
        // The cached helper is reused only while it belongs to the same layout manager; a
        // different manager gets a new helper built with axis 0, the horizontal one.
        if (this.horizontalHelper == null || this.horizontalHelper.layoutManager != layoutManager) {
            this.horizontalHelper = new LayoutAxisHelper(layoutManager, 0);
        }
        return this.horizontalHelper;
    }

    public final FontProviderResult getVerticalHelper(LayoutManager layoutManager) {
        // Same caching rule as the horizontal helper, but a new helper is built with axis 1, the
        // vertical one.
        if (this.verticalHelper == null || this.verticalHelper.layoutManager != layoutManager) {
            this.verticalHelper = new LayoutAxisHelper(layoutManager, 1);
        }
        return this.verticalHelper;
    }

    public final void snapToCenter() {
        if (this.recyclerView != null) {
            LayoutManager layoutManager = this.recyclerView.getLayoutManager();
            if (layoutManager != null) {
                View centerView = null;
                // When both axes scroll, the center child is chosen along the vertical axis,
                // although calculateScrollDistance still corrects both axes.
                if (layoutManager.canScrollVertically()) {
                    centerView = findCenterView(layoutManager, getVerticalHelper(layoutManager));
                } else if (layoutManager.canScrollHorizontally()) {
                    centerView = findCenterView(layoutManager, getHorizontalHelper(layoutManager));
                }
                if (centerView != null) {
                    int[] distance = calculateScrollDistance(layoutManager, centerView);
                    // Skips the scroll when the child is already centered, so no zero-length
                    // smooth scroll is started.
                    if (distance[0] != 0 || distance[1] != 0) {
                        this.recyclerView.smoothScrollBy(distance[0], distance[1]);
                    }
                }
            }
        }
    }
}
