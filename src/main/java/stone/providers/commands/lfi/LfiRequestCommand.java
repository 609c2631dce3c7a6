package stone.providers.commands.lfi;

import stone.providers.commands.CommandRequestAbstract;

/**
 * Starts loading a file into the pinpad: its name (15 characters) and its size in bytes (10
 * digits). LFR commands carry the content, LFE ends the load.
 */
public class LfiRequestCommand extends CommandRequestAbstract {

    private final String fileName;
    private final long fileSize;

    public LfiRequestCommand(String fileName, long fileSize) {
        commandId = "LFI";
        this.fileName = fileName;
        this.fileSize = fileSize;
    }

    @Override
    public String getCommand() {
        addStringAtCommand(getCommandId());
        startCommandBlock();
        addStringAtCommandWithPaddingRight(fileName, ' ', 15);
        addLongAtCommand(fileSize, 10);
        stopCommandBlock();
        return super.command;
    }
}
