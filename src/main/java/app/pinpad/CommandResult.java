/*
 * Immutable record of a pinpad command: its text, an integer result code and an output string,
 * printed by toString in a fixed bracketed format.
 */
package app.pinpad;

import java.util.Locale;

public final class CommandResult {

    public final String command;
    public final int resultCode;
    public final String output;

    public CommandResult(String command, int resultCode) {
        this(command, "", resultCode);
    }

    public CommandResult(String command, String output, int resultCode) {
        this.command = command;
        this.resultCode = resultCode;
        this.output = output;
    }

    @Override
    public final String toString() {
        // Locale.US keeps the %d result code formatted the same whatever the default locale.
        return String.format(Locale.US, "[command: %s, resultCode: %d, output: %s]", command, resultCode, output);
    }
}
