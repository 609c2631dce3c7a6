// Stand-in for the card SDK's br.com.positivo.api.mifare.MifareCardCallback.
package br.com.positivo.api.mifare;

public interface MifareCardCallback {
    void onSuccess(CardReaderInfo cardReaderInfo);

    void onError(int errorCode);
}
