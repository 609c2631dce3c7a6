/*
 * Builds a lookup from the ordinal of each Kotlin Variance constant to a case number from 1 to 3,
 * so that switch statements can branch on it.
 */
package app.types;

import kotlin.reflect.jvm.internal.impl.types.Variance;

public abstract class TypeVarianceMapping {
    // Maps ProjectionVariance ordinals to switch case numbers.
    public static final int[] $SwitchMap$app$typemodel$ProjectionVariance;

    static {
        int[] ordinals = new int[Variance.values().length];
        try {
            // Each entry is set in its own try block, so a constant missing at run time only
            // leaves its slot at 0, the default case, instead of failing class initialization.
            ordinals[Variance.INVARIANT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[Variance.IN_VARIANCE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[Variance.OUT_VARIANCE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$typemodel$ProjectionVariance = ordinals;
    }
}
