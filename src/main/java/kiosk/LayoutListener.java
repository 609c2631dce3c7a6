/*
 * Global layout callback that reads MainActivity.DEFAULT_ORIENTATION into a local and changes no
 * state.
 */
package kiosk;

import android.view.ViewTreeObserver;

import br.suitable.web.tablet.MainActivity;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    @Override
    public final void onGlobalLayout() {
        int orientation = MainActivity.DEFAULT_ORIENTATION;
    }
}
