// Stand-in for the Bluetooth pinpad the stone SDK drives over an RFCOMM serial link (the card
// reader with PIN pad and printer, which can't be had here). It speaks the framing the SDK's
// CommandWriter/CommandReader use (SYN, command text, ETB, CRC-16/XMODEM; ACK; CAN answered by EOT)
// and answers each command from what it is sent and from the card "presented" to it: OPN, CLO,
// DSP, RMC, GIN, GDU, CKE, GEN, GCR, GOC, GPN, FNC, PRT, the table loads (TLI, TLR, TLE) and the
// file loads (LFC, LFI, LFR, LFE: the files it is given are kept by name).
// Attach it to a pair of streams (under Robolectric, a BluetoothSocket's streams) and start().
package pinpad;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BluetoothPinpad implements Runnable {

    private static final int SYN = 0x16, ETB = 0x17, ACK = 0x06, CAN = 0x18, EOT = 0x04;

    /** A card presented to the pinpad. */
    public static class Card {
        final String pan, expiry, holderName, aid, label, serviceCode;
        final boolean chip;

        /** expiry is YYMM; chip false makes it a magnetic-stripe card. */
        public Card(String pan, String expiry, String holderName, String aid, String label, boolean chip) {
            this.pan = pan;
            this.expiry = expiry;
            this.holderName = holderName;
            this.aid = aid;
            this.label = label;
            this.chip = chip;
            this.serviceCode = chip ? "201" : "101";
        }
    }

    private final InputStream fromHost;
    private final OutputStream toHost;
    private final String model;
    private final String serialNumber;
    private final List<String> keyAcquirerIndexes;
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> displayed = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> printed = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, String> files = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    private String loadingFile;
    private final StringBuilder loadingData = new StringBuilder();
    private volatile Card card;
    private volatile String pin = "1234";
    private volatile boolean running;
    private int ksnCounter;

    /**
     * @param keyAcquirerIndexes the two-digit acquirer indexes the pinpad holds DUKPT keys for
     *                           (GDU answers a KSN only for these)
     */
    public BluetoothPinpad(InputStream fromHost, OutputStream toHost, String model, String serialNumber,
                           String... keyAcquirerIndexes) {
        this.fromHost = fromHost;
        this.toHost = toHost;
        this.model = model;
        this.serialNumber = serialNumber;
        List<String> indexes = new ArrayList<>();
        for (String index : keyAcquirerIndexes) indexes.add(pad(index, 2, '0', true));
        this.keyAcquirerIndexes = indexes;
    }

    public void present(Card card) {
        this.card = card;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    /** Command texts received, in order. */
    public List<String> received() {
        return new ArrayList<>(received);
    }

    /** Messages shown by DSP and RMC, in order. */
    public List<String> displayed() {
        return new ArrayList<>(displayed);
    }

    /** The files loaded by LFI/LFR/LFE: name to content as hexadecimal text. */
    public Map<String, String> files() {
        return new LinkedHashMap<>(files);
    }

    /** Lines printed by PRT. */
    public List<String> printed() {
        return new ArrayList<>(printed);
    }

    public Thread start() {
        running = true;
        Thread thread = new Thread(this, "bluetooth-pinpad");
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    public void stop() {
        running = false;
    }

    @Override
    public void run() {
        try {
            while (running) {
                int b = readByte();
                if (b < 0) return;
                if (b == CAN) {
                    toHost.write(EOT);
                    toHost.flush();
                } else if (b == SYN) {
                    ByteArrayOutputStream frame = new ByteArrayOutputStream();
                    int c;
                    while ((c = readByte()) >= 0 && c != ETB) frame.write(c);
                    if (c < 0) return;
                    frame.write(ETB);
                    int crc = (readByte() << 8) + readByte();
                    byte[] data = frame.toByteArray();
                    if (crc != crc16(data)) continue; // no ACK: the host sends again
                    toHost.write(ACK);
                    toHost.flush();
                    String request = new String(data, 0, data.length - 1, StandardCharsets.ISO_8859_1);
                    received.add(request);
                    send(answer(request));
                }
                // ACK/NAK of our own frames need nothing
            }
        } catch (IOException e) {
            running = false;
        }
    }

    /**
     * The next byte from the host. A host that writes without flushing (as the SDK's writer does)
     * leaves a piped stream's reader asleep for up to a second, so its bytes are polled for.
     */
    private int readByte() throws IOException {
        while (running && fromHost.available() == 0) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                return -1;
            }
        }
        return fromHost.read();
    }

    private void send(String response) throws IOException {
        byte[] payload = response.getBytes(StandardCharsets.ISO_8859_1);
        byte[] framed = new byte[payload.length + 1];
        System.arraycopy(payload, 0, framed, 0, payload.length);
        framed[payload.length] = ETB;
        int crc = crc16(framed);
        toHost.write(SYN);
        toHost.write(framed);
        toHost.write((crc >> 8) & 0xFF);
        toHost.write(crc & 0xFF);
        toHost.flush();
    }

    /** CRC-16/XMODEM (polynomial 0x1021, initial 0), over the command text and ETB. */
    static int crc16(byte[] data) {
        int crc = 0;
        for (byte value : data) {
            crc ^= (value & 0xFF) << 8;
            for (int i = 0; i < 8; i++) crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
        }
        return crc & 0xFFFF;
    }

    private String answer(String request) {
        String id = request.substring(0, 3);
        String block = request.length() >= 6 ? request.substring(6) : "";
        switch (id) {
            case "OPN":
            case "CLO":
            case "TLI":
            case "TLR":
            case "TLE":
                return id + "000";
            case "DSP":
            case "RMC":
                displayed.add(block.trim());
                return id + "000";
            case "PRT":
                if (block.length() > 5) printed.add(block.substring(5));
                return id + "000";
            case "LFC": {
                String content = files.get(block.trim());
                return id + "000" + withLength((content != null ? "1" : "0")
                        + pad(Integer.toString(content == null ? 0 : content.length() / 2), 10, '0', true));
            }
            case "LFI":
                loadingFile = block.length() >= 15 ? block.substring(0, 15).trim() : block.trim();
                loadingData.setLength(0);
                return id + "000";
            case "LFR":
                if (loadingFile == null) return id + "010";
                loadingData.append(block.length() > 3 ? block.substring(3) : "");
                return id + "000";
            case "LFE":
                if (loadingFile == null) return id + "010";
                files.put(loadingFile, loadingData.toString());
                loadingFile = null;
                return id + "000";
            case "GIN":
                return id + "000" + withLength(pad("STANDIN", 20, ' ', false) + pad(model, 19, ' ', false) + "1"
                        + pad("1.00", 20, ' ', false) + "2.12" + pad("STANDIN", 16, ' ', false)
                        + pad(serialNumber, 20, ' ', false));
            case "GDU":
                return gdu(block);
            case "CKE":
                if (card == null) return id + "013"; // timeout: no card
                return id + "000" + withLength(card.chip ? "2" : "1");
            case "GEN":
                return gen(block);
            case "GCR":
                return gcr(block);
            case "GOC":
                return goc(block);
            case "GPN":
                return id + "000" + withLength(pinBlock() + nextKsn());
            case "FNC":
                return fnc(block);
            default:
                return id + "010"; // unknown command
        }
    }

    private String gdu(String block) {
        String index = block.length() >= 2 ? block.substring(0, 2) : "";
        if (!keyAcquirerIndexes.contains(index)) return "GDU" + "043"; // no key at that index
        return "GDU000" + withLength(nextKsn());
    }

    private String nextKsn() {
        ksnCounter++;
        return "FFFF" + pad(serialNumber.replaceAll("[^0-9]", ""), 10, '0', true).substring(0, 10)
                + pad(Integer.toString(ksnCounter), 6, '0', true);
    }

    private String pinBlock() {
        // ISO format 0 style: 0 + length + PIN, padded with F
        return pad("0" + pin.length() + pin, 16, 'F', false);
    }

    private String gen(String block) {
        if (card == null || !card.chip) return "GEN" + "012";
        StringBuilder tlv = new StringBuilder();
        for (int i = 0; i + 2 <= block.length(); ) {
            String tag = block.substring(i, i + 2);
            if ((Integer.parseInt(tag, 16) & 0x1F) == 0x1F && i + 4 <= block.length()) tag = block.substring(i, i + 4);
            i += tag.length();
            String value = tag.equals("84") ? card.aid : tag.equals("5F34") ? "01" : "";
            tlv.append(tag).append(pad(Integer.toHexString(value.length() / 2).toUpperCase(), 2, '0', true)).append(value);
        }
        return "GEN000" + withLength(tlv.toString());
    }

    private String gcr(String block) {
        if (card == null) return "GCR" + "013";
        // request block: 2 acquirer, 2 application type, 12 amount, 6 date, 6 time, 10 tables...
        String acquirer = block.length() >= 2 ? block.substring(0, 2) : "00";
        String appType = block.length() >= 4 ? block.substring(2, 4) : "00";
        String track1 = card.chip ? "" : "B" + card.pan + "^" + card.holderName + "^" + card.expiry + card.serviceCode;
        String track2 = card.pan + "=" + card.expiry + card.serviceCode;
        StringBuilder r = new StringBuilder();
        r.append(card.chip ? "03" : "00")      // card type: 00 magnetic, 03 chip
                .append("0")                   // chip status
                .append(pad(appType, 2, '0', true))
                .append(pad(acquirer, 2, '0', true))
                .append("01")                  // record index
                .append(pad(Integer.toString(track1.length()), 2, '0', true)).append(pad(track1, 76, ' ', false))
                .append(pad(Integer.toString(track2.length()), 2, '0', true)).append(pad(track2, 37, ' ', false))
                .append("000").append(pad("", 104, ' ', false))
                .append(pad(Integer.toString(card.pan.length()), 2, '0', true)).append(pad(card.pan, 19, ' ', false))
                .append(card.chip ? "01" : "00")
                .append(pad(card.label, 16, ' ', false))
                .append(card.serviceCode)
                .append(pad(card.holderName, 26, ' ', false))
                .append(card.expiry).append("31")  // expiry YYMMDD, then the rest of the reserved field
                .append(pad("", 23, '0', false))
                .append("076")                 // issuer country code
                .append("000");                // no credential network data
        return "GCR000" + withLength(r.toString());
    }

    private String goc(String block) {
        if (card == null) return "GOC" + "013";
        // The card asks for online PIN and returns the ARQC data (9F26 cryptogram, 9F34 CVM results)
        String emv = "9F2608" + cryptogram(block) + "9F3403" + "420300";
        return "GOC000" + withLength("0" + "0" + "0" + "0" + "0" + "1" + pinBlock() + nextKsn()
                + pad(Integer.toString(emv.length() / 2), 3, '0', true) + emv + "000");
    }

    private String fnc(String block) {
        // block: 1 communication status, 2 action code, then the issuer data
        boolean online = block.startsWith("0");
        String actionCode = block.length() >= 3 ? block.substring(1, 3) : "  ";
        boolean approved = online && actionCode.equals("00");
        String emv = "8A02" + hex(actionCode.trim().isEmpty() ? "Z3" : actionCode);
        return "FNC000" + withLength((approved ? "0" : "1") + pad(Integer.toString(emv.length() / 2), 3, '0', true) + emv
                + "00" + "000");
    }

    private static String cryptogram(String seed) {
        long h = 1125899906842597L;
        for (int i = 0; i < seed.length(); i++) h = 31 * h + seed.charAt(i);
        return pad(Long.toHexString(h).toUpperCase(), 16, '0', true).substring(0, 16);
    }

    private static String hex(String ascii) {
        StringBuilder sb = new StringBuilder();
        for (byte b : ascii.getBytes(StandardCharsets.ISO_8859_1)) sb.append(String.format("%02X", b));
        return sb.toString();
    }

    private static String withLength(String data) {
        return pad(Integer.toString(data.length()), 3, '0', true) + data;
    }

    static String pad(String value, int size, char c, boolean left) {
        if (value == null) value = "";
        if (value.length() >= size) return value.substring(0, size);
        StringBuilder sb = new StringBuilder();
        for (int i = value.length(); i < size; i++) sb.append(c);
        return left ? sb + value : value + sb;
    }
}
