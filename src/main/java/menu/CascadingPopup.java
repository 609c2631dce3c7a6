package menu;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup that shows a menu and its open submenus side by side: showingMenus lists them from the
 * root out, and handler runs the delayed submenu openings (each posted with its menu as token).
 * shouldCloseImmediately is set while a deeper menu is closed to make room for another.
 */
public final class CascadingPopup {
    public final Handler handler;
    public final List<MenuInfo> showingMenus = new ArrayList<>();
    public boolean shouldCloseImmediately;

    public CascadingPopup(Handler handler) {
        this.handler = handler;
    }
}
