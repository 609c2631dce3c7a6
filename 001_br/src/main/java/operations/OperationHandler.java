package operations;

/**
<<<<<<< HEAD
 * Runs one remote operation of the monitoring SDK's command list.
=======
 * The handler that an OperationInfo is built with; OperationInfo keeps only the schema, so no
 * member of the handler is called.
>>>>>>> lib14
 */
public interface OperationHandler {
}
