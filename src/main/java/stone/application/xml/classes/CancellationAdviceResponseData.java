/*
 * Holds the authoriser's response to a cancellation in one mutable field, which stays null until
 * its setter is called.
 */
package stone.application.xml.classes;

/**
 * The authoriser's response to a cancellation.
 */
public class CancellationAdviceResponseData {

    private TransactionResponseData transactionResponseData;

    public TransactionResponseData getTransactionResponseData() {
        return transactionResponseData;
    }

    public void setTransactionResponseData(TransactionResponseData transactionResponseData) {
        this.transactionResponseData = transactionResponseData;
    }
}
