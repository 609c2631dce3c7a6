package nfc;

import android.nfc.tech.MifareClassic;

import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagNFCAuth;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagSimpleNFCData;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.exception.PlugPagException;
import card.CardReader;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * A write of one NFC block through the card reader, run for each subscriber: the reader is
 * started, the block authenticated with the default key and written; the block number is emitted
 * on success. NFC is stopped after every attempt, and every path ends with onComplete.
 */
public final class BlockWriteTask implements ObservableOnSubscribe<Object> {

    public final CardReader reader;
    public final PlugPagSimpleNFCData data;
    public final int kind;

    public BlockWriteTask(CardReader reader, PlugPagSimpleNFCData data, int kind) {
        this.reader = reader;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> emitter) {
        int block = data.getSlot();
        if (reader.plugPag.startNFCCardDirectly() != 1) {
            emitter.onError(new PlugPagException("Ocorreu um erro ao iniciar serviço nfc"));
            emitter.onComplete();
            return;
        }
        PlugPagNFCAuth auth = new PlugPagNFCAuth(data.getCardType(), (byte) block, MifareClassic.KEY_DEFAULT);
        if (reader.plugPag.authNFCCardDirectly(auth) != 1) {
            emitter.onError(new PlugPagException("Erro ao autenticar bloco [ " + block + " ]"));
        } else if (reader.plugPag.writeToNFCCardDirectly(data) == 1) {
            emitter.onNext(block);
        } else {
            emitter.onError(new PlugPagException("Erro ao gravar bloco [ " + block + " ]"));
        }
        reader.plugPag.stopNFCCardDirectly();
        emitter.onComplete();
    }
}
