/*
 * Builds a per-property animation description from an animator resource or a list of
 * ObjectAnimators. fromResource inflates the resource, flattens an AnimatorSet into its direct
 * children, and hands them to fromAnimators. fromAnimators fills two maps keyed by property name:
 * one with the raw PropertyValuesHolder arrays and one with a MotionTiming built from each
 * animator's delay, duration, interpolator and repeat settings. Equality and hashing depend only
 * on the timing map.
 */
package app.animation;

import androidx.collection.SimpleArrayMap;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;

import app.animation.MotionTiming;

public final class MotionSpec {
    /**
     * Maps each property name to its MotionTiming. A later animator for the same property replaces
     * the earlier entry.
     */
    public final SimpleArrayMap timings = new SimpleArrayMap();
    /**
     * Maps each property name to its PropertyValuesHolder array. equals and hashCode ignore this
     * map.
     */
    public final SimpleArrayMap propertyValues = new SimpleArrayMap();

    /**
     * Returns null both when inflation yields null and when any exception is thrown, for example
     * for a missing resource or a child that is not an ObjectAnimator. Callers cannot tell these
     * cases apart.
     */
    public static MotionSpec fromResource(Context context, int animatorResId) {
        try {
            Animator animator = AnimatorInflater.loadAnimator(context, animatorResId);
            if (animator instanceof AnimatorSet) {
                // Only direct children are taken, so a nested AnimatorSet reaches fromAnimators
                // and makes it throw.
                return fromAnimators(((AnimatorSet) animator).getChildAnimations());
            }
            if (animator != null) {
                ArrayList<Animator> animators = new ArrayList<>();
                animators.add(animator);
                return fromAnimators(animators);
            }
        } catch (Exception e) {
            Integer.toHexString(animatorResId);
        }
        return null;
    }

    /**
     * Throws on the first child that is not an ObjectAnimator, so a partially built spec is never
     * returned.
     */
    public static MotionSpec fromAnimators(ArrayList<Animator> animators) {
        MotionSpec motionSpec = new MotionSpec();
        int size = animators.size();
        for (int i = 0; i < size; i++) {
            Animator animator = animators.get(i);
            if (animator instanceof ObjectAnimator) {
                ObjectAnimator objectAnimator = (ObjectAnimator) animator;
                String propertyName = objectAnimator.getPropertyName();
                PropertyValuesHolder[] values = objectAnimator.getValues();
                motionSpec.propertyValues.put(propertyName, values);
                String propertyName2 = objectAnimator.getPropertyName();
                long startDelay = objectAnimator.getStartDelay();
                long duration = objectAnimator.getDuration();
                TimeInterpolator interpolator = objectAnimator.getInterpolator();
                // Null and AccelerateDecelerateInterpolator both map to the FastOutSlowIn
                // instance. Any interpolator not matched by these checks is kept as it is.
                if ((interpolator instanceof AccelerateDecelerateInterpolator) || interpolator == null) {
                    interpolator = Interpolators.accelerateDecelerateInterpolator;
                } else if (interpolator instanceof AccelerateInterpolator) {
                    interpolator = Interpolators.accelerateInterpolator;
                } else if (interpolator instanceof DecelerateInterpolator) {
                    interpolator = Interpolators.decelerateInterpolator;
                }
                MotionTiming motionTiming = new MotionTiming();
                motionTiming.d = 0;
                motionTiming.e = 1;
                // The timing receives the start delay, duration, chosen interpolator, repeat count
                // and repeat mode.
                motionTiming.a = startDelay;
                motionTiming.b = duration;
                motionTiming.c = interpolator;
                motionTiming.d = objectAnimator.getRepeatCount();
                motionTiming.e = objectAnimator.getRepeatMode();
                motionSpec.timings.put(propertyName2, motionTiming);
            } else {
                throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
            }
        }
        return motionSpec;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MotionSpec)) {
            return false;
        }
        return this.timings.equals(((MotionSpec) o).timings);
    }

    @Override
    public final int hashCode() {
        return this.timings.hashCode();
    }

    @Override
    public final String toString() {
        // Includes the identity hash, so two specs that are equal still print differently.
        return "\n" + MotionSpec.class.getName() + '{' + Integer.toHexString(System.identityHashCode(this)) + " timings: " + this.timings + "}\n";
    }
}
