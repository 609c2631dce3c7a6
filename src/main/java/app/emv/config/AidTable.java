/*
 * Holds card terminal configuration for one acquirer or for all of them. loadForAcquirer reads the
 * AID, CAPK and CERTREV tables into lists of string-valued rows. filterAids narrows the AID list,
 * findAid picks the row matching a card's AID, and checkContactlessTransactionLimit decides from
 * one AID row whether an amount may go contactless. create supplies binary record layouts for
 * three table formats, whose field ids match the column names these methods read. Calls should
 * load, then filter, then look up, since loading replaces any filtered list.
 */
package app.emv.config;

import app.util.ContextProvider;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.commands.MultiModeHandler;
import app.data.EvenCodeValue;
import app.data.IntegerValue;
import app.data.TextTag;
import app.db.TerminalDbHelper;
import app.fill.CharFiller;
import app.pinpad.ExceptionSafePinpadCallbacks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import binary.layout.AlignedField;
import binary.layout.BinaryField;
import binary.layout.CompositeField;
import binary.layout.LazyField;
import binary.layout.LazyFieldFactory;
import binary.layout.WrappedField;

public final class AidTable implements LazyFieldFactory {
    public static final Logger LOG = LoggerFactory.getLogger("TableController");
    /**
     * For this AID, findAid returns only an exact row and never a prefix match.
     */
    public static final byte[] EXACT_MATCH_AID = {(byte) 160, 0, 0, 0, 4, 16, 16, (byte) 208, 118, 18};
    public boolean exactMatch;
    public String tableTimestamp;
    public String tableId;
    public boolean loading;
    /**
     * The lists of ContentValues rows, one entry per column stored as a string. Each is replaced
     * whole by loadForAcquirer.
     */
    public ArrayList aids;
    public ArrayList capks;
    public ArrayList certRevocations;
    /**
     * Its target is cast to TerminalDbHelper to open a readable database for every query here.
     */
    public MultiModeHandler aidStore;
    public ExceptionSafePinpadCallbacks callbacks;

    /**
     * CTLSMODE "0" always denies. A zero amount is allowed only when CTLSZEROAM is not "0".
     * Otherwise CTLSTRNLIM is read as hex. For example, "00002710" gives 10000: an amount of 10000
     * is denied in mode "1" but allowed in mode "3". A missing CTLSMODE or CTLSZEROAM throws
     * NullPointerException, while a missing or malformed limit denies.
     */
    public static boolean checkContactlessTransactionLimit(ContentValues value, long transactionAmount) {
        boolean allowed = value.getAsString("CTLSMODE").equals("0") ? false : true;
        if (allowed && transactionAmount == 0) {
            allowed = !value.getAsString("CTLSZEROAM").equals("0");
        }
        if (!allowed) {
            return allowed;
        }
        // Reset so that only the limit comparison can grant the transaction.
        allowed = false;
        try {
            String limitMode = value.getAsString("CTLSMODE");
            long contactlessTransactionLimit = Long.parseLong(value.getAsString("CTLSTRNLIM"), 16);
            // Modes 3 to 6 also accept an amount equal to the limit
            if (!limitMode.equals("3") && !limitMode.equals("4") && !limitMode.equals("5") && !limitMode.equals("6")) {
                allowed = transactionAmount < contactlessTransactionLimit;
            } else if (transactionAmount <= contactlessTransactionLimit) {
                allowed = true;
            }
        } catch (NumberFormatException e) {
            AidTable.LOG.warn("Invalid Contactless Transaction Limit. ", e);
            AidTable.LOG.debug("AID with invalid Contactless Transaction Limit: {}", value);
            allowed = false;
        }
        return allowed;
    }

