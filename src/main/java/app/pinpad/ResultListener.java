/*
 * Receives a CommandResult through its single callback method.
 */
package app.pinpad;

public interface ResultListener {

    void onResult(CommandResult result);
}
