package stone.controllers;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import stone.application.enums.ErrorsEnum;
import stone.application.keytable.AidEntry;
import stone.application.keytable.CapkEntry;
import stone.application.keytable.TableEntry;
import stone.providers.commands.CommandResponseAbstract;
import stone.providers.commands.tle.TleRequestCommand;
import stone.providers.commands.tli.TliRequestCommand;
import stone.providers.commands.tlr.TlrRequestCommand;
import stone.tables.AidTable;
import stone.tables.CapkTable;
import stone.utils.PinpadObject;
import stone.utils.Stone;

/**
 * Loads the SDK's EMV tables (the AID and CAPK table files) into a Bluetooth pinpad: TLI with the
 * acquirer index and the tables version, the records in as many TLR as their size needs, then TLE.
 * A command the pinpad does not answer, or answers with a status other than 0, ends the load with
 * an exception; its error is added to errorsList first.
 */
public class LoadTablesController {

    /** The largest block a command's 3-digit length field can carry. */
    private static final int MAX_BLOCK = 999;

    private final PinpadObject pinpadObject;
    private final List<ErrorsEnum> errorsList;
    private final Context context;

    public LoadTablesController(PinpadObject pinpadObject, List<ErrorsEnum> errorsList, Context context) {
        this.pinpadObject = pinpadObject;
        this.errorsList = errorsList;
        this.context = context;
    }

    public void loadTables() throws Exception {
        CommandController commandController = new CommandController(pinpadObject);
        TableEntry tableEntry = new TableEntry(context);

        List<String> records = new ArrayList<>();
        for (AidEntry aidEntry : tableEntry.getAidEntryList()) {
            records.add(new AidTable(aidEntry).getCommand());
        }
        int index = 1;
        for (CapkEntry capkEntry : tableEntry.getCapkEntryList()) {
            records.add(new CapkTable(capkEntry, index++).getCommand());
        }

        String acquirerIndex = pinpadObject.getPinpadAcquirer() == null ? "08" : pinpadObject.getPinpadAcquirer().getAcqidx();
        check(commandController.sendCommand(new TliRequestCommand(acquirerIndex, Stone.getTablesVersion(context)), null), "TLI");

        List<String> batch = new ArrayList<>();
        int blockLength = 2;
        for (String record : records) {
            if (!batch.isEmpty() && blockLength + 3 + record.length() > MAX_BLOCK) {
                check(commandController.sendCommand(new TlrRequestCommand(batch), null), "TLR");
                batch = new ArrayList<>();
                blockLength = 2;
            }
            batch.add(record);
            blockLength += 3 + record.length();
        }
        if (!batch.isEmpty()) {
            check(commandController.sendCommand(new TlrRequestCommand(batch), null), "TLR");
        }

        check(commandController.sendCommand(new TleRequestCommand(), null), "TLE");
    }

    private void check(CommandResponseAbstract response, String command) throws Exception {
        if (response == null) {
            errorsList.add(ErrorsEnum.ERROR_RESPONSE_COMMAND);
            throw new Exception("Table load: no answer to " + command);
        }
        if (!response.sucessInRequest()) {
            errorsList.add(ErrorsEnum.TABLES_NOT_FOUND);
            throw new Exception("Table load: " + command + " answered " + response.getStatus());
        }
    }
}
