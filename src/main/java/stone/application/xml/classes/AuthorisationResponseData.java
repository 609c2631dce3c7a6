/*
 * Pairs the answered transaction with the authoriser's response to it in two mutable fields, each
 * null until its setter runs.
 */
package stone.application.xml.classes;

/**
 * The answered transaction and the authoriser's response to it.
 */
public class AuthorisationResponseData {

    private TransactionData transaction;
    private TransactionResponseData transactionResponse;

    /**
     * Getters return the stored references, so edits to them show up here.
     */
    public TransactionData getTransaction() {
        return transaction;
    }

    public void setTransaction(TransactionData transaction) {
        this.transaction = transaction;
    }

    public TransactionResponseData getTransactionResponse() {
        return transactionResponse;
    }

    public void setTransactionResponse(TransactionResponseData transactionResponse) {
        this.transactionResponse = transactionResponse;
    }
}
