package stone.providers.commands.gdu;

import stone.providers.commands.CommandRequestAbstract;

/**
 * Asks the pinpad for the DUKPT key serial number (KSN) of a key: the acquirer index (two
 * digits) and the key's method (one digit, 3 for DUKPT 3DES PIN).
 */
public class GduRequestCommand extends CommandRequestAbstract {

    private final String acquirerIndex;
    private final int method;

    public GduRequestCommand(String acquirerIndex, int method) {
        commandId = "GDU";
        this.acquirerIndex = acquirerIndex;
        this.method = method;
    }

    @Override
    public String getCommand() {
        addStringAtCommand(getCommandId());
        startCommandBlock();
        addStringAtCommandWithPaddingLeft(acquirerIndex, '0', 2);
        addIntAtCommand(method, 1);
        stopCommandBlock();
        return super.command;
    }
}
