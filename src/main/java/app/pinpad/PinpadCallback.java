/*
 * Callbacks for showing a menu, a PIN entry prompt with an amount, or a message, and for abort;
 * three of them return int codes.
 */
package app.pinpad;

public interface PinpadCallback {
    void onShowMenu(int id, String title, String[] options, MenuOption menuOption);

    int onShowPinEntry(String message, long amount, int selected);

    int onShowMessage(int size, String message);

    void onAbort();
}
