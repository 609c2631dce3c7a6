// Stand-in for the card SDK's br.com.positivo.api.mifare.Mifare: the contactless reader's Mifare
// Classic operations. The int operations return 0 for OK, else an error code.
package br.com.positivo.api.mifare;

public interface Mifare {
    int KEY_A = 0;
    int KEY_B = 1;

    void detectCards(MifareCardCallback callback);

    void cancelDetection();

    int activateCard();

    int authenticateSector(int keyType, byte[] key, byte sector);

    int readBlock(byte sector, byte block, byte[] data);

    int writeBlock(byte sector, byte block, byte[] data);

    int incrementValue(byte sector, byte block, byte value);

    int decrementValue(byte sector, byte block, byte value);

    int backupBlock(byte sector, byte sourceBlock, byte destinationBlock);

    int restoreBlock(byte sector, byte sourceBlock, byte destinationBlock);

    int powerOff();
}
