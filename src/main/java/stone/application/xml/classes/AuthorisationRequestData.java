/*
 * Groups the context, environment and transaction of an authorisation request in three mutable
 * fields, each null until its setter runs.
 */
package stone.application.xml.classes;

/**
 * Context, environment and transaction of an authorisation request.
 */
public class AuthorisationRequestData {

    private ContextData context;
    private Enviroment environment;
    private TransactionData transaction;

    /**
     * Context is read back through getContextData, while its setter is named setContext.
     */
    public ContextData getContextData() {
        return context;
    }

    public void setContext(ContextData context) {
        this.context = context;
    }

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
