package app.tables;

/**
 * Name of the staging table a BC table load writes its CA public keys (the CAPK columns) into;
 * the finished load copies it into the live table of the same columns.
 */
public final class CapkTable {
    public static final String NAME = "CAPKTMP";

    private CapkTable() {
    }
}
