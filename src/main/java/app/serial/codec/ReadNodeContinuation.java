/*
 * Holds the suspended state of SerialStore.readNode: a serializer, a store, a flag and the resume
 * label; resuming re-enters readNode.
 */
package app.serial.codec;

import app.coroutines.SuspendStateBase;

public final class ReadNodeContinuation extends SuspendStateBase {

    public final SerialStore owner;

    public Object result;
    public boolean flag;

    public StoredValueSerializer serializer;
    public SerialStore store;
    public int label;

    public ReadNodeContinuation(SerialStore serialStore, SuspendStateBase otherContinuation) {
        super(otherContinuation);
        this.owner = serialStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets label's sign bit before calling readNode with null and this saved state.
        this.label |= Integer.MIN_VALUE;
        return this.owner.readNode(null, this);
    }
}
