package app.pinpad;

/**
 * Receives the outcome of a menu shown through PinpadCallback.onShowMenu: a result code and the
 * index of the chosen item.
 */
public interface MenuOption {
    void select(int resultCode, int selected);
}
