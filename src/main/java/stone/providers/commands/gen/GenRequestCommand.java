package stone.providers.commands.gen;

import stone.providers.commands.CommandRequestAbstract;

/**
 * Asks the card in the pinpad for EMV tags, for example "84" (AID) and "5F34" (PAN sequence
 * number): the tags are sent one after another in a block.
 */
public class GenRequestCommand extends CommandRequestAbstract {

    private final String[] tags;

    public GenRequestCommand(String... tags) {
        commandId = "GEN";
        this.tags = tags;
    }

    @Override
    public String getCommand() {
        addStringAtCommand(getCommandId());
        startCommandBlock();
        for (String tag : tags) {
            addStringAtCommand(tag);
        }
        stopCommandBlock();
        return super.command;
    }
}