    @Override
    public final BinaryField create(LazyField lazyBinaryField) {
        BinaryField[] newInstances;
        switch (((TextTag) ((BinaryField) lazyBinaryField.listChildren().get(0)).getData()).readString()) {
            case "1":
                // Unlike the other fields, the three CTLSTAC fields below are built with a '0'
                // CharFiller.
                newInstances = new BinaryField[]{WrappedField.withId(IntegerValue.of(2), "ACQ"),
                        WrappedField.withId(IntegerValue.of(2), "RECIDX"),
                        AlignedField.ofNamed(EvenCodeValue.of(32), "AID"),
                        WrappedField.withId(IntegerValue.of(2), "APPTYPE"),
                        WrappedField.withId(TextTag.of(16), "DEFLABEL"),
                        WrappedField.withId(IntegerValue.of(2), "ICCSTD"),
                        WrappedField.withId(EvenCodeValue.of(4), "APPVER1"),
                        WrappedField.withId(EvenCodeValue.of(4), "APPVER2"),
                        WrappedField.withId(EvenCodeValue.of(4), "APPVER3"),
                        WrappedField.withId(IntegerValue.of(3), "TRMCNTRY"),
                        WrappedField.withId(IntegerValue.of(3), "TRMCURR"),
                        WrappedField.withId(IntegerValue.of(1), "TRMCURREXP"),
                        WrappedField.withId(TextTag.of(15), "MERCHID"),
                        WrappedField.withId(IntegerValue.of(4), "MCC"),
                        WrappedField.withId(TextTag.of(8), "TRMID"),
                        WrappedField.withId(EvenCodeValue.of(6), "TRMCAPAB"),
                        WrappedField.withId(EvenCodeValue.of(10), "ADDTRMCP"),
                        WrappedField.withId(IntegerValue.of(2), "TRMTYPE"),
                        WrappedField.withId(EvenCodeValue.of(10), "TACDEF"),
                        WrappedField.withId(EvenCodeValue.of(10), "TACDEN"),
                        WrappedField.withId(EvenCodeValue.of(10), "TACONL"),
                        WrappedField.withId(EvenCodeValue.of(8), "FLRLIMIT"),
                        WrappedField.withId(TextTag.of(1), "TCC"),
                        WrappedField.withId(TextTag.of(1), "CTLSZEROAM"),
                        WrappedField.withId(IntegerValue.of(1), "CTLSMODE"),
                        WrappedField.withId(EvenCodeValue.of(8), "CTLSTRNLIM"),
                        WrappedField.withId(EvenCodeValue.of(8), "CTLSFLRLIM"),
                        WrappedField.withId(EvenCodeValue.of(8), "CTLSCVMLIM"),
                        WrappedField.withId(EvenCodeValue.of(4), "CTLSAPPVER"),
                        WrappedField.withId(IntegerValue.of(1), "CTLSSELMODE"),
                        WrappedField.withId(EvenCodeValue.of(40), "TDOLDEF"),
                        WrappedField.withId(EvenCodeValue.of(40), "DDOLDEF"),
                        WrappedField.withId(TextTag.of(8), "ARCOFFLN"),
                        new WrappedField("CTLSTACDEF", CharFiller.of('0'), null, EvenCodeValue.of(10)),
                        new WrappedField("CTLSTACDEN", CharFiller.of('0'), null, EvenCodeValue.of(10)),
                        new WrappedField("CTLSTACONL", CharFiller.of('0'), null, EvenCodeValue.of(10)),
                        WrappedField.withId(EvenCodeValue.of(6), "CTLSTRMCP"),
                        WrappedField.withId(IntegerValue.of(1), "MOBCVM"),
                        WrappedField.withId(EvenCodeValue.of(10), "CTLSADDTC"),
                        WrappedField.withId(EvenCodeValue.of(8), "CTLSMBTLIM"),
                        WrappedField.withId(IntegerValue.of(1), "CTLSISSSCR")};
                return new CompositeField(newInstances);
            case "2":
                // The field after CAPKIDX and the final field carry no id.
                newInstances = new BinaryField[]{WrappedField.withId(IntegerValue.of(2), "ACQ"),
                        WrappedField.withId(IntegerValue.of(2), "RECIDX"),
                        WrappedField.withId(EvenCodeValue.of(10), "RID"),
                        WrappedField.withId(EvenCodeValue.of(2), "CAPKIDX"), WrappedField.of(EvenCodeValue.of(2)),
                        AlignedField.ofNamed(EvenCodeValue.of(6), "EXP"),
                        AlignedField.ofNamed(EvenCodeValue.of(496), "MOD"),
                        WrappedField.withId(IntegerValue.of(1), "CHKSTAT"),
                        WrappedField.withId(EvenCodeValue.of(40), "CHCKSUM"),
                        WrappedField.of(IntegerValue.of(42))};
                return new CompositeField(newInstances);
            case "3":
                newInstances = new BinaryField[]{WrappedField.withId(IntegerValue.of(2), "ACQ"),
                        WrappedField.withId(IntegerValue.of(2), "RECIDX"),
                        WrappedField.withId(EvenCodeValue.of(10), "RID"),
                        WrappedField.withId(EvenCodeValue.of(2), "CAPKIDX"),
                        WrappedField.withId(EvenCodeValue.of(6), "CERTSN")};
                return new CompositeField(newInstances);
            default:
                throw new RuntimeException("Invalid Format fieldWithSize type");
        }
    }

