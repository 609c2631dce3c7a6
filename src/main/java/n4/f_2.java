package n4;

/** A step the event store runs in a database transaction: apply gets the database and gives the step's result. */
public interface f_2 {
    Object apply(Object o);
}
