/*
 * Exception subtype that always passes -1 as the result code and keeps the given category. It can
 * also carry a manufacturer code, which stays 0 when none is given.
 */
package br.com.calnolio.payment.domain.exception;

public class PalPedException extends PalException {
    /**
     * The inherited equals ignores this field.
     */
    private int manufacturerCode;

    public PalPedException(int categoryCode) {
        super(-1, categoryCode);

    }

    public PalPedException(int categoryCode, String message) {
        super(-1, categoryCode, message);

    }

    public PalPedException(int categoryCode, String message, int manufacturerCode) {
        super(-1, categoryCode, message);
        this.manufacturerCode = manufacturerCode;

    }

    public PalPedException(int categoryCode, int manufacturerCode) {
        super(-1, categoryCode);
        this.manufacturerCode = manufacturerCode;

    }

    public int getManufacturerCode() {
        return manufacturerCode;
    }
}
