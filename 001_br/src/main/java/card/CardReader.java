package card;

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPag;

/**
 * The app's card reader: the PlugPag wrapper that its NFC, LED, payment, activation and print
 * operations run on.
 */
public final class CardReader {

    public final PlugPag plugPag;

    public CardReader(PlugPag plugPag) {
        this.plugPag = plugPag;
    }
}
