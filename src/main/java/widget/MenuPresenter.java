package widget;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter.Callback;

/**
 * Presents a menu: menu is the one it shows, callback (may be null) hears of submenus opened and
 * menus closed.
 */
public class MenuPresenter {
    public MenuBuilder menu;
    public Callback callback;
}
