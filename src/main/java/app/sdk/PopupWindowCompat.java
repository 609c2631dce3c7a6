/*
 * Passes all four arguments straight to PopupWindow.getMaxAvailableHeight and returns its result.
 */
package app.sdk;

import android.view.View;
import android.widget.PopupWindow;

public abstract class PopupWindowCompat {
    public static int getMaxAvailableHeight (PopupWindow popupWindow, View anchor, int offset, boolean ignoreBottomDecorations) {
        return popupWindow.getMaxAvailableHeight(anchor, offset, ignoreBottomDecorations);
    }
}
