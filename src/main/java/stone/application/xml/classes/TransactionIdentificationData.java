/*
 * Identifies a transaction by its date-time and a reference, both kept as strings and null until
 * set.
 */
package stone.application.xml.classes;

/**
 * Date-time and reference that identify a transaction.
 */
public class TransactionIdentificationData {

    /**
     * The date-time is not parsed or validated, so its format is exactly what the caller stored.
     */
    private String transactionDateTime;
    private String transactionReference;

    public String getTransactionDateTime() {
        return transactionDateTime;
    }

    public void setTransactionDateTime(String transactionDateTime) {
        this.transactionDateTime = transactionDateTime;
    }

    public String getTransactionReference() {
        return transactionReference;
    }

    public void setTransactionReference(String transactionReference) {
        this.transactionReference = transactionReference;
    }
}
