/*
 * Builds a table, once at class initialization, from the ordinal of each annotation-argument value
 * type to a small case number that a switch can branch on.
 */
package typemap;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;

/**
 * The case numbers of an annotation argument's value type (1 byte … 13 array), as the switch over
 * the type reads them; a type not listed maps to 0.
 */
public final class ValueTypeSwitchMap {
    public static final int[] $SwitchMap$Value$Type;

    static {
        // The array is sized by the enum's constant count, so every ordinal is a valid index, and
        // entries not set below keep Java's default 0.
        int[] map = new int[ProtoBuf.Annotation.Argument.Value.Type.values().length];
        $SwitchMap$Value$Type = map;
        ProtoBuf.Annotation.Argument.Value.Type[] order = {
            ProtoBuf.Annotation.Argument.Value.Type.BYTE,
            ProtoBuf.Annotation.Argument.Value.Type.CHAR,
            ProtoBuf.Annotation.Argument.Value.Type.SHORT,
            ProtoBuf.Annotation.Argument.Value.Type.INT,
            ProtoBuf.Annotation.Argument.Value.Type.LONG,
            ProtoBuf.Annotation.Argument.Value.Type.FLOAT,
            ProtoBuf.Annotation.Argument.Value.Type.DOUBLE,
            ProtoBuf.Annotation.Argument.Value.Type.BOOLEAN,
            ProtoBuf.Annotation.Argument.Value.Type.STRING,
            ProtoBuf.Annotation.Argument.Value.Type.CLASS,
            ProtoBuf.Annotation.Argument.Value.Type.ENUM,
            ProtoBuf.Annotation.Argument.Value.Type.ANNOTATION,
            ProtoBuf.Annotation.Argument.Value.Type.ARRAY
        };
        for (int i = 0; i < order.length; i++) {
            // Case numbers start at 1, which leaves 0 for unlisted types. BYTE, first in order,
            // gets 1, CHAR gets 2, and ARRAY, the thirteenth, gets 13.
            map[order[i].ordinal()] = i + 1;
        }
    }

    private ValueTypeSwitchMap() {
    }
}
