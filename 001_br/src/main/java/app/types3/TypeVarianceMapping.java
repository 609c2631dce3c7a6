package app.types3;

import app.typemodel.ProjectionVariance;

public abstract class TypeVarianceMapping {
    // Maps ProjectionVariance ordinals to switch case numbers.
    public static final int[] $SwitchMap$app$typemodel$ProjectionVariance;

    static {
        // Slots for constants not listed here stay 0. Each NoSuchFieldError catch leaves its slot
        // 0 instead of failing class initialization.
        int[] ordinals = new int[ProjectionVariance.values().length];
        try {
            ordinals[ProjectionVariance.INVARIANT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[ProjectionVariance.IN_VARIANCE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[ProjectionVariance.OUT_VARIANCE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$typemodel$ProjectionVariance = ordinals;
    }
}
