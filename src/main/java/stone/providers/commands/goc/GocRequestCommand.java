/*
 * Builds the GOC request as three blocks: transaction parameters with an acquirer section chosen
 * by gcrAcqidx, then the tags1 data, then the tags2 data, each behind a 3-wide length. The
 * constructor or the setters fill the fields, and getCommand reads whatever they hold when it
 * runs. getCommand also replaces a null tags1 or tags2 with an empty string, and that change stays
 * on the object.
 */
package stone.providers.commands.goc;

import stone.providers.commands.CommandRequestAbstract;

public class GocRequestCommand extends CommandRequestAbstract {

    private long amount, cashback;
    private boolean exclist;
    private boolean connect;
    private long method, keydix;
    private String wkenc;
    private boolean riskman;
    private String flrlimit;
    private long tpbrs;
    private String tvbrs;
    private long mtpbrs;
    private long acrprTransactionType;
    private boolean acrprBypassPin;
    private String acrprPinMsg, acrprPinMsg2;
    private String tags1, tags2;
    private int gcrAcqidx;

    private static final int RUF = 0;

    public GocRequestCommand(long amount, long cashback, boolean exclist, boolean connect,
                             long method, long keydix, String wkenc, boolean riskman,
                             String flrlimit, long tpbrs, String tvbrs, long mtpbrs,
                             long acrprTransactionType, boolean acrprBypassPin, String acrprPinMsg, String acrprPinMsg2,
                             String tags1, String tags2, int gcrAcqidx) {

        // this() sets the GOC command id before the fields are assigned.
        this();
        this.amount = amount;
        this.cashback = cashback;
        this.exclist = exclist;
        this.connect = connect;
        this.method = method;
        this.keydix = keydix;
        this.wkenc = wkenc;
        this.riskman = riskman;
        this.flrlimit = flrlimit;
        this.tpbrs = tpbrs;
        this.tvbrs = tvbrs;
        this.mtpbrs = mtpbrs;
        this.acrprTransactionType = acrprTransactionType;
        this.acrprBypassPin = acrprBypassPin;
        this.acrprPinMsg = acrprPinMsg;
        this.acrprPinMsg2 = acrprPinMsg2;
        this.tags1 = tags1;
        this.tags2 = tags2;
        this.gcrAcqidx = gcrAcqidx;
    }

    @Override
    public String getCommand() {

        addStringAtCommand(getCommandId());
        startCommandBlock();
        addLongAtCommand(amount, 12);
        addLongAtCommand(cashback, 12);
        addBooleanAtCommand(exclist);
        addBooleanAtCommand(connect);
        addIntAtCommand(RUF, 0);
        addLongAtCommand(method, 0);
        addLongAtCommand(keydix, 2);
        // wkenc is padded on the right with zeros to 32 characters, as flrlimit and tvbrs are to 8
        // below.
        addStringAtCommandWithPaddingRight(wkenc, '0', 32);
        addBooleanAtCommand(riskman);
        addStringAtCommandWithPaddingRight(flrlimit, '0', 8);
        addLongAtCommand(tpbrs, 2);
        addStringAtCommandWithPaddingRight(tvbrs, '0', 8);
        addLongAtCommand(mtpbrs, 2);

        // gcrAcqidx picks the trailing section, each opened by a 3-wide length: 1 writes 3, then
        // the 2-wide transaction type and the bypass flag; 2 writes 32, then 32 characters of PIN
        // message; any other value writes 0 and nothing more.
        if(gcrAcqidx == 1) {

            addLongAtCommand(3, 3);
            addLongAtCommand(acrprTransactionType, 2);
            addBooleanAtCommand(acrprBypassPin);

        } else if (gcrAcqidx == 2) {

            addLongAtCommand(32, 3);

            // Either one message padded to 32 or, when acrprPinMsg is null, two fields from
            // acrprPinMsg and acrprPinMsg2 padded to 16 each, so the section is 32 characters in
            // both cases.
            if(acrprPinMsg != null) {
                addStringAtCommandWithPaddingRight(acrprPinMsg, ' ', 32);
            } else {
                addStringAtCommandWithPaddingRight(acrprPinMsg, ' ', 16);
                addStringAtCommandWithPaddingRight(acrprPinMsg2, ' ', 16);
            }

        } else {
            addLongAtCommand(0, 3);
        }

        stopCommandBlock();

        startCommandBlock();
        // The length counts two characters per unit, so a 10-character tags1 writes 5 and an odd 7
        // writes 3; a null tags1 becomes "" with length 0.
        int len = 0;
        if(tags1 != null) {
            len = tags1.length()/2;
        } else {
            tags1 = "";
        }
        addLongAtCommand(len, 3);
        addStringAtCommand(tags1);
        stopCommandBlock();

        startCommandBlock();
        // Reset so tags2 gets its own count, computed the same way.
        len = 0;
        if(tags2 != null) {
            len = tags2.length()/2;
        } else {
            tags2 = "";
        }
        addLongAtCommand(len, 3);
        addStringAtCommand(tags2);
        stopCommandBlock();

        return super.command;
    }

    /**
     * Used only when gcrAcqidx is 1, as is acrprTransactionType.
     */
    public void setAcrprBypassPin(boolean acrprBypassPin) {
        this.acrprBypassPin = acrprBypassPin;
    }

    /**
     * Used only when gcrAcqidx is 2, as is acrprPinMsg2.
     */
    public void setAcrprPinMsg(String acrprPinMsg)
    {
        this.acrprPinMsg = acrprPinMsg;
    }

    public void setAcrprPinMsg2(String acrprPinMsg2)
    {
        this.acrprPinMsg2 = acrprPinMsg2;
    }

    public void setAcrprTransactionType(long acrprTransactionType) {
        this.acrprTransactionType = acrprTransactionType;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setCashback(long cashback) {
        this.cashback = cashback;
    }

    public void setConnect(boolean connect) {
        this.connect = connect;
    }

    public void setExclist(boolean exclist) {
        this.exclist = exclist;
    }

    public void setFlrlimit(String flrlimit) {
        this.flrlimit = flrlimit;
    }

    /**
     * Selects the acquirer section on the next getCommand call; values other than 1 and 2 give an
     * empty section.
     */
    public void setGcrAcqidx(int gcrAcqidx) {
        this.gcrAcqidx = gcrAcqidx;
    }

    public void setKeydix(long keydix) {
        this.keydix = keydix;
    }

    public void setMethod(long method) {
        this.method = method;
    }

    public void setMtpbrs(long mtpbrs) {
        this.mtpbrs = mtpbrs;
    }

    public void setRiskman(boolean riskman) {
        this.riskman = riskman;
    }

    public void setTags1(String tags1) {
        this.tags1 = tags1;
    }

    public void setTags2(String tags2) {
        this.tags2 = tags2;
    }

    public void setTpbrs(long tpbrs) {
        this.tpbrs = tpbrs;
    }

    public void setTvbrs(String tvbrs) {
        this.tvbrs = tvbrs;
    }

    public void setWkenc(String wkenc) {
        this.wkenc = wkenc;
    }

    /**
     * Leaves every number 0, every flag false and every string null; with gcrAcqidx 0 the acquirer
     * section is empty unless setGcrAcqidx is called.
     */
    public GocRequestCommand() {
        commandId = "GOC";
    }

}
