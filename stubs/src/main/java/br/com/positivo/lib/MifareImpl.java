// Stand-in for the card SDK's br.com.positivo.lib.MifareImpl, the reader behind Mifare. A card is
// put in the reader's field with present(Card) and taken out with remove(); the Card keeps its 64
// blocks (16 sectors of 4, the fourth the sector trailer with key A in bytes 0-5 and key B in 10-15)
// and its value blocks, as a Mifare Classic 1K does.
package br.com.positivo.lib;

import br.com.positivo.api.mifare.CardReaderInfo;
import br.com.positivo.api.mifare.Mifare;
import br.com.positivo.api.mifare.MifareCardCallback;

import java.util.Arrays;

public class MifareImpl implements Mifare {
    public static final int OK = 0;
    public static final int ERR_NO_CARD = -1;
    public static final int ERR_AUTH = -2;
    public static final int ERR_VALUE_FORMAT = -3;
    public static final int ERR_PARAM = -4;

    /** Status of the last powerOff. */
    public static int powerOffReturn = OK;

    private static Card field;

    public static void present(Card card) { field = card; }

    public static void remove() { field = null; }

    /** A Mifare Classic 1K card. */
    public static final class Card {
        final byte[] uid;
        final byte[][] blocks = new byte[64][16];

        public Card(byte[] uid) {
            this.uid = uid.clone();
            for (int s = 0; s < 16; s++) {
                byte[] trailer = blocks[s * 4 + 3];
                Arrays.fill(trailer, (byte) 0xFF);
                trailer[6] = (byte) 0xFF; trailer[7] = 0x07; trailer[8] = (byte) 0x80; trailer[9] = 0x69;
            }
        }
    }

    private Card active;
    private int authenticatedSector = -1;

    @Override
    public void detectCards(MifareCardCallback callback) {
        Card card = field;
        if (card == null) {
            callback.onError(ERR_NO_CARD);
            return;
        }
        active = card;
        authenticatedSector = -1;
        StringBuilder serial = new StringBuilder();
        for (byte b : card.uid) serial.append(String.format("%02X", b));
        callback.onSuccess(new CardReaderInfo(1, 1, 0, serial.toString(), "MIFARE_CLASSIC_1K"));
    }

    @Override
    public void cancelDetection() { }

    @Override
    public int activateCard() {
        if (field == null) return ERR_NO_CARD;
        active = field;
        authenticatedSector = -1;
        return OK;
    }

    @Override
    public int authenticateSector(int keyType, byte[] key, byte sector) {
        if (card() == null) return ERR_NO_CARD;
        if (sector < 0 || sector > 15 || key == null || key.length != 6) return ERR_PARAM;
        byte[] trailer = active.blocks[sector * 4 + 3];
        int from = keyType == KEY_B ? 10 : 0;
        if (!Arrays.equals(Arrays.copyOfRange(trailer, from, from + 6), key)) {
            authenticatedSector = -1;
            return ERR_AUTH;
        }
        authenticatedSector = sector;
        return OK;
    }

    @Override
    public int readBlock(byte sector, byte block, byte[] data) {
        int index = check(sector, block);
        if (index < 0) return index == -100 ? ERR_PARAM : index;
        // A sector trailer (block 3) comes back with key A and key B as stored, whereas a real
        // Mifare Classic card never reveals key A and returns zeros in bytes 0-5.
        System.arraycopy(active.blocks[index], 0, data, 0, 16);
        return OK;
    }

    @Override
    public int writeBlock(byte sector, byte block, byte[] data) {
        int index = check(sector, block);
        if (index < 0) return index == -100 ? ERR_PARAM : index;
        if (data == null || data.length != 16) return ERR_PARAM;
        System.arraycopy(data, 0, active.blocks[index], 0, 16);
        return OK;
    }

    @Override
    public int incrementValue(byte sector, byte block, byte value) {
        return addValue(sector, block, value & 0xFF);
    }

    @Override
    public int decrementValue(byte sector, byte block, byte value) {
        return addValue(sector, block, -(value & 0xFF));
    }

    @Override
    public int backupBlock(byte sector, byte sourceBlock, byte destinationBlock) {
        return copyValue(sector, sourceBlock, destinationBlock);
    }

    @Override
    public int restoreBlock(byte sector, byte sourceBlock, byte destinationBlock) {
        return copyValue(sector, sourceBlock, destinationBlock);
    }

    @Override
    public int powerOff() {
        powerOffReturn = card() == null ? ERR_NO_CARD : OK;
        active = null;
        authenticatedSector = -1;
        return powerOffReturn;
    }

    /** The activated card while it is still in the field. */
    private Card card() {
        if (active != null && active != field) {
            active = null;
        }
        return active;
    }

    /** The block's index on the card, or an error: no card, not authenticated, or -100 for a bad address. */
    private int check(byte sector, byte block) {
        if (card() == null) return ERR_NO_CARD;
        if (sector < 0 || sector > 15 || block < 0 || block > 3) return -100;
        // Only the last authenticated sector matters here. The access bits in trailer bytes 6-9
        // are never read, so either key allows reading and writing every block of its sector,
        // trailer included, whereas a real card grants each operation by those access conditions.
        if (authenticatedSector != sector) return ERR_AUTH;
        return sector * 4 + block;
    }

    private int addValue(byte sector, byte block, int amount) {
        int index = check(sector, block);
        if (index < 0) return index == -100 ? ERR_PARAM : index;
        if (block == 3) return ERR_PARAM;
        byte[] b = active.blocks[index];
        if (!isValueBlock(b)) return ERR_VALUE_FORMAT;
        setValue(b, value(b) + amount);
        return OK;
    }

    private int copyValue(byte sector, byte sourceBlock, byte destinationBlock) {
        int from = check(sector, sourceBlock);
        int to = check(sector, destinationBlock);
        if (from < 0) return from == -100 ? ERR_PARAM : from;
        if (to < 0) return to == -100 ? ERR_PARAM : to;
        if (sourceBlock == 3 || destinationBlock == 3) return ERR_PARAM;
        if (!isValueBlock(active.blocks[from])) return ERR_VALUE_FORMAT;
        byte[] copy = active.blocks[from].clone();
        copy[12] = copy[14] = (byte) to;
        copy[13] = copy[15] = (byte) ~to;
        active.blocks[to] = copy;
        return OK;
    }

    private static int value(byte[] b) {
        return (b[0] & 0xFF) | (b[1] & 0xFF) << 8 | (b[2] & 0xFF) << 16 | (b[3] & 0xFF) << 24;
    }

    /** Value block: the value, its inverse and the value again, little-endian, then address, inverse, address, inverse. */
    private static boolean isValueBlock(byte[] b) {
        for (int i = 0; i < 4; i++) {
            if (b[i] != b[i + 8] || b[i] != (byte) ~b[i + 4]) return false;
        }
        return b[12] == b[14] && b[13] == b[15] && b[12] == (byte) ~b[13];
    }

    private static void setValue(byte[] b, int v) {
        for (int i = 0; i < 4; i++) {
            b[i] = b[i + 8] = (byte) (v >>> (8 * i));
            b[i + 4] = (byte) ~b[i];
        }
    }
}
