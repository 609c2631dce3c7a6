package stone.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pinpad.BluetoothPinpad;
import stone.application.enums.Acquirer;
import stone.application.enums.ErrorsEnum;
import stone.utils.PinpadObject;
import stone.utils.Stone;

/** The EMV table load (TLI, TLR, TLE) into the Bluetooth pinpad stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoadTablesControllerTest {

    @Test
    public void theTableFilesAreLoadedUnderTheTablesVersion() throws Exception {
        PipedInputStream hostIn = new PipedInputStream(65536);
        PipedInputStream pinpadIn = new PipedInputStream(65536);
        PinpadObject pinpadObject = new PinpadObject("D210-12345", "00:11:22:33:44:55", true);
        pinpadObject.setInputStream(hostIn);
        pinpadObject.setOutPutStream(new PipedOutputStream(pinpadIn));
        BluetoothPinpad pinpad = new BluetoothPinpad(pinpadIn, new PipedOutputStream(hostIn), "D210", "12345", "08");
        pinpad.start();
        pinpadObject.setPinpadAcquirer(Acquirer.STONE);
        List<ErrorsEnum> errors = new ArrayList<>();

        new LoadTablesController(pinpadObject, errors, RuntimeEnvironment.getApplication()).loadTables();

        List<String> received = pinpad.received();
        assertTrue(errors.isEmpty());
        assertEquals("TLI012" + "08" + Stone.getTablesVersion(RuntimeEnvironment.getApplication()), received.get(0));
        // aids.json holds two AIDs, both in one TLR; the two keys of capks.json follow, one TLR each
        assertEquals(5, received.size());
        assertTrue(received.get(1).startsWith("TLR") && received.get(1).substring(6, 8).equals("02"));
        assertTrue(received.get(1).contains("A0000000031010") && received.get(1).contains("A0000000041010"));
        assertEquals("TLE000", received.get(4));
    }
}
