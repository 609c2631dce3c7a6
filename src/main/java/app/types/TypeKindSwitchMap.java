/*
 * Maps each TypeKind ordinal to a fixed case number, 1 for COMMON_SUPER_TYPE and 2 for
 * INTERSECTION_TYPE, so switches branch on these numbers rather than on ordinals.
 */
package app.types;

public abstract class TypeKindSwitchMap {
    public static final int[] $SwitchMap$app$types$TypeKind;

    static {
        // The array has one slot per constant; any slot not set stays 0, which matches no case.
        int[] map = new int[TypeKind.values().length];
        // a constant missing at runtime is simply left unmapped
        try {
            map[TypeKind.COMMON_SUPER_TYPE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[TypeKind.INTERSECTION_TYPE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$types$TypeKind = map;
    }
}
