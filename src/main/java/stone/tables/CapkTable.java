/*
 * Copies a CapkEntry, plus the index the caller gives it, into the base class's fields; getCommand
 * writes them by position, each padded to its width.
 */
package stone.tables;

import stone.application.keytable.CapkEntry;

/**
 * One CA public key record of a table load (record type 2), filled from an entry of the CAPK table
 * file. getCommand gives the record's fixed-width text.
 */
public class CapkTable extends TableAbstract {

    public CapkTable(CapkEntry entry, int recordIndex) {
        setTABRECIDX(String.valueOf(recordIndex));
        setT2RID(entry.rid);
        setT2CAPKIDX(entry.keyId);
        setT2EXP(entry.exponent);
        setT2MOD(entry.modul);
        setT2CHECKSUM(entry.checkSum);
        // The check status is true only when a checksum is present, so a null or empty checksum
        // marks it absent.
        setT2CHKSTAT(entry.checkSum != null && !entry.checkSum.isEmpty());
    }

    @Override
    public String getCommand() {
        addStringAtCommand("2");
        addStringAtCommandWithPaddingLeft(getTABACQ(), '0', 2);
        addStringAtCommandWithPaddingLeft(getTABRECIDX(), '0', 2);
        addStringAtCommandWithPaddingRight(getT2RID(), '0', 10);
        addStringAtCommandWithPaddingLeft(getT2CAPKIDX(), '0', 2);
        String exponent = getT2EXP() == null ? "" : getT2EXP();
        // Exponent length in bytes, one digit: 03 gives 1, 010001 gives 3.
        addIntAtCommand(exponent.length() / 2, 1);
        addStringAtCommandWithPaddingLeft(exponent, '0', 6);
        String modulus = getT2MOD() == null ? "" : getT2MOD();
        addIntAtCommand(modulus.length() / 2, 3);
        // 496 hex characters hold a modulus of up to 248 bytes; its byte count goes in the three
        // digits before it.
        addStringAtCommandWithPaddingRight(modulus, '0', 496);
        addBooleanAtCommand(isT2CHKSTAT());
        addStringAtCommandWithPaddingRight(getT2CHECKSUM(), '0', 40);
        return super.command;
    }
}
