package stone.providers.commands.lfc;

import stone.providers.commands.CommandRequestAbstract;

/**
 * Asks whether the pinpad holds a file (an image the printer prints by name); the answer says
 * whether it exists and its size.
 */
public class LfcRequestCommand extends CommandRequestAbstract {

    private final String fileName;

    public LfcRequestCommand(String fileName) {
        commandId = "LFC";
        this.fileName = fileName;
    }

    @Override
    public String getCommand() {
        addStringAtCommand(getCommandId());
        startCommandBlock();
        addStringAtCommandWithPaddingRight(fileName, ' ', 15);
        stopCommandBlock();
        return super.command;
    }
}
