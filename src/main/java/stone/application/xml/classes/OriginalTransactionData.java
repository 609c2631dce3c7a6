/*
 * Points back to an earlier transaction by two keys: the acquirer's transaction key and the
 * initiator's transaction identification. Both are plain strings that start null, and either can
 * be set without the other.
 */
package stone.application.xml.classes;

/**
 * The transaction a cancellation or advice refers to.
 */
public class OriginalTransactionData {

    private String acquirerTransactionKey;
    /**
     * This is separate from TransactionData's field of the same name. One holds the current
     * transaction's id and this one holds the referenced transaction's id.
     */
    private String initiatorTransactionIdentification;

    public String getAcquirerTransactionKey() {
        return acquirerTransactionKey;
    }

    public void setAcquirerTransactionKey(String acquirerTransactionKey) {
        this.acquirerTransactionKey = acquirerTransactionKey;
    }

    public String getInitiatorTransactionIdentification() {
        return initiatorTransactionIdentification;
    }

    public void setInitiatorTransactionIdentification(String initiatorTransactionIdentification) {
        this.initiatorTransactionIdentification = initiatorTransactionIdentification;
    }
}
