/*
 * Turns one AidEntry into the fixed-width text of an AID record for a pinpad table load. The
 * constructor copies entry values into the base class's fields, and getCommand writes them in a
 * fixed order, each padded to its width, so every field sits at a known position. When every value
 * fits its width, the record is 328 characters long.
 */
package stone.tables;

import stone.application.keytable.AidEntry;

/**
 * One AID record of a table load (record type 1), filled from an entry of the AID table file.
 * getCommand gives the record's fixed-width text.
 */
public class AidTable extends TableAbstract {

    public AidTable(AidEntry entry) {
        setTABRECIDX(entry.recidx);
        setT1AID(entry.aID);
        setT1APPTYPE(entry.applicationType);
        setT1DEFLABEL(entry.appName);
        // The ICC standard is not read from the entry; every AID record gets 03.
        setT1ICCSTD("03");
        // The entry has one version, written into all three application version slots.
        setT1APPVER1(entry.version);
        setT1APPVER2(entry.version);
        setT1APPVER3(entry.version);
        setT1TRMCNTRY(entry.terminalCountry);
        setT1TRMCURR(entry.terminalCurrencyCode);
        setT1TRMCRREXP(entry.terminalCurrencyExponent);
        setT1MERCHID(entry.merchantId);
        setT1MCC(entry.mcc);
        setT1TRMID(entry.terminalId);
        setT1TRMCAPAB(entry.terminalCapabilities);
        setT1ADDTRMCP(entry.additionalTerminalCapabilities);
        setT1TRMTYP(entry.terminalType);
        setT1TACDEN(entry.tACDenial);
        setT1TACONL(entry.tACOnline);
        setT1TACDEF(entry.tACDefault);
        setT1TCC(entry.tCC);
        setT1FLRLIMIT(entry.floorLimit);
        setT1TDOLDEF(entry.tDol);
        setT1DDOLDEF(entry.dDol);
        setT1MOBCVM(entry.mobileCVM);
        setT1CTLSZEROAM(entry.cTLSZEROAM);
        setT1CTLSMODE(entry.cTLSMODE);
        setT1CTLSTRNLIM(entry.cTLSTRNLIM);
        setT1CTLSFLRLIM(entry.cTLSFLRLIM);
        setT1CTLSCVMLIM(entry.cTLSCVMLIM);
        setT1CTLSMBTLIM(entry.ctlsMobileTransactionLimit);
        setT1CTLSAPPVER(entry.cTLSAPPVER);
        setT1CTLSTRMCP(entry.ctlsTerminalCapabilites);
        setT1CTLSADDTC(entry.ctlsAdditionalTerminalCapabilites);
        setT1CTLSTACDEN(entry.ctlsTACDenial);
        setT1CTLSTACONL(entry.ctlsTACOnline);
        setT1CTLSTACDEF(entry.ctlsTACDefault);
        setT1CTLSISSSCR(entry.ctlsIssuerScript);
    }

    @Override
    public String getCommand() {
        // Record type 1 marks an AID record; since fields are located by position, reordering or
        // resizing one shifts every field after it.
        addStringAtCommand("1");
        // The acquirer index is not set by the constructor; whatever the base class holds is
        // written here.
        addStringAtCommandWithPaddingLeft(getTABACQ(), '0', 2);
        addStringAtCommandWithPaddingLeft(getTABRECIDX(), '0', 2);
        // A null AID becomes empty so its length can be taken; the length is then written as 00.
        String aid = getT1AID() == null ? "" : getT1AID();
        // Hex text has two characters per byte: A0000000031010 is 14 characters, so 07 is written.
        addIntAtCommand(aid.length() / 2, 2);
        // Right-padded with 0 to 32 hex characters, room for a 16-byte AID.
        addStringAtCommandWithPaddingRight(aid, '0', 32);
        addStringAtCommandWithPaddingLeft(getT1APPTYPE(), '0', 2);
        // The label is text, so it is padded with spaces on the right, unlike the numeric fields.
        addStringAtCommandWithPaddingRight(getT1DEFLABEL(), ' ', 16);
        addStringAtCommandWithPaddingLeft(getT1ICCSTD(), '0', 2);
        addStringAtCommandWithPaddingLeft(getT1APPVER1(), '0', 4);
        addStringAtCommandWithPaddingLeft(getT1APPVER2(), '0', 4);
        addStringAtCommandWithPaddingLeft(getT1APPVER3(), '0', 4);
        addStringAtCommandWithPaddingLeft(getT1TRMCNTRY(), '0', 3);
        addStringAtCommandWithPaddingLeft(getT1TRMCURR(), '0', 3);
        addStringAtCommandWithPaddingLeft(getT1TRMCRREXP(), '0', 1);
        addStringAtCommandWithPaddingRight(getT1MERCHID(), ' ', 15);
        addStringAtCommandWithPaddingLeft(getT1MCC(), '0', 4);
        addStringAtCommandWithPaddingRight(getT1TRMID(), ' ', 8);
        addStringAtCommandWithPaddingLeft(getT1TRMCAPAB(), '0', 6);
        addStringAtCommandWithPaddingLeft(getT1ADDTRMCP(), '0', 10);
        addStringAtCommandWithPaddingLeft(getT1TRMTYP(), '0', 2);
        addStringAtCommandWithPaddingLeft(getT1TACDEN(), '0', 10);
        addStringAtCommandWithPaddingLeft(getT1TACONL(), '0', 10);
        addStringAtCommandWithPaddingLeft(getT1TACDEF(), '0', 10);
        // The TCC is a single character padded with a space, not a zero.
        addStringAtCommandWithPaddingRight(getT1TCC(), ' ', 1);
        addStringAtCommandWithPaddingLeft(getT1FLRLIMIT(), '0', 8);
        // Both DOLs are hex padded with 0 on the right to 40 characters, 20 bytes.
        addStringAtCommandWithPaddingRight(getT1TDOLDEF(), '0', 40);
        addStringAtCommandWithPaddingRight(getT1DDOLDEF(), '0', 40);
        addStringAtCommandWithPaddingLeft(getT1MOBCVM(), '0', 1);
        addStringAtCommandWithPaddingLeft(getT1CTLSZEROAM(), '0', 1);
        addStringAtCommandWithPaddingLeft(getT1CTLSMODE(), '0', 1);
        // The four contactless limits use 8 digits each, zero-padded on the left like the floor
        // limit.
        addStringAtCommandWithPaddingLeft(getT1CTLSTRNLIM(), '0', 8);
        addStringAtCommandWithPaddingLeft(getT1CTLSFLRLIM(), '0', 8);
        addStringAtCommandWithPaddingLeft(getT1CTLSCVMLIM(), '0', 8);
        addStringAtCommandWithPaddingLeft(getT1CTLSMBTLIM(), '0', 8);
        addStringAtCommandWithPaddingLeft(getT1CTLSAPPVER(), '0', 4);
        addStringAtCommandWithPaddingLeft(getT1CTLSTRMCP(), '0', 6);
        addStringAtCommandWithPaddingLeft(getT1CTLSADDTC(), '0', 10);
        addStringAtCommandWithPaddingLeft(getT1CTLSTACDEN(), '0', 10);
        addStringAtCommandWithPaddingLeft(getT1CTLSTACONL(), '0', 10);
        addStringAtCommandWithPaddingLeft(getT1CTLSTACDEF(), '0', 10);
        addStringAtCommandWithPaddingLeft(getT1CTLSISSSCR(), '0', 1);
        return super.command;
    }
}
