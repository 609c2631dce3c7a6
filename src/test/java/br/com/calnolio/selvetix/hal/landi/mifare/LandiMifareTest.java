package br.com.calnolio.selvetix.hal.landi.mifare;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;


import br.com.calnolio.selvetix.hal.landi.LandiTerminal;
import com.brirara.apiservice.DeviceServiceStandIn;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The HAL's Mifare reader on the terminal's device service: value blocks written, incremented,
 * decremented and copied through the RF reader's value operations, bound to the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LandiMifareTest {
    private final DeviceServiceStandIn service = new DeviceServiceStandIn();
    private LandiMifare mifare;

    @Before
    public void bindTerminal() throws Exception {
        mifare = new LandiMifare(LandiTerminal.bind(service));
        service.rfReader.presentCard(new byte[] {1, 2, 3, 4});
    }

    private static byte[] valueBlock(int value, int address) {
        ByteBuffer buf = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(value).putInt(~value).putInt(value);
        buf.put((byte) address).put((byte) ~address).put((byte) address).put((byte) ~address);
        return buf.array();
    }

    @Test
    public void valueBlockIsIncrementedDecrementedAndBackedUp() throws Exception {
        // sector 1 block 1 is card block 5
        assertEquals(0, mifare.writeBlock((byte) 1, (byte) 1, valueBlock(100, 5)));
        assertEquals(0, mifare.incrementValue((byte) 1, (byte) 1, (byte) 20));
        assertEquals(0, mifare.decrementValue((byte) 1, (byte) 1, (byte) 50));
        byte[] read = new byte[16];
        assertEquals(0, mifare.readBlock((byte) 1, (byte) 1, read));
        assertArrayEquals(valueBlock(70, 5), read);
        // backup copies the value into block 2 of the same sector
        assertEquals(0, mifare.backupBlock((byte) 1, (byte) 1, (byte) 2));
        assertArrayEquals(valueBlock(70, 5), service.rfReader.blocks.get(6));
        // a block that is not a value block is refused, and the block is left as it was
        assertEquals(0, mifare.writeBlock((byte) 1, (byte) 0, new byte[16]));
        assertEquals(-69, mifare.incrementValue((byte) 1, (byte) 0, (byte) 1));
        assertArrayEquals(new byte[16], service.rfReader.blocks.get(4));
    }
}
