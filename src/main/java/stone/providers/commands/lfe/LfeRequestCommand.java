package stone.providers.commands.lfe;

import stone.providers.commands.CommandRequestAbstract;

/**
 * Ends a file load; the pinpad keeps the file under the name LFI gave.
 */
public class LfeRequestCommand extends CommandRequestAbstract {

    public LfeRequestCommand() {
        commandId = "LFE";
    }

    @Override
    public String getCommand() {
        addStringAtCommand(getCommandId());
        startCommandBlock();
        stopCommandBlock();
        return super.command;
    }
}
