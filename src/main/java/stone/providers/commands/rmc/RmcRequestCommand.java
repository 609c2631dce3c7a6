package stone.providers.commands.rmc;

import stone.providers.commands.CommandRequestAbstract;

/**
 * Asks the cardholder to remove the card, showing a 32-character message until it is removed.
 */
public class RmcRequestCommand extends CommandRequestAbstract {

    private final String message;

    public RmcRequestCommand(String message) {
        commandId = "RMC";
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
