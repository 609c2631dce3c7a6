package stone.providers.commands.tle;

import stone.providers.commands.CommandRequestAbstract;

/**
 * Ends a table load; the pinpad then keeps the tables under the version TLI gave.
 */
public class TleRequestCommand extends CommandRequestAbstract {

    public TleRequestCommand() {
        commandId = "TLE";
    }

    @Override
    public String getCommand() {
        addStringAtCommand(getCommandId());
        startCommandBlock();
        stopCommandBlock();
        return super.command;
    }
}
