/*
 * Pairs the environment with the cancelled transaction in two mutable fields, each null until its
 * setter runs.
 */
package stone.application.xml.classes;

/**
 * Environment and transaction of a cancellation request.
 */
public class CancellationAdviceData {

    private Enviroment environment;
    private TransactionData transaction;

    /**
     * Getters return the stored references, not copies.
     */
    public Enviroment getEnvironment() {
        return environment;
    }

    public void setEnvironment(Enviroment environment) {
        this.environment = environment;
    }

    public TransactionData getTransaction() {
        return transaction;
    }

    public void setTransaction(TransactionData transaction) {
        this.transaction = transaction;
    }
}
