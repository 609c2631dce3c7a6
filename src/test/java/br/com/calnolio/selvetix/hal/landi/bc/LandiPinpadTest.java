package br.com.calnolio.selvetix.hal.landi.bc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import br.com.calnolio.selvetix.hal.api.bc.PinpadCallbacks;
import br.com.calnolio.selvetix.hal.api.bc.PinpadResult;
import br.com.calnolio.selvetix.hal.landi.LandiTerminal;
import com.brirara.apiservice.DeviceServiceStandIn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import br.com.calnolio.selvetix.hal.api.bc.PinpadResultCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/**
 * The HAL's BC pinpad on the terminal's device service: LandiPinpad, then PinpadDelegate,
 * LoggingPinpad and AposPinpadProvider, bound to the device-service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LandiPinpadTest {
    private final DeviceServiceStandIn service = new DeviceServiceStandIn();
    private final List<String> messages = new ArrayList<>();
    private LandiPinpad pinpad;

    private final BlockingQueue<PinpadResult> results = new ArrayBlockingQueue<>(8);
    private final PinpadResultCallback resultCallback = results::add;

    @Before
    public void bindTerminal() {
        // each test is a fresh start of the process: it forgets the table store made by the first open
        app.commands.MultiModeHandler.instance = null;
        ShadowBuild.setModel("APOS A8");
        service.deviceManager.info.model = "APOS A8";
        service.deviceManager.info.serialNumber = "87654321";
        service.deviceManager.info.firmwareVersion = "9.1.2";
        PinpadCallbacks callbacks = new PinpadCallbacks() {
            @Override public void onShowMenu(int r, String d, PinpadCallbacks.MenuItem[] items, PinpadCallbacks.MenuResult m) { }
            @Override public int onShowPinEntry(String s, long n, int p) { return 0; }
            @Override public int onEvent(int result, String info) { messages.add(result + ":" + info); return 0; }
            @Override public void onAbort() { messages.add("abort"); }
        };
        pinpad = new LandiPinpad(LandiTerminal.bind(service), new HashMap<>(), callbacks);
    }

    private int openOffMainThread() throws InterruptedException {
        AtomicInteger result = new AtomicInteger(-1);
        Thread thread = new Thread(() -> result.set(pinpad.open()));
        thread.start();
        thread.join();
        return result.get();
    }

    /** A table record: its length, counting itself, then its body. */
    private static String record(String body) {
        return String.format("%03d", body.length() + 3) + body;
    }

    /** Acquirer 01's CA public key F1 of RID A000000004 (type 2), its modulus 248 bytes. */
    private static String capkRecord() {
        StringBuilder modulus = new StringBuilder();
        for (int i = 0; i < 248; i++) {
            modulus.append(String.format("%02X", i));
        }
        // acquirer, index, RID, key index, exponent, modulus, checksum
        return record("2" + "01" + "01" + "A000000004" + "F1" + "00" + "1" + "030000" + "248" + modulus
                + "1" + "0123456789012345678901234567890123456789" + "000000000000000000000000000000000000000000");
    }

    private static final String GCR = "00" + "99" + "000000001000" + "251217" + "120000" + "1234567890" + "00" + "0" + "00";

    private void awaitCall(String call) throws InterruptedException {
        for (int i = 0; i < 500 && !service.emv.calls.contains(call); i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void openThenInfoReportsTheTerminal() throws Exception {
        assertEquals(0, openOffMainThread());
        // a second open is refused: already open
        assertEquals(14, openOffMainThread());
        PinpadResult info = pinpad.getInfo("00");
        assertEquals("GIN", info.getCommand());
        assertEquals(0, info.getResultCode());
        String output = info.getOutput();
        assertTrue(output, output.startsWith("INGENICO            APOS A8"));
        assertTrue(output, output.contains("9.1.2"));
        assertTrue(output, output.contains("87654321"));
        // abort stops the EMV service's transaction and card search
        pinpad.abort();
        assertTrue(service.emv.calls.toString(), service.emv.calls.contains("abort"));
        assertTrue(service.emv.calls.toString(), service.emv.calls.contains("stopSearch"));
        assertEquals(0, pinpad.close());
        assertEquals(15, pinpad.getInfo("00").getResultCode());
    }

    @Test
    public void displayShowsTheTextInTwoLines() throws Exception {
        assertEquals(0, openOffMainThread());
        assertEquals(0, pinpad.display("APPROVED"));
        assertEquals(0, pinpad.display("TRANSACTION     APPROVED"));
        assertTrue(messages.toString(), messages.contains("0:APPROVED"));
        assertTrue(messages.toString(), messages.contains("0:TRANSACTION     \nAPPROVED"));
    }

    @Test
    public void checkEventReportsTheSwipedTracks() throws Exception {
        assertEquals(0, openOffMainThread());
        // magnetic stripe only
        assertEquals(0, pinpad.checkEvent("0100", resultCallback));
        service.emv.presentSwipe("B4761739001010010^TEST CARD^2512", "4761739001010010=2512", "", "4761739001010010", "201");
        PinpadResult event = results.poll(5, TimeUnit.SECONDS);
        assertEquals("CKE", event.getCommand());
        assertEquals(0, event.getResultCode());
        assertTrue(event.getOutput(), event.getOutput().startsWith("1"));
        assertTrue(event.getOutput(), event.getOutput().contains("4761739001010010=2512"));
        assertTrue(event.getOutput(), event.getOutput().contains("B4761739001010010^TEST CARD^2512"));
        // keys alone can't be checked on this terminal
        assertEquals(17, pinpad.checkEvent("1000", resultCallback));
    }

    @Test
    public void removeCardAnswersOnceTheSlotIsEmpty() throws Exception {
        assertEquals(0, openOffMainThread());
        assertEquals(0, pinpad.removeCard("REMOVE CARD", resultCallback));
        PinpadResult removed = results.poll(5, TimeUnit.SECONDS);
        assertEquals("RMC", removed.getCommand());
        assertEquals(0, removed.getResultCode());
        service.icReader.cardInSlot = true;
        assertEquals(0, pinpad.removeCard("REMOVE CARD", resultCallback));
        assertEquals(null, results.poll(300, TimeUnit.MILLISECONDS));
        service.icReader.cardInSlot = false;
        PinpadResult event = results.poll(5, TimeUnit.SECONDS);
        assertEquals(0, event.getResultCode());
        assertTrue(messages.toString(), messages.contains("0:REMOVE CARD"));
    }

    @Test
    public void dukptGivesTheSerialOfTheMappedKey() throws Exception {
        // key map from the terminal's parameter file: DUKPT PIN key of table 1 at key index 7
        service.paramFile.params.put("DUKPT_3DES_PIN", ";7");
        assertEquals(0, openOffMainThread());
        // not injected yet
        assertEquals(42, pinpad.getDUKPT("301").getResultCode());
        service.pinpad.injectKey(7, app.util.ContextProvider.fromHex("FFFF9876543210E00005"));
        PinpadResult dukpt = pinpad.getDUKPT("301");
        assertEquals(0, dukpt.getResultCode());
        assertEquals("FFFF9876543210E00005", dukpt.getOutput());
        // table 2 is not in the key map
        assertEquals(42, pinpad.getDUKPT("302").getResultCode());
    }

    @Test
    public void encryptBufferUsesTheMappedDataKey() throws Exception {
        // DUKPT data key of table 1 at key index 8
        service.paramFile.params.put("DUKPT_3DES_BLOCK", ";8");
        byte[] key = app.util.ContextProvider.fromHex("0123456789ABCDEFFEDCBA9876543210");
        service.pinpad.injectKey(8, app.util.ContextProvider.fromHex("FFFF9876543210E00001"), key);
        assertEquals(0, openOffMainThread());
        String data = "4761739001010010";
        // DUKPT message: key usage 3, table 01, mode 0, then the data with its length in bytes
        PinpadResult encrypted = pinpad.encryptBuffer("3010" + "008" + data);
        assertEquals("ENB", encrypted.getCommand());
        assertEquals(0, encrypted.getResultCode());
        javax.crypto.Cipher des = javax.crypto.Cipher.getInstance("DESede/ECB/NoPadding");
        byte[] k = app.util.ContextProvider.fromHex("0123456789ABCDEFFEDCBA98765432100123456789ABCDEF");
        des.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(k, "DESede"));
        // the key's serial number, then the encrypted data with its length
        assertEquals("FFFF9876543210E00001" + "008" + app.util.ContextProvider.toHex(des.doFinal(app.util.ContextProvider.fromHex(data))),
                encrypted.getOutput());
    }

    @Test
    public void pinEntryGivesTheEncryptedPinBlockAndSerial() throws Exception {
        service.paramFile.params.put("DUKPT_3DES_PIN", ";7");
        byte[] key = app.util.ContextProvider.fromHex("0123456789ABCDEFFEDCBA9876543210");
        service.pinpad.injectKey(7, app.util.ContextProvider.fromHex("FFFF9876543210E00002"), key);
        assertEquals(0, openOffMainThread());
        service.pinpad.pressKeys("1234");
        String message = String.format("%-32s", "SENHA");
        // DUKPT PIN key of table 01, no working key, the PAN, one message with 4 to 6 digits
        assertEquals(0, pinpad.getPIN("301" + "00000000000000000000000000000000" + "19" + "4761739001010010123" + "1" + "04" + "06" + message, resultCallback));
        PinpadResult pin = results.poll(5, TimeUnit.SECONDS);
        assertEquals("GPN", pin.getCommand());
        assertEquals(0, pin.getResultCode());
        // ISO format 0 block: 041234FFFFFFFFFF XOR 0000900101001012, 3DES with the key
        javax.crypto.Cipher des = javax.crypto.Cipher.getInstance("DESede/ECB/NoPadding");
        byte[] k = app.util.ContextProvider.fromHex("0123456789ABCDEFFEDCBA98765432100123456789ABCDEF");
        des.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(k, "DESede"));
        byte[] clear = app.util.ContextProvider.fromHex("0412A4FEFEFFEFED");
        assertEquals(app.util.ContextProvider.toHex(des.doFinal(clear)) + "FFFF9876543210E00002", pin.getOutput());
    }

    @Test
    public void tableLoadStoresTheKeysAndTheirVersion() throws Exception {
        assertEquals(0, openOffMainThread());
        // a table version the terminal doesn't have yet
        assertEquals(20, pinpad.tableLoadInit("001234567890"));
        assertEquals(0, pinpad.tableLoadRec("01" + capkRecord()));
        assertEquals(0, pinpad.tableLoadEnd());
        // the loaded version is the terminal's now
        PinpadResult stamp = pinpad.getTimeStamp("00");
        assertEquals(0, stamp.getResultCode());
        assertEquals("1234567890", stamp.getOutput());
        assertEquals(0, pinpad.tableLoadInit("001234567890"));
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("BCDatabase.db").getPath(), null, 0);
        android.database.Cursor keys = db.rawQuery("SELECT RID, CAPKIDX, CHKSTAT FROM CAPK WHERE ACQ = ?", new String[] {"01"});
        assertTrue(keys.moveToFirst());
        assertEquals("A000000004", keys.getString(0));
        assertEquals("F1", keys.getString(1));
        assertEquals("1", keys.getString(2));
        keys.close();
        db.close();
    }

    @Test
    public void getCardReadsASwipedCard() throws Exception {
        assertEquals(0, openOffMainThread());
        assertEquals(20, pinpad.tableLoadInit("001234567890"));
        assertEquals(0, pinpad.tableLoadEnd());
        // acquirer 00, any application type, R$ 10,00, date, time, the table version, no table list,
        // contactless off, transaction type 00
        assertEquals(0, pinpad.getCard(GCR, resultCallback));
        service.emv.presentSwipe("B4761739001010010^TEST CARD^25122011000", "4761739001010010=25122011000", "",
                "4761739001010010", "201");
        PinpadResult card = results.poll(5, TimeUnit.SECONDS);
        assertEquals("GCR", card.getCommand());
        assertEquals(0, card.getResultCode());
        String output = card.getOutput();
        // card type 00 (magnetic stripe), then the tracks, the PAN and the service code
        assertTrue(output, output.startsWith("00"));
        assertTrue(output, output.contains("B4761739001010010^TEST CARD^25122011000"));
        assertTrue(output, output.contains("4761739001010010=25122011000"));
        assertTrue(output, output.contains("201"));
    }

    @Test
    public void getCardOnAnOldTableIsRefused() throws Exception {
        assertEquals(0, openOffMainThread());
        // no table of that version was loaded: expired, and no search starts
        assertEquals(20, pinpad.getCard(GCR, resultCallback));
        assertTrue(service.emv.calls.toString(), !service.emv.calls.contains("search"));
    }

    @Test
    public void abortStopsAWaitingGetCard() throws Exception {
        assertEquals(0, openOffMainThread());
        assertEquals(20, pinpad.tableLoadInit("001234567890"));
        assertEquals(0, pinpad.tableLoadEnd());
        assertEquals(0, pinpad.getCard(GCR, resultCallback));
        awaitCall("search");
        pinpad.abort();
        assertTrue(messages.toString(), messages.contains("abort"));
        // a card swiped now is not read for the aborted getCard
        service.emv.presentSwipe("B4761739001010010^TEST CARD^2512", "4761739001010010=2512", "", "4761739001010010", "201");
        assertEquals(null, results.poll(300, TimeUnit.MILLISECONDS));
        // a new getCard reads it
        assertEquals(0, pinpad.getCard(GCR, resultCallback));
        PinpadResult card = results.poll(5, TimeUnit.SECONDS);
        assertEquals("GCR", card.getCommand());
        assertEquals(0, card.getResultCode());
    }

    @Test
    public void chipCardGoesOnChipWithOnlinePinAndFinishes() throws Exception {
        // DUKPT PIN key of table 1 at key index 7
        service.paramFile.params.put("DUKPT_3DES_PIN", ";7");
        service.pinpad.injectKey(7, app.util.ContextProvider.fromHex("FFFF9876543210E00003"),
                app.util.ContextProvider.fromHex("0123456789ABCDEFFEDCBA9876543210"));
        assertEquals(0, openOffMainThread());
        // acquirer 01's tables: its credit application (EMV, version 0002, Brazil, real; online
        // when over the floor limit) and the CA key of its RID
        String application = "1" + "01" + "01" + "07" + "A0000000041010000000000000000000" + "01" + "MASTERCARD      "
                + "03" + "0002" + "0002" + "0002" + "076" + "986" + "2" + "000000000000001" + "5999" + "00000001"
                + "E0F0C8" + "6000F0A001" + "22" + "0000000000" + "0000000000" + "0000008000" + "00000000" + "R" + "0"
                + "0" + "00000000" + "00000000" + "00000000" + "0002" + "0" + "0000000000000000000000000000000000000000"
                + "9F37040000000000000000000000000000000000" + "Y1Z1Y3Z3" + "0000000000" + "0000000000" + "0000000000"
                + "E0F0C8" + "0" + "6000F0A001" + "00000000" + "0";
        assertEquals(20, pinpad.tableLoadInit("001234567890"));
        assertEquals(0, pinpad.tableLoadRec("01" + record(application)));
        assertEquals(0, pinpad.tableLoadRec("01" + capkRecord()));
        assertEquals(0, pinpad.tableLoadEnd());

        assertEquals(0, pinpad.getCard(GCR, resultCallback));
        Map<String, String> chip = new HashMap<>();
        chip.put("4F", "A0000000041010");
        chip.put("50", app.util.ContextProvider.toHex("MASTERCARD".getBytes()));
        chip.put("57", "4761739001010010D30122011000000000");
        chip.put("5A", "4761739001010010");
        chip.put("5F20", app.util.ContextProvider.toHex("TEST/CARD".getBytes()));
        chip.put("5F24", "301231");
        chip.put("5F28", "0076");
        chip.put("5F30", "0201");
        chip.put("5F34", "01");
        // offline data authentication (SDA), cardholder verification; CVM list: online PIN, else
        // signature, else none; CA key F1; the issuer's action codes leave the decisions to the terminal
        chip.put("82", "5800");
        chip.put("8E", "0000000000000000" + "4203" + "5E03" + "1F00");
        chip.put("8F", "F1");
        chip.put("9F08", "0002");
        chip.put("9F0D", "0000000000");
        chip.put("9F0E", "0000000000");
        chip.put("9F0F", "0000000000");
        service.emv.insertChip(chip);
        PinpadResult card = results.poll(10, TimeUnit.SECONDS);
        assertEquals("GCR", card.getCommand());
        assertEquals(0, card.getResultCode());
        String read = card.getOutput();
        // chip (03), then application type, acquirer and record index of the loaded application
        assertTrue(read, read.startsWith("03" + "0" + "01" + "01" + "01"));
        assertTrue(read, read.contains("4761739001010010=30122011000000000"));
        assertTrue(read, read.contains("MASTERCARD"));
        assertTrue(read, read.contains("TEST/CARD"));
        // the kernel got the loaded CA key of the card's RID and index
        assertEquals("A000000004", app.util.ContextProvider.toHex(service.emv.kernel.caKeys.get(0).data1));

        service.pinpad.pressKeys("1234");
        // R$ 10,00, no cashback, not in the exception list, not forced online, DUKPT PIN key of
        // table 01, floor limit 0; then the tags asked for: cryptogram, its type and the TVR
        String goc = "000000001000" + "000000000000" + "0" + "0" + "0" + "3" + "01" + "00000000000000000000000000000000"
                + "0" + "00000000" + "00" + "00000000" + "00" + "000";
        assertEquals(0, pinpad.goOnChip(goc, "005" + "9F269F2795", "000", resultCallback));
        PinpadResult onChip = results.poll(10, TimeUnit.SECONDS);
        assertEquals("GOC", onChip.getCommand());
        assertEquals(0, onChip.getResultCode());
        String decided = onChip.getOutput();
        // over the floor limit: go online (2), PIN entered for online (flag 6), its block and the key's serial
        assertTrue(decided, decided.startsWith("200001"));
        assertEquals("FFFF9876543210E00003", decided.substring(22, 42));
        // an authorization request cryptogram (9F27 80), the TVR with the floor limit exceeded
        assertTrue(decided, decided.contains("9F270180"));
        assertTrue(decided, decided.contains("95050000048000"));

        // the host approved (response 00): the card approves with a TC (9F27 40), decision 0
        PinpadResult finish = pinpad.finishChip("0" + "0" + "00" + "000" + "000", "003" + "9F2795");
        assertEquals("FNC", finish.getCommand());
        assertEquals(0, finish.getResultCode());
        assertTrue(finish.getOutput(), finish.getOutput().startsWith("0" + "011" + "9F270140"));

        // the next sale, under a floor limit of R$ 100,00: the kernel approves it offline with a TC,
        // and goOnChip answers that decision (0), the online mode of the last sale not kept
        assertEquals(0, pinpad.getCard(GCR, resultCallback));
        service.emv.insertChip(chip);
        assertEquals(0, results.poll(10, TimeUnit.SECONDS).getResultCode());
        String underFloorLimit = goc.substring(0, 63) + "00002710" + goc.substring(71);
        assertEquals(0, pinpad.goOnChip(underFloorLimit, "005" + "9F269F2795", "000", resultCallback));
        PinpadResult offline = results.poll(10, TimeUnit.SECONDS);
        assertEquals("GOC", offline.getCommand());
        assertEquals(0, offline.getResultCode());
        assertTrue(offline.getOutput(), offline.getOutput().startsWith("0"));
        assertTrue(offline.getOutput(), offline.getOutput().contains("9F270140"));
    }
}
