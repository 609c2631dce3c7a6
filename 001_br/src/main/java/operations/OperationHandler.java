package operations;

/**
 * Runs one remote operation of the monitoring SDK's command list.
 */
public interface OperationHandler {
}
