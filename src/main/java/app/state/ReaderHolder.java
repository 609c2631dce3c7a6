package app.state;

import app.events.PaymentEvents;
import nfc.NfcReader;

/**
 * The NFC side of a PlugPag session (its events): the reader its Mifare block reads run on.
 */
public final class ReaderHolder implements PaymentEvents {
    public final NfcReader nfcReader;

    public ReaderHolder(NfcReader nfcReader) {
        this.nfcReader = nfcReader;
    }
}
