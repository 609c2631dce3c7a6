/*
 * A flag set by real movement is paired with the idle state, so the helper snaps only after an
 * actual scroll and not on every idle report.
 */
package app.snap;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps the center child into place once a scroll has come to rest.
 */
public final class SnapScrollListener extends RecyclerView.OnScrollListener {
    public final CenterSnapHelper helper;
    private boolean scrolled;

    public SnapScrollListener(CenterSnapHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dx != 0 || dy != 0) {
            scrolled = true;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The flag is cleared before snapping, so a later idle report with no movement since then
        // does nothing.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolled) {
            scrolled = false;
            helper.snapToCenter();
        }
    }
}
