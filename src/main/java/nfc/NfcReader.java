/*
 * Holds a CardReader; extractData takes the slot at getStartSlot from an NFC result and
 * hex-encodes its data entry.
 */
package nfc;

import card.CardReader;

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagNFCResult;

import codec.HexCodec;

public final class NfcReader {
    public final CardReader reader;

    public NfcReader(final CardReader reader) {
        this.reader = reader;
    }

    public static String extractData(PlugPagNFCResult result) {
        return HexCodec.toHex(result.getSlots()[result.getStartSlot()].get("data"));
    }
}
