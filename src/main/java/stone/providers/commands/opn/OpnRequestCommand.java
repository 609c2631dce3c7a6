package stone.providers.commands.opn;

import stone.providers.commands.CommandRequestAbstract;

/**
 * Opens the pinpad session: "OPN" and an empty block, "OPN000".
 */
public class OpnRequestCommand extends CommandRequestAbstract {

    public OpnRequestCommand() {
        commandId = "OPN";
    }

    @Override
    public String getCommand() {
        addStringAtCommand(getCommandId());
        startCommandBlock();
        stopCommandBlock();
        return super.command;
    }
}
