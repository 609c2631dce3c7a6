/*
 * Builds the CLO request: the command id, then one block with the message padded with spaces to 32
 * characters.
 */
package stone.providers.commands.clo;

import stone.providers.commands.CommandRequestAbstract;

public class CloRequestCommand extends CommandRequestAbstract {

    private String message = "";

    public CloRequestCommand(String message) {
        // this() sets the CLO command id before the message is stored.
        this();
        this.message = message;
    }

    @Override
    public String getCommand() {
        addStringAtCommand(getCommandId());
        startCommandBlock();
        addStringAtCommandWithPaddingLeft(message, ' ', 32);
        stopCommandBlock();
        return super.command;
    }

    public CloRequestCommand() {
        commandId = "CLO";
    }

}
