/*
 * Frames table records into one TLR command: the id, then a block holding the record count and
 * each record preceded by its length, so the pinpad can split them without separators.
 */
package stone.providers.commands.tlr;

import java.util.List;

import stone.providers.commands.CommandRequestAbstract;

/**
 * Sends table records: their count (2 digits), then each record prefixed with its length (3
 * digits).
 */
public class TlrRequestCommand extends CommandRequestAbstract {

    private final List<String> records;

    public TlrRequestCommand(List<String> records) {
        commandId = "TLR";
        this.records = records;
    }

    @Override
    public String getCommand() {
        addStringAtCommand(getCommandId());
        startCommandBlock();
        addIntAtCommand(records.size(), 2);
        for (String record : records) {
            // A 5-character record goes out as 005 followed by its text.
            addIntAtCommand(record.length(), 3);
            addStringAtCommand(record);
        }
        stopCommandBlock();
        return super.command;
    }
}
