package br.com.calnolio.payment.domain.exception;

/**
 * Thrown when the device offers no Mifare reader.
 */
public class MifareNotImplementedPalException extends PalException {

    public MifareNotImplementedPalException() {
        super("Mifare not implemented for this device");
    }
}
