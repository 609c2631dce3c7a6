package app.state;

import nfc.NfcReader;

/**
 * The NFC side of a PlugPag session: the reader its Mifare block reads run on.
 */
public final class ReaderHolder {
    public final NfcReader nfcReader;

    public ReaderHolder(NfcReader nfcReader) {
        this.nfcReader = nfcReader;
    }
}