    /**
     * Closes the database before comparing. The result is false when no version is stored for
     * valueKey, and true only on an exact string match.
     */
    public final boolean isTableValid(String value, String valueKey) {
        SQLiteDatabase db = ((TerminalDbHelper) this.aidStore.target).getReadableDatabase();
        String str = MultiModeHandler.getTableVersion(valueKey, db);
        db.close();
        return (str == null) ? false : value.equals(str);
    }

    // 0 keeps the AIDs whose acquirer and record index are listed; 1 to 97 keep the AIDs of that application type
    public final void filterAids(int transactionType, HashMap indexes) {
        int i2;
        ArrayList filteredAids;
        // indexes maps an Integer acquirer to a Set of Integer record indexes. ACQ and RECIDX are
        // parsed as decimal, so with indexes {1: {3}} a row with ACQ "01" and RECIDX "03" is kept.
        // Non-numeric values throw NumberFormatException. Row order is preserved, and any other
        // transaction type leaves the list unchanged.
        if (transactionType == 0) {
            filteredAids = new ArrayList();

            for (ContentValues al : (ArrayList<ContentValues>) this.aids) {

                String acqCode = al.getAsString("ACQ");
                String recIndex = al.getAsString("RECIDX");
                Set recordIndexes = (Set) indexes.get(Integer.parseInt(acqCode));
                if (recordIndexes != null && recordIndexes.contains(Integer.parseInt(recIndex))) {
                    filteredAids.add(al);
                }
            }

            this.aids = filteredAids;
        } else if (transactionType > 0 && transactionType < 98) {
            filteredAids = new ArrayList();

            for (i2 = 0; i2 < this.aids.size(); ++i2) {
                ContentValues al = (ContentValues) this.aids.get(i2);

                if (transactionType == Integer.parseInt(al.getAsString("APPTYPE"))) {
                    filteredAids.add(al);
                }
            }

            this.aids = filteredAids;
        }

        LOG.trace("New AID List: {}", this.aids);
    }

