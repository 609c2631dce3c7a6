package app.records;

import app.values.ResultValue;

/**
 * A result value that is a result record.
 */
public interface ResultData extends ResultValue {
}
