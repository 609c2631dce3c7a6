/*
 * Saved state for StoredValueSerializer's encoding step: the value, the source and the resume
 * label.
 */
package app.serial.codec;

import app.coroutines.SuspendStateBase;

import okio.BufferedSource;

public final class SerializerContinuation extends SuspendStateBase {

    public final StoredValueSerializer owner;

    public Object value;

    public BufferedSource source;

    public Object result;
    public int label;

    public SerializerContinuation(StoredValueSerializer serializer, SuspendStateBase otherContinuation) {
        super(otherContinuation);
        this.owner = serializer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // After label's sign bit is set, resumption goes through the static runEncode with the
        // owner and this state.
        this.label |= Integer.MIN_VALUE;
        return StoredValueSerializer.runEncode(this.owner, this);
    }
}
