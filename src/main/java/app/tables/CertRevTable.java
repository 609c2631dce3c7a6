package app.tables;

/**
 * Name of the staging table a BC table load writes its revoked issuer certificates (the CERTREV columns) into;
 * the finished load copies it into the live table of the same columns.
 */
public final class CertRevTable {
    public static final String NAME = "CERTREVTMP";

    private CertRevTable() {
    }
}