    /**
     * Compares the hex form of aid against each row's AID. An exact match returns at once.
     * Otherwise the first row whose AID is a prefix of the requested one is kept while the scan
     * continues for an exact match. Because loadForAcquirer orders rows by AID length descending,
     * this first prefix is the longest. Returns null when nothing matches.
     */
    public final ContentValues findAid(byte[] aid) {
        String av = ContextProvider.toHex(aid);
        boolean afterFirstPartialMatch = false;
        if (Arrays.equals(aid, EXACT_MATCH_AID)) {
            LOG.trace("isExactAIDDemanded: AID {} demands exact match", ContextProvider.toHex(aid));
            afterFirstPartialMatch = true;
        }

        LOG.trace("parameters: aid={}", av);
        ContentValues partialMatch = null;
        for (ContentValues candidate : (ArrayList<ContentValues>) aids) {
            String aid1 = candidate.getAsString("AID");
            if (av.equals(aid1)) {
                LOG.trace("parameters: AID Exact = {}", aid1);
                return candidate;
            }

            // Only the first prefix is remembered. For EXACT_MATCH_AID no prefix is ever kept.
            if (!afterFirstPartialMatch && av.startsWith(aid1) && partialMatch == null) {
                partialMatch = candidate;
                // If we want exact match, we cant return a partial match. We need to continue finding another more exact AID.
            }
        }

        LOG.trace("parameters: AID Not Exact = {}", partialMatch);
        return partialMatch;
    }

    /**
     * "00" loads every acquirer. Any other code is bound as the ACQ parameter. Each table gets its
     * own readable database, which is closed after its cursor. Any earlier filterAids result is
     * discarded.
     */
    public final void loadForAcquirer(String acquirerCode) {
        Cursor c;
        SQLiteDatabase db;

        MultiModeHandler handler = this.aidStore;
        ArrayList aids = new ArrayList();
        db = ((TerminalDbHelper) handler.target)
                .getReadableDatabase();

        if (acquirerCode.equals("00")) {
            // Rows are ordered longest AID first, which gives findAid its longest-prefix choice.
            // Ties are ordered by CTLSMODE.
            c = db.rawQuery("SELECT * FROM AID ORDER BY length(AID) DESC, CTLSMODE ", null);
        } else {
            c = db.rawQuery("SELECT * FROM AID WHERE ACQ = ? ORDER BY length(AID) DESC, CTLSMODE", new String[]{acquirerCode});
        }
        // moveToFirst is false for an empty result, which leaves an empty list rather than null.
        if (c.moveToFirst()) {
            while (!c.isAfterLast()) {
                ContentValues values = new ContentValues();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    // Every column is read with getString, so numeric columns become strings,
                    // parsed later by filterAids and checkContactlessTransactionLimit.
                    values.put(c.getColumnName(i), c.getString(i));
                }

                aids.add(values);
                c.moveToNext();
            }
        }
        c.close();
        db.close();
        this.aids = aids;

        ArrayList capks = new ArrayList();
        db = ((TerminalDbHelper) handler.target)
                .getReadableDatabase();
        if (acquirerCode.equals("00")) {
            c = db.rawQuery("SELECT * FROM CAPK", null);
        } else {
            c = db.rawQuery("SELECT * FROM CAPK WHERE ACQ = ?", new String[]{acquirerCode});
        }
        if (c.moveToFirst()) {
            while (!c.isAfterLast()) {
                ContentValues values = new ContentValues();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    values.put(c.getColumnName(i), c.getString(i));
                }

                capks.add(values);
                c.moveToNext();
            }
        }
        c.close();
        db.close();
        this.capks = capks;

        ArrayList certRevocations = new ArrayList();
        db = ((TerminalDbHelper) handler.target)
                .getReadableDatabase();
        if (acquirerCode.equals("00")) {
            c = db.rawQuery("SELECT * FROM CERTREV", null);
        } else {
            c = db.rawQuery("SELECT * FROM CERTREV WHERE ACQ = ?", new String[]{acquirerCode});
        }
        if (c.moveToFirst()) {
            while (!c.isAfterLast()) {
                ContentValues values = new ContentValues();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    values.put(c.getColumnName(i), c.getString(i));
                }

                certRevocations.add(values);
                c.moveToNext();
            }
        }
        c.close();
        db.close();
        this.certRevocations = certRevocations;
    }
}
