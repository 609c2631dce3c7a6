package menu;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

import app.support.TaggedHolder;

/**
 * Opens the hovered item's submenu once the hover delay has passed. The menu shown after the
 * hovered one (next) is closed first, with the popup told to close it at once.
 */
public final class SubmenuShowTask implements Runnable {
    public final TaggedHolder owner;
    public final MenuInfo next;
    public final MenuItem item;
    public final MenuBuilder menu;

    public SubmenuShowTask(TaggedHolder owner, MenuInfo next, MenuItem item, MenuBuilder menu) {
        this.owner = owner;
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        CascadingPopup popup = (CascadingPopup) owner.target;
        if (next != null) {
            popup.shouldCloseImmediately = true;
            next.menu.close(false);
            popup.shouldCloseImmediately = false;
        }
        // 4 keeps the menu open while the submenu opens (MenuBuilder's FLAG_KEEP_OPEN_ON_SUBMENU_OPENED).
        if (item.isEnabled() && item.hasSubMenu()) {
            menu.performItemAction(item, 4);
        }
    }
}
