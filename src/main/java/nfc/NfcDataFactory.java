/*
 * Builds PlugPagSimpleNFCData requests for one card block, using the ONLY_M mode and
 * MifareClassic.KEY_DEFAULT as the key. The payload arrives as a hex string and is decoded by
 * HexCodec. The two static factories have identical bodies.
 */
package nfc;

import card.CardReader;

import android.nfc.tech.MifareClassic;

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagNearFieldCardData;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagSimpleNFCData;

import codec.HexCodec;

public final class NfcDataFactory {

    public final CardReader reader;

    public NfcDataFactory(final CardReader reader) {
        this.reader = reader;
    }

    /**
     * block is passed through unchanged; value must be hex text that HexCodec.fromHex accepts, and
     * the decoded bytes become the request's value.
     */
    public static PlugPagSimpleNFCData createSimpleNfcData(Integer block, String value) {
        final PlugPagSimpleNFCData nfcData = new PlugPagSimpleNFCData(PlugPagNearFieldCardData.ONLY_M, block, MifareClassic.KEY_DEFAULT);
        final byte[] hexBytes = HexCodec.fromHex(value);
        nfcData.setValue(hexBytes);
        return nfcData;
    }

    /**
     * Same construction as createSimpleNfcData.
     */
    public static PlugPagSimpleNFCData createSimpleNfcDataAlt(Integer block, String value) {
        PlugPagSimpleNFCData nfcData = new PlugPagSimpleNFCData(PlugPagNearFieldCardData.ONLY_M, block, MifareClassic.KEY_DEFAULT);
        byte[] hexBytes = HexCodec.fromHex(value);
        nfcData.setValue(hexBytes);
        return nfcData;
    }
}
