/*
 * Pairs an operation with its function schema; of the constructor's arguments, only the schema is
 * kept.
 */
package app.schema;

import operations.OperationHandler;

public final class OperationInfo {
    public final FunctionSchema schema;

    public OperationInfo(FunctionSchema functionSchema, Class cls, OperationHandler handler) {
        this.schema = functionSchema;
    }
}
