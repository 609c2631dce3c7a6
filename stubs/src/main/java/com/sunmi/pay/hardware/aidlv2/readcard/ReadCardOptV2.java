// Stand-in for the vendor pay SDK's card reader (ReadCardOptV2 of the pay service), which cannot be had.
// A card is "presented" with swipeMagCard / insertIcCard; a card search started with checkCardEx
// is answered through its callback as soon as a card of a searched type is there.
package com.sunmi.pay.hardware.aidlv2.readcard;

import android.os.Bundle;
import android.os.RemoteException;

import com.sunmi.pay.hardware.aidl.AidlConstants;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ReadCardOptV2 {
    /** The card held against the reader. */
    public static final class Card {
        public final int type;
        public final String track1;
        public final String track2;
        public final String track3;
        /** ATR of a chip card, UID of a contactless one. */
        public final String atr;
        /** EMV data of a chip or contactless card, by hex tag ("5A", "9F26", ...). */
        public final Map<String, byte[]> tags;

        Card(int type, String track1, String track2, String track3, String atr, Map<String, byte[]> tags) {
            this.type = type;
            this.track1 = track1;
            this.track2 = track2;
            this.track3 = track3;
            this.atr = atr;
            this.tags = tags;
        }
    }

    private Card card;
    private CheckCardCallbackV2 search;
    private int searchTypes;

    public void swipeMagCard(String track1, String track2, String track3) {
        present(new Card(AidlConstants.CardType.MAGNETIC.getValue(), track1, track2, track3, "", new HashMap<>()));
    }

    public void insertIcCard(String atr, Map<String, byte[]> tags) {
        present(new Card(AidlConstants.CardType.IC.getValue(), "", "", "", atr, new HashMap<>(tags)));
    }

    /** A contactless (ISO 14443-4) card with its UID and EMV data. */
    public void tapRfCard(String uid, Map<String, byte[]> tags) {
        present(new Card(AidlConstants.CardType.NFC.getValue(), "", "", "", uid, new HashMap<>(tags)));
    }

    /**
     * A Mifare Classic 1K card: 64 blocks of 16 bytes; each sector's trailer (block 3 of the
     * sector) holds key A in bytes 0..5 and key B in bytes 10..15.
     */
    public void tapMifareCard(String uid, byte[][] blocks) {
        Map<String, byte[]> memory = new HashMap<>();
        for (int b = 0; b < blocks.length; b++) {
            memory.put(String.valueOf(b), Arrays.copyOf(blocks[b], 16));
        }
        present(new Card(AidlConstants.CardType.MIFARE.getValue(), "", "", "", uid, memory));
    }

    private int authenticatedSector = -1;

    /** keyType 0 = A, 1 = B; 0 when the key opens the sector of the block, -1 otherwise. */
    public synchronized int mifareAuth(int keyType, int block, byte[] key) throws RemoteException {
        authenticatedSector = -1;
        if (card == null || card.type != AidlConstants.CardType.MIFARE.getValue()) {
            return -1;
        }
        byte[] trailer = card.tags.get(String.valueOf((block / 4) * 4 + 3));
        if (trailer == null || key == null || key.length < 6) {
            return -1;
        }
        int from = keyType == 0 ? 0 : 10;
        if (!Arrays.equals(Arrays.copyOfRange(trailer, from, from + 6), Arrays.copyOf(key, 6))) {
            return -1;
        }
        authenticatedSector = block / 4;
        return 0;
    }

    private byte[] authenticatedBlock(int block) {
        if (card == null || card.type != AidlConstants.CardType.MIFARE.getValue() || block / 4 != authenticatedSector) {
            return null;
        }
        return card.tags.get(String.valueOf(block));
    }

    /** Returns the bytes read (16), or -1. */
    public synchronized int mifareReadBlock(int block, byte[] out) throws RemoteException {
        byte[] data = authenticatedBlock(block);
        if (data == null) {
            return -1;
        }
        System.arraycopy(data, 0, out, 0, 16);
        return 16;
    }

    public synchronized int mifareWriteBlock(int block, byte[] in) throws RemoteException {
        byte[] data = authenticatedBlock(block);
        if (data == null || in == null || in.length < 16) {
            return -1;
        }
        System.arraycopy(in, 0, data, 0, 16);
        return 0;
    }

    /** Value blocks hold a little-endian int in bytes 0..3; the amount is little-endian too. */
    public synchronized int mifareIncValue(int block, byte[] amount) throws RemoteException {
        return addValue(block, amount, 1);
    }

    public synchronized int mifareDecValue(int block, byte[] amount) throws RemoteException {
        return addValue(block, amount, -1);
    }

    private int addValue(int block, byte[] amount, int sign) {
        byte[] data = authenticatedBlock(block);
        if (data == null || amount == null || amount.length < 4) {
            return -1;
        }
        int value = le(data) + sign * le(amount);
        for (int i = 0; i < 4; i++) {
            data[i] = (byte) (value >> (8 * i));
        }
        return 0;
    }

    private static int le(byte[] b) {
        return (b[0] & 0xFF) | (b[1] & 0xFF) << 8 | (b[2] & 0xFF) << 16 | (b[3] & 0xFF) << 24;
    }

    /** Card search of the first API generation; a Mifare card is reported by its UID. */
    public void checkCard(int cardType, CheckCardCallbackV2 callback, int timeout) throws RemoteException {
        checkCardEx(cardType, 0, 0, callback, timeout);
    }

    public synchronized void removeCard() {
        card = null;
    }

    public synchronized Card getCard() {
        return card;
    }

    private void present(Card presented) {
        synchronized (this) {
            card = presented;
        }
        deliver();
    }

    /** Answers a pending search outside the lock, since the callback takes its own. */
    private void deliver() {
        CheckCardCallbackV2 cb;
        Card found;
        synchronized (this) {
            if (search == null || card == null || (card.type & searchTypes) == 0) {
                return;
            }
            cb = search;
            found = card;
            search = null;
        }
        try {
            if (found.type == AidlConstants.CardType.MAGNETIC.getValue()) {
                Bundle info = new Bundle();
                info.putString("TRACK1", found.track1);
                info.putString("TRACK2", found.track2);
                info.putString("TRACK3", found.track3);
                info.putInt("track1ErrorCode", found.track1.isEmpty() ? -1 : 0);
                info.putInt("track2ErrorCode", found.track2.isEmpty() ? -1 : 0);
                info.putInt("track3ErrorCode", found.track3.isEmpty() ? -1 : 0);
                cb.findMagCard(info);
            } else if (found.type == AidlConstants.CardType.MIFARE.getValue()) {
                cb.findRFCard(found.atr);
            } else if (found.type == AidlConstants.CardType.NFC.getValue()) {
                Bundle info = new Bundle();
                info.putInt("cardType", found.type);
                info.putInt("cardCategory", 0x41);
                info.putString("uuid", found.atr);
                info.putString("ats", "00" + found.atr);
                cb.findRFCardEx(info);
            } else {
                cb.findICCard(found.atr);
            }
        } catch (RemoteException ignored) {
        }
    }

    public void checkCardEx(int cardType, int ctrCode, int stopOnError, CheckCardCallbackV2 callback, int timeout)
            throws RemoteException {
        synchronized (this) {
            search = callback;
            searchTypes = cardType;
        }
        deliver();
    }

    public synchronized void cancelCheckCard() throws RemoteException {
        search = null;
    }

    /** 2 when a chip card of that type is in the reader, 1 otherwise. */
    public synchronized int getCardExistStatus(int cardType) throws RemoteException {
        return (card != null && card.type != AidlConstants.CardType.MAGNETIC.getValue()
                && (card.type & cardType) != 0) ? 2 : 1;
    }

    public synchronized int cardOff(int cardType) throws RemoteException {
        return 0;
    }

    /**
     * Answers a SELECT by AID with 9000 when the card holds that application (tag 4F), 6A82
     * otherwise; any other command gets 6D00. Returns the answer length, or -1 without a card.
     */
    public int transmitApdu(int cardType, byte[] apdu, byte[] recv) throws RemoteException {
        Card current = getCard();
        if (current == null || (current.type & cardType) == 0) {
            return -1;
        }
        byte[] answer;
        if (apdu.length >= 5 && apdu[1] == (byte) 0xA4 && apdu[2] == 0x04) {
            byte[] aid = Arrays.copyOfRange(apdu, 5, Math.min(apdu.length, 5 + (apdu[4] & 0xFF)));
            byte[] cardAid = current.tags.get("4F");
            answer = (cardAid != null && Arrays.equals(aid, cardAid)) ? new byte[]{(byte) 0x90, 0x00}
                    : new byte[]{0x6A, (byte) 0x82};
        } else {
            answer = new byte[]{0x6D, 0x00};
        }
        System.arraycopy(answer, 0, recv, 0, answer.length);
        return answer.length;
    }
}
