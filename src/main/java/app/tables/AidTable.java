package app.tables;

/**
 * Name of the staging table a BC table load writes its AID records (the AID columns) into;
 * the finished load copies it into the live table of the same columns.
 */
public final class AidTable {
    public static final String NAME = "AIDTMP";

    private AidTable() {
    }
}
