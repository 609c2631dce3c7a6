package typemap;

import kotlin.reflect.jvm.internal.impl.types.Variance;

// Maps each Variance ordinal to the case number used by switches over it.
public abstract class VarianceSwitchMap {
    public static final int[] $SwitchMap$types$Variance;

    static {
        int[] ordinals = new int[Variance.values().length];
        // Each lookup is guarded, so a constant missing from Variance at run time leaves its slot
        // 0 instead of failing class setup.
        try {
            ordinals[Variance.INVARIANT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Variance.IN_VARIANCE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Variance.OUT_VARIANCE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$types$Variance = ordinals;
    }
}
