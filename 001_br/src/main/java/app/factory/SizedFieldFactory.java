package app.factory;

import app.data.IntegerValue;
import app.data.TextTag;
import binary.layout.BinaryField;
import binary.layout.LazyField;
import binary.layout.LazyFieldFactory;
import binary.layout.WrappedField;

/**
 * Builds the body of a length-prefixed field once its decimal prefix is known: a plain field as
 * long as the prefix says, less the prefix's own digits when the prefix counts itself.
 */
public final class SizedFieldFactory implements LazyFieldFactory {
    public final IntegerValue prefix;
    public final boolean countSelf;
    public final int kind;

    public SizedFieldFactory(IntegerValue prefix, boolean countSelf, int kind) {
        this.prefix = prefix;
        this.countSelf = countSelf;
        this.kind = kind;
    }

    @Override
    public BinaryField create(LazyField field) {
        int length = prefix.getInteger();
        if (countSelf) {
            length -= prefix.buffer.capacity();
        }
        return WrappedField.of(TextTag.of(Math.max(length, 0)));
    }
}
