package nfc;

import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagSimpleNFCData;
import card.CardReader;

/**
 * A write of one NFC block through the card reader.
 */
public final class BlockWriteTask {

    public final CardReader reader;
    public final PlugPagSimpleNFCData data;
    public final int kind;

    public BlockWriteTask(CardReader reader, PlugPagSimpleNFCData data, int kind) {
        this.reader = reader;
        this.data = data;
        this.kind = kind;
    }
}
