package stone.providers.commands.cke;

import stone.providers.commands.CommandRequestAbstract;

/**
 * Waits for a card event: the flags say which events to watch (key press, magnetic stripe, chip
 * inserted, contactless card). The answer's event code tells which one came (3: contactless).
 */
public class CkeRequestCommand extends CommandRequestAbstract {

    private final boolean key;
    private final boolean magnetic;
    private final boolean icc;
    private final boolean ctls;

    public CkeRequestCommand(boolean key, boolean magnetic, boolean icc, boolean ctls) {
        commandId = "CKE";
        this.key = key;
        this.magnetic = magnetic;
        this.icc = icc;
        this.ctls = ctls;
    }

    @Override
    public String getCommand() {
        addStringAtCommand(getCommandId());
        startCommandBlock();
        addBooleanAtCommand(key);
        addBooleanAtCommand(magnetic);
        addBooleanAtCommand(icc);
        addBooleanAtCommand(ctls);
        stopCommandBlock();
        return super.command;
    }
}
