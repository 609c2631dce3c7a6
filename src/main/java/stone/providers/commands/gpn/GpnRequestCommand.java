package stone.providers.commands.gpn;

import java.util.List;

import stone.providers.commands.CommandRequestAbstract;

/**
 * Asks for the cardholder's PIN of a magnetic-stripe card: encryption method, key index, working
 * key, the PAN the PIN block is bound to, then each entry's digit limits and 32-character prompt.
 */
public class GpnRequestCommand extends CommandRequestAbstract {

    private final long method;
    private final long keyIndex;
    private final String workingKey;
    private final String pan;
    private final List<GpnEntry> entries;

    public GpnRequestCommand(long method, long keyIndex, String workingKey, String pan, List<GpnEntry> entries) {
        commandId = "GPN";
        this.method = method;
        this.keyIndex = keyIndex;
        this.workingKey = workingKey;
        this.pan = pan == null ? "" : pan;
        this.entries = entries;
    }

    @Override
    public String getCommand() {
        addStringAtCommand(getCommandId());
        startCommandBlock();
        addLongAtCommand(method, 1);
        addLongAtCommand(keyIndex, 2);
        addStringAtCommandWithPaddingRight(workingKey, '0', 32);
        addIntAtCommand(pan.length(), 2);
        addStringAtCommand(pan);
        addIntAtCommand(entries.size(), 1);
        for (GpnEntry entry : entries) {
            addLongAtCommand(entry.getMinDigits(), 2);
            addLongAtCommand(entry.getMaxDigits(), 2);
            addStringAtCommandWithPaddingRight(entry.getMessage(), ' ', 32);
        }
        stopCommandBlock();
        return super.command;
    }
}
