package menu;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * One menu shown by a CascadingPopup.
 */
public final class MenuInfo {
    public final MenuBuilder menu;

    public MenuInfo(MenuBuilder menu) {
        this.menu = menu;
    }
}
