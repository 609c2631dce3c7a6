package app.support;

/**
 * A value read from a barcode, with the kind of detail it came from (app.support.ParcelWrapper
 * gives 1 for a date-time detail's raw value).
 */
public final class BarcodeDetails {
    public final String value;
    public final int kind;

    public BarcodeDetails(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }
}
