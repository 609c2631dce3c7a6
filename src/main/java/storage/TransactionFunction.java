package storage;

/** A step the event store runs in a database transaction: apply gets the database and gives the step's result. */
public interface TransactionFunction {
    Object apply(Object o);
}
