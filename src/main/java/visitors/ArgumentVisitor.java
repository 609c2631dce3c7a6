package visitors;

import app.support.TaggedHolder;
import app.types.ValueWrapper;

/**
 * Collects the strings of one array argument of an annotation for owner; kind says which
 * argument (2: "b", the serialized IR). At the end the strings are kept in strings.
 */
public final class ArgumentVisitor extends ValueWrapper {
    public final TaggedHolder owner;
    public final int kind;
    public String[] strings;

    public ArgumentVisitor(TaggedHolder owner, int kind) {
        super();
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void applyArgs(String[] strArr) {
        strings = strArr;
    }
}
