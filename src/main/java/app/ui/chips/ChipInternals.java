package app.ui.chips;

import android.graphics.Rect;

import com.google.android.material.chip.Chip;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Members of Material's Chip that it keeps private, reached by reflection for the chip's
 * accessibility helper; each says which real member it is.
 */
final class ChipInternals {

    private ChipInternals() {
    }

    /** Chip.onCloseIconClickListener: null while no close-icon click listener is set. */
    static Object closeIconClickListener(Chip chip) {
        try {
            Field field = Chip.class.getDeclaredField("onCloseIconClickListener");
            field.setAccessible(true);
            return field.get(chip);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Chip.getCloseIconTouchBoundsInt(): the close icon's touch area in the chip's coordinates. */
    static Rect closeIconTouchBounds(Chip chip) {
        try {
            Method method = Chip.class.getDeclaredMethod("getCloseIconTouchBoundsInt");
            method.setAccessible(true);
            return (Rect) method.invoke(chip);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
