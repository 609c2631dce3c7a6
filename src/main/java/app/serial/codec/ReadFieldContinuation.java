/*
 * Holds the suspended state of FileWriter.write: two file handles, a sink and the resume label;
 * resuming re-enters write.
 */
package app.serial.codec;

import app.coroutines.SuspendStateBase;

import okio.BufferedSink;
import app.io.RandomAccessFileHandle;

public final class ReadFieldContinuation extends SuspendStateBase {

    public final FileWriter owner;

    public RandomAccessFileHandle handle;
    public RandomAccessFileHandle secondHandle;

    public BufferedSink sink;
    public int label;

    public Object result;

    public ReadFieldContinuation(FileWriter fileWriter, SuspendStateBase otherContinuation) {
        super(otherContinuation);
        this.owner = fileWriter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets label's sign bit, then re-enters write with null and this object, which carries the
        // saved state.
        this.label |= Integer.MIN_VALUE;
        return this.owner.write(null, this);
    }
}
