package stone.providers.commands.tli;

import stone.providers.commands.CommandRequestAbstract;

/**
 * Starts a table load: the acquirer index (2 digits) and the version the tables will carry (10
 * characters, zero-padded on the left, the same field GCR checks).
 */
public class TliRequestCommand extends CommandRequestAbstract {

    private final String acquirerIndex;
    private final String tableVersion;

    public TliRequestCommand(String acquirerIndex, String tableVersion) {
        commandId = "TLI";
        this.acquirerIndex = acquirerIndex;
        this.tableVersion = tableVersion;
    }

    @Override
    public String getCommand() {
        addStringAtCommand(getCommandId());
        startCommandBlock();
        addStringAtCommandWithPaddingLeft(acquirerIndex, '0', 2);
        addStringAtCommandWithPaddingLeft(tableVersion, '0', 10);
        stopCommandBlock();
        return super.command;
    }
}
