/*
 * Describes one transaction as it travels in an acquirer message. It holds the capture flag, the
 * merchant category code and the initiator's id directly, and nests the details (amount, currency,
 * chip data, instalments, cancellation reason), the identification (date-time and reference), and
 * the original transaction that a cancellation or advice points back to. All object fields start
 * null, and the capture flag starts false. TransactionData is what CompletionAdviceData pairs with
 * the environment.
 */
package stone.application.xml.classes;

/**
 * The transaction: capture, category, keys, details and identification.
 */
public class TransactionData {

    /**
     * This is a primitive boolean, so it is false unless the setter sets it true.
     */
    private boolean transactionCapture;
    /**
     * The category code is kept as text, so leading zeros are preserved as given.
     */
    private String merchantCategoryCode;
    private String initiatorTransactionIdentification;
    private TransactionDetailsData transactionDetails;
    private TransactionIdentificationData transactionIdentification;
    /**
     * This stays null unless set, and a message that does not refer to an earlier transaction can
     * leave it unset.
     */
    private OriginalTransactionData originalTransaction;

    /**
     * The getter uses the is prefix because the field is a primitive boolean.
     */
    public boolean isTransactionCapture() {
        return transactionCapture;
    }

    public void setTransactionCapture(boolean transactionCapture) {
        this.transactionCapture = transactionCapture;
    }

    public String getMerchantCategoryCode() {
        return merchantCategoryCode;
    }

    public void setMerchantCategoryCode(String merchantCategoryCode) {
        this.merchantCategoryCode = merchantCategoryCode;
    }

    public String getInitiatorTransactionIdentification() {
        return initiatorTransactionIdentification;
    }

    public void setInitiatorTransactionIdentification(String initiatorTransactionIdentification) {
        this.initiatorTransactionIdentification = initiatorTransactionIdentification;
    }

    public TransactionDetailsData getTransactionDetails() {
        return transactionDetails;
    }

    public void setTransactionDetails(TransactionDetailsData transactionDetails) {
        this.transactionDetails = transactionDetails;
    }

    public TransactionIdentificationData getTransactionIdentification() {
        return transactionIdentification;
    }

    public void setTransactionIdentification(TransactionIdentificationData transactionIdentification) {
        this.transactionIdentification = transactionIdentification;
    }

    public OriginalTransactionData getOriginalTransaction() {
        return originalTransaction;
    }

    public void setOriginalTransaction(OriginalTransactionData originalTransaction) {
        this.originalTransaction = originalTransaction;
    }
}
