package com.brirara.apiservice;

/*
 * Stands in for the EMV kernel of the terminal's device service: the contact chip transaction
 * that UEMV's startTransaction begins on the card in the slot. It runs on its own thread and calls
 * the program's EMVEventHandler back over its binder as the service does (onInitEMV,
 * onFinalSelect, onReadRecord, onCardHolderVerify, onOnlineProcess, onEndProcess). Each answer is
 * worked out from what it is given: the card's applications are matched against those the program
 * submits; the terminal data the program sends joins the transaction's data; offline data
 * authentication passes when the program handed over the CA key of the card's RID and index; the
 * card's CVM list and the terminal's capabilities pick the cardholder verification; the amount
 * against the floor limit, the program's exception-file and forced-online flags and the card's
 * dates set the TVR, and the TVR against the terminal's and card's action codes decides decline,
 * offline approval or going online; after going online the issuer's answer the program passes on
 * decides the second cryptogram. Cryptograms are digests of the transaction's data (SHA-256, as
 * the card's MAC stands here). A step that waits on the program goes on when the program answers
 * (respondEvent); a halt ends the transaction at the next such wait.
 */

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import app.emv.EmvCardData;
import app.emv.EmvCardInfo;
import app.emv.EmvFullData;
import app.emv.EmvKeyParams;
import app.emv.FinalSelectInfo;
import app.util.ContextProvider;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EmvKernelStandIn {
    /** onEndProcess results: no application in common with the card, and a halted transaction. */
    public static final int NO_APPLICATION = 60930;
    public static final int HALTED = 60935;
    /** Cryptogram types as the handler reads them: declined, approved offline, go online. */
    public static final byte AAC = 0;
    public static final byte TC = 1;
    public static final byte ARQC = 2;

    private static final String HANDLER = "com.brirara.apiservice.aidl.emv.EMVEventHandler";
    private static final long WAIT_MS = 300_000L;

    /** The card in the slot: its data objects by tag, hex values (4F its application). */
    public final Map<String, String> card = new ConcurrentHashMap<>();
    /** The transaction's data by tag, hex values: terminal data, card data once read, results. */
    public final Map<String, String> data = new ConcurrentHashMap<>();
    /** Applications the program submitted, with the kernel id each is for. */
    public final Map<String, Integer> aids = new LinkedHashMap<>();
    /** CA public keys the program handed over for this transaction. */
    public final List<EmvCardData> caKeys = Collections.synchronizedList(new ArrayList<>());
    /** The handler callbacks made, in order, by code. */
    public final List<Integer> callbacks = Collections.synchronizedList(new ArrayList<>());

    private IBinder handler;
    private final List<String> responses = new ArrayList<>();
    private boolean halted;
    private String response;

    /** Starts a transaction on the card, calling back handler; false while one is running. */
    public synchronized boolean start(IBinder eventHandler) {
        if (handler != null || eventHandler == null) {
            return false;
        }
        handler = eventHandler;
        halted = false;
        responses.clear();
        data.clear();
        Thread thread = new Thread(this::run, "emv-kernel");
        thread.setDaemon(true);
        thread.start();
        return true;
    }

    /** The program's answer to the event the kernel waits on (TLVs as hex, or none). */
    public synchronized void respond(String tlv) {
        if (handler != null) {
            responses.add(tlv == null ? "" : tlv);
            notifyAll();
        }
    }

    /** Halts the running transaction; it ends at its next wait for the program. */
    public synchronized void halt() {
        if (handler != null) {
            halted = true;
            notifyAll();
        }
    }

    public synchronized boolean isRunning() {
        return handler != null;
    }

    /** Clears the applications and CA keys submitted for the last transaction. */
    public synchronized void clearTables() {
        aids.clear();
        caKeys.clear();
    }

    /** Puts BER-TLV items (hex) into the transaction's data. */
    public void put(String tlvHex) {
        data.putAll(parse(ContextProvider.hexToBytes(tlvHex)));
    }

    private synchronized boolean await() {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (responses.isEmpty() && !halted && System.currentTimeMillis() < end) {
            try {
                wait(Math.max(1, end - System.currentTimeMillis()));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        if (responses.isEmpty()) {
            return false;
        }
        response = responses.remove(0);
        return true;
    }

    private void run() {
        IBinder h;
        synchronized (this) {
            h = handler;
        }
        try {
            call(h, 1, p -> { });
            String aid = select();
            if (aid == null) {
                end(h, NO_APPLICATION, full(AAC, 0, (byte) 0, null));
                return;
            }
            FinalSelectInfo select = new FinalSelectInfo();
            select.aid = ContextProvider.hexToBytes(aid);
            synchronized (this) {
                select.kernelId = (byte) (int) aids.get(matching(aid));
            }
            select.pid = new byte[0];
            call(h, 5, p -> parcelable(p, select));
            if (!await()) {
                end(h, HALTED, full(AAC, 0, (byte) 0, null));
                return;
            }
            put(response);
            data.putAll(card);
            EmvCardInfo record = new EmvCardInfo();
            record.aid = select.aid;
            record.pan = ContextProvider.hexToBytes(card.getOrDefault("5A", ""));
            record.panSn = (byte) intValue(card.get("5F34"));
            record.panSnFlag = (byte) (card.containsKey("5F34") ? 1 : 0);
            record.expiry = ContextProvider.hexToBytes(card.getOrDefault("5F24", ""));
            record.flow = 1;
            record.pubKeyIndex = (byte) intValue(card.get("8F"));
            record.eciac = new byte[0];
            record.rfu = new byte[0];
            call(h, 6, p -> parcelable(p, record));
            // the card's data is read; the program goes on on chip (goOnChip) with its data
            if (!await()) {
                end(h, HALTED, full(AAC, 0, (byte) 0, null));
                return;
            }
            put(response);
            byte[] tvr = new byte[5];
            authenticate(aid, tvr);
            int onlineCvm = verifyCardholder(h, tvr);
            if (onlineCvm < 0) {
                end(h, HALTED, full(AAC, 0, (byte) 0, null));
                return;
            }
            if (amount("9F02") >= Long.parseLong(data.getOrDefault("9F1B", "00"), 16)) {
                tvr[3] |= (byte) 0x80;
            }
            if (intValue(data.get("DF91815C")) != 0) {
                tvr[3] |= 0x08;
            }
            byte type = matches(tvr, "DF918111", "9F0E", "0000000000") ? AAC
                    : matches(tvr, "DF918112", "9F0F", "FFFFFFFFFF") ? ARQC : TC;
            byte cid = generateAc(type, tvr);
            if (type != ARQC) {
                end(h, 0, full(type, 0, cid, null));
                return;
            }
            call(h, 8, p -> parcelable(p, full(ARQC, onlineCvm, cid, null)));
            // the issuer's answer, passed on by finishChip
            if (!await()) {
                end(h, HALTED, full(AAC, 0, cid, null));
                return;
            }
            put(response);
            boolean hostAnswered = intValue(data.get("DF918109")) == 0;
            byte second = hostAnswered ? (intValue(data.get("DF91810A")) == 1 ? TC : AAC)
                    : matches(tvr, "DF918110", "9F0D", "FFFFFFFFFF") ? AAC : TC;
            byte cid2 = generateAc(second, tvr);
            end(h, 0, full(second, 0, cid2, scriptResults(data.get("DF91810B"))));
        } catch (RemoteException | RuntimeException e) {
            finish();
        }
    }

    /** The card's application, when the program submitted it or an AID it begins with. */
    private String select() {
        String aid = card.get("4F");
        return aid != null && matching(aid) != null ? aid : null;
    }

    private synchronized String matching(String aid) {
        for (String submitted : aids.keySet()) {
            if (aid.equals(submitted) || aid.startsWith(submitted)) {
                return submitted;
            }
        }
        return null;
    }

    /** Offline data authentication as the card's AIP offers it, with the CA key handed over. */
    private void authenticate(String aid, byte[] tvr) {
        int aip = intValue(card.get("82")) >> 8;
        if ((aip & 0x61) == 0) {
            tvr[0] |= (byte) 0x80;
        } else if (!hasCaKey(aid.substring(0, 10), intValue(card.get("8F")))) {
            tvr[0] |= (aip & 0x20) != 0 ? 0x08 : (aip & 0x01) != 0 ? 0x04 : 0x40;
        }
        if (intValue(data.get("DF918106")) == 1) {
            tvr[0] |= 0x10;
        }
        String expiry = card.get("5F24");
        if (expiry != null && expiry.compareTo(digits("9A")) < 0) {
            tvr[1] |= 0x40;
        }
        String version = data.get("9F09");
        if (version != null && card.containsKey("9F08") && !version.equals(card.get("9F08"))) {
            tvr[1] |= (byte) 0x80;
        }
    }

    private boolean hasCaKey(String rid, int index) {
        synchronized (caKeys) {
            for (EmvCardData key : caKeys) {
                if (rid.equals(ContextProvider.toHex(key.data1)) && (key.flag1 & 0xFF) == index) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Walks the card's CVM list: online PIN is left to the online step (returns 2); signature and
     * no CVM are asked of the program (onCardHolderVerify), which answers the outcome. Returns -1
     * when halted while waiting.
     */
    private int verifyCardholder(IBinder h, byte[] tvr) throws RemoteException {
        String list = card.get("8E");
        byte[] caps = ContextProvider.hexToBytes(data.getOrDefault("9F33", "000000"));
        if (list == null || list.length() < 16 || (intValue(card.get("82")) & 0x1000) == 0) {
            data.put("9F34", "3F0000");
            return 0;
        }
        long amount = amount("9F02");
        long x = Long.parseLong(list.substring(0, 8), 16);
        long y = Long.parseLong(list.substring(8, 16), 16);
        for (int i = 16; i + 4 <= list.length(); i += 4) {
            int method = Integer.parseInt(list.substring(i, i + 2), 16);
            int condition = Integer.parseInt(list.substring(i + 2, i + 4), 16);
            int code = method & 0x3F;
            int bit = code == 0x02 ? 0x40 : code == 0x1E ? 0x20 : code == 0x1F ? 0x08 : 0;
            boolean supported = bit != 0 && caps.length > 1 && (caps[1] & bit) != 0;
            boolean applies = condition == 0x00 || condition == 0x03 && supported
                    || condition == 0x06 && amount < x || condition == 0x07 && amount > x
                    || condition == 0x08 && amount < y || condition == 0x09 && amount > y;
            if (!applies) {
                continue;
            }
            String rule = list.substring(i, i + 4);
            if (!supported) {
                if ((method & 0x40) != 0) {
                    continue;
                }
                break;
            }
            if (code == 0x02) {
                tvr[2] |= 0x04;
                data.put("9F34", rule + "00");
                return 2;
            }
            EmvKeyParams params = new EmvKeyParams();
            params.cvm = (byte) (code == 0x1E ? 3 : 0);
            params.pinTimes = (byte) intValue(card.getOrDefault("9F17", "03"));
            params.certNo = new byte[0];
            call(h, 7, p -> parcelable(p, params));
            if (!await()) {
                return -1;
            }
            // DF918108: the outcome (1 success, 4 bypass)
            int outcome = intValue(parse(ContextProvider.hexToBytes(response)).get("DF918108"));
            boolean done = outcome == 1 || outcome == 4;
            data.put("9F34", rule + (code == 0x1F ? "02" : done ? "00" : "01"));
            if (!done) {
                tvr[2] |= (byte) 0x80;
            }
            return 0;
        }
        tvr[2] |= (byte) 0x80;
        data.put("9F34", "3F0001");
        return 0;
    }

    /** TVR against the terminal's action code and the card's (absent: its default). */
    private boolean matches(byte[] tvr, String terminalTag, String cardTag, String absent) {
        byte[] tac = ContextProvider.hexToBytes(data.getOrDefault(terminalTag, "0000000000"));
        byte[] iac = ContextProvider.hexToBytes(card.getOrDefault(cardTag, absent));
        for (int i = 0; i < tvr.length; i++) {
            int mask = (i < tac.length ? tac[i] : 0) | (i < iac.length ? iac[i] : 0);
            if ((tvr[i] & mask) != 0) {
                return true;
            }
        }
        return false;
    }

    /** The card's GENERATE AC: counter, unpredictable number, cryptogram and its type (9F27). */
    private byte generateAc(byte type, byte[] tvr) {
        data.put("95", ContextProvider.toHex(tvr));
        if (!data.containsKey("9F37")) {
            data.put("9F37", ContextProvider.toHex(digest("9F41", "9A", "9F21", "5A")).substring(0, 8));
            int atc = (intValue(card.getOrDefault("9F36", "0000")) + 1) & 0xFFFF;
            card.put("9F36", String.format("%04X", atc));
            data.put("9F36", card.get("9F36"));
        }
        byte cid = (byte) (type == ARQC ? 0x80 : type == TC ? 0x40 : 0x00);
        data.put("9F27", String.format("%02X", cid & 0xFF));
        data.put("9F26", ContextProvider.toHex(digest("5A", "9F02", "9F03", "9F1A", "95", "5F2A", "9A", "9C",
                "9F37", "82", "9F36", "9F27", "8A")).substring(0, 16));
        return cid;
    }

    /** Script results: per issuer script (71, 72) the result "done" (20) and its id (9F18). */
    private static byte[] scriptResults(String issuerData) {
        StringBuilder results = new StringBuilder();
        for (Map.Entry<String, String> item : parseAll(ContextProvider.hexToBytes(issuerData))) {
            if (item.getKey().equals("71") || item.getKey().equals("72")) {
                String id = parse(ContextProvider.hexToBytes(item.getValue())).getOrDefault("9F18", "00000000");
                results.append("20").append(id);
            }
        }
        return ContextProvider.hexToBytes(results.toString());
    }

    private byte[] digest(String... tags) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            for (String tag : tags) {
                sha.update(ContextProvider.hexToBytes(data.getOrDefault(tag, "")));
            }
            return sha.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static EmvFullData full(byte type, int cvm, byte cid, byte[] scripts) {
        EmvFullData result = new EmvFullData();
        result.flag1 = type;
        result.flag2 = 1;
        result.flag3 = (byte) cvm;
        result.flag4 = cid;
        result.data5 = scripts == null ? new byte[0] : scripts;
        return result;
    }

    private void end(IBinder h, int code, EmvFullData result) throws RemoteException {
        try {
            call(h, 9, p -> {
                p.writeInt(code);
                parcelable(p, result);
            });
        } finally {
            finish();
        }
    }

    private synchronized void finish() {
        handler = null;
        halted = false;
        responses.clear();
    }

    private interface Args {
        void write(Parcel parcel);
    }

    private void call(IBinder h, int code, Args args) throws RemoteException {
        callbacks.add(code);
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            parcel.writeInterfaceToken(HANDLER);
            args.write(parcel);
            h.transact(code, parcel, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            parcel.recycle();
        }
    }

    private static void parcelable(Parcel parcel, Parcelable value) {
        parcel.writeInt(1);
        value.writeToParcel(parcel, 0);
    }

    /** An amount (n12) as the program gave it: BCD, or digits as text. */
    private long amount(String tag) {
        String digits = digits(tag);
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /** A numeric data object's digits, whether sent as BCD or as digit text. */
    private String digits(String tag) {
        byte[] value = ContextProvider.hexToBytes(data.getOrDefault(tag, ""));
        for (byte b : value) {
            if (b < '0' || b > '9') {
                return ContextProvider.toHex(value);
            }
        }
        return ContextProvider.toText(value);
    }

    private static int intValue(String hex) {
        return hex == null || hex.isEmpty() ? 0 : Integer.parseInt(hex, 16);
    }

    static Map<String, String> parse(byte[] tlv) {
        Map<String, String> items = new HashMap<>();
        for (Map.Entry<String, String> item : parseAll(tlv)) {
            items.put(item.getKey(), item.getValue());
        }
        return items;
    }

    /** BER-TLV items, in order: tag and value as hex. */
    static List<Map.Entry<String, String>> parseAll(byte[] tlv) {
        List<Map.Entry<String, String>> items = new ArrayList<>();
        int pos = 0;
        while (tlv != null && pos < tlv.length) {
            int start = pos;
            if ((tlv[pos++] & 0x1F) == 0x1F) {
                while (pos < tlv.length && (tlv[pos++] & 0x80) != 0) {
                }
            }
            if (pos >= tlv.length) {
                break;
            }
            String tag = ContextProvider.toHex(java.util.Arrays.copyOfRange(tlv, start, pos));
            int length = tlv[pos++] & 0xFF;
            if (length > 0x80) {
                int count = length & 0x7F;
                length = 0;
                for (int i = 0; i < count && pos < tlv.length; i++) {
                    length = (length << 8) | (tlv[pos++] & 0xFF);
                }
            }
            if (pos + length > tlv.length) {
                break;
            }
            items.add(new java.util.AbstractMap.SimpleEntry<>(tag,
                    ContextProvider.toHex(java.util.Arrays.copyOfRange(tlv, pos, pos + length))));
            pos += length;
        }
        return items;
    }
}
