package app.factory;

import app.data.EvenCodeValue;
import app.data.IntegerValue;
import app.data.TextTag;
import binary.layout.BinaryField;
import binary.layout.LazyField;
import binary.layout.LazyFieldFactory;
import binary.layout.WrappedField;

/**
 * Builds the body of a length-prefixed field once its decimal prefix is known: a text field as
 * long as the prefix says, or, when countSelf is set, hex text of as many bytes as the prefix says
 * (two digits a byte), as the TLV and tag-list fields of the chip commands carry.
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
        int length = Math.max(prefix.getInteger(), 0);
        if (countSelf) {
            return WrappedField.of(EvenCodeValue.of(length * 2));
        }
        return WrappedField.of(TextTag.of(length));
    }
}
