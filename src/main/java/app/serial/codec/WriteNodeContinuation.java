/*
 * Saved state of SerialStore.writeNode: the store, a value, a current object, a Path and the
 * resume label.
 */
package app.serial.codec;

import app.coroutines.SuspendStateBase;

import okio.Path;

public final class WriteNodeContinuation extends SuspendStateBase {

    public final SerialStore owner;

    public Object result;

    public SerialStore store;

    public Object value;
    public Object current;
    public Path constants;
    public int label;

    public WriteNodeContinuation(SerialStore serialStore, SuspendStateBase otherContinuation) {
        super(otherContinuation);
        this.owner = serialStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets label's sign bit before re-entering writeNode with null and this saved state.
        this.label |= Integer.MIN_VALUE;
        return this.owner.writeNode(null, this);
    }
}
