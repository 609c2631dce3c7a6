package stone.providers.commands.gin;

import stone.providers.commands.CommandRequestAbstract;

/**
 * Asks the pinpad for its general information (name, model, versions, serial number): acquirer
 * index "00".
 */
public class GinRequestCommand extends CommandRequestAbstract {

    private final int acquirerIndex;

    public GinRequestCommand() {
        this(0);
    }

    public GinRequestCommand(int acquirerIndex) {
        commandId = "GIN";
        this.acquirerIndex = acquirerIndex;
    }

    @Override
    public String getCommand() {
        addStringAtCommand(getCommandId());
        startCommandBlock();
        addIntAtCommand(acquirerIndex, 2);
        stopCommandBlock();
        return super.command;
    }
}
