package stone.providers.commands.dsp;

import stone.providers.commands.CommandRequestAbstract;

/**
 * Shows a message on the pinpad display: two lines of 16 characters, sent as one 32-character
 * field padded with spaces on the right.
 */
public class DspRequestCommand extends CommandRequestAbstract {

    private final String message;

    public DspRequestCommand(String message) {
        commandId = "DSP";
        this.message = message == null ? "" : message;
    }

    @Override
    public String getCommand() {
        addStringAtCommand(getCommandId());
        startCommandBlock();
        addStringAtCommandWithPaddingRight(message.length() > 32 ? message.substring(0, 32) : message, ' ', 32);
        stopCommandBlock();
        return super.command;
    }
}
