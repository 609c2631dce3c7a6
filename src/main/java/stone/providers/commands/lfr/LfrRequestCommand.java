package stone.providers.commands.lfr;

import stone.providers.commands.CommandRequestAbstract;

/**
 * One piece of the file being loaded, as hexadecimal text prefixed with its length (3 digits).
 */
public class LfrRequestCommand extends CommandRequestAbstract {

    private final String hexData;

    public LfrRequestCommand(String hexData) {
        commandId = "LFR";
        this.hexData = hexData;
    }

    @Override
    public String getCommand() {
        addStringAtCommand(getCommandId());
        startCommandBlock();
        addIntAtCommand(hexData.length(), 3);
        addStringAtCommand(hexData);
        stopCommandBlock();
        return super.command;
    }
}
