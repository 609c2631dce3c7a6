/*
 * Builds the GCR request from the constructor values: the command id, then one block with a fixed
 * "8" padded to 2, the application type, the 12-wide amount, the current date and time, the table
 * version zero-padded to 10, the count of application ids followed by each id as given, and the
 * contactless flag.
 */
package stone.providers.commands.gcr;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stone.providers.commands.CommandRequestAbstract;

public class GcrRequestCommand extends CommandRequestAbstract {

    private String tableVersion;
    private String acqidxreq;
    private long amount;
    private int apptypreq;
    private List<String> idAppList;
    private boolean ctlson;

    public GcrRequestCommand(String tableVersion, String acqidxreq, long amount,
                             int apptypreq, List<String> idAppList, boolean ctlson) {

        commandId = "GCR";
        this.tableVersion = tableVersion;
        this.acqidxreq = acqidxreq;
        this.amount = amount;
        this.apptypreq = apptypreq;
        this.idAppList = idAppList;
        this.ctlson = ctlson;
    }

    @Override
    public String getCommand() {

        DateFormat dateFormat = new SimpleDateFormat("yyMMdd", Locale.getDefault());
        DateFormat timeFormat = new SimpleDateFormat("HHmmss", Locale.getDefault());
        // One Date feeds both formats so date and time come from the same instant, taken when
        // getCommand runs, in the default locale.
        Date dateTime = Calendar.getInstance().getTime();

        addStringAtCommand(getCommandId());
        startCommandBlock();
        addStringAtCommandWithPaddingLeft("8", '0', 2);
        addIntAtCommand(apptypreq, 2);
        addLongAtCommand(amount, 12);
        addStringAtCommand(dateFormat.format(dateTime));
        addStringAtCommand(timeFormat.format(dateTime));
        addStringAtCommandWithPaddingLeft(tableVersion, '0', 10);
        // A null idAppList throws NullPointerException here.
        addIntAtCommand(idAppList.size(), 2);
        for(String appId : idAppList) {
            addStringAtCommand(appId);
        }
        addBooleanAtCommand(ctlson);
        stopCommandBlock();

        return super.command;
    }
}
