package operations;

/**
 * The handler that an OperationInfo is built with; OperationInfo keeps only the schema, so no
 * member of the handler is called.
 */
public interface OperationHandler {
}
