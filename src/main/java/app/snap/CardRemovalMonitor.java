package app.snap;

import android.animation.ValueAnimator;

/**
 * The show/hide state of a list's fast-scroll thumb: animationState is 0 hidden, 1 fading in,
 * 2 shown, 3 fading out; showHideAnimator runs the fade between 0 (hidden) and 1 (shown).
 */
public final class CardRemovalMonitor {
    public int animationState = 0;
    public final ValueAnimator showHideAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
}
