/*
 * A checkbox that can tint its button from the Material theme. setUseMaterialThemeColors records
 * the choice and then either installs a four-state ColorStateList or clears the tint. The list is
 * built on first use and reused after that. On attach, the theme tint is reapplied only when the
 * flag is set and no button tint is present, so a tint set elsewhere is kept.
 */
package app.ui.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.color.MaterialColors;

public final class ThemedCheckBox extends AppCompatCheckBox {
    /**
     * Same order as the colors array: enabled checked, enabled unchecked, disabled checked,
     * disabled unchecked. A negative attribute means that state is absent.
     */
    public static final int[][] STATE_LIST = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList tintList;
    public boolean useThemeColors;

    public ThemedCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.tintList == null) {
            int[] colors = new int[4];
            int checkedColor = MaterialColors.getColor(this, 2130903299);
            int uncheckedColor = MaterialColors.getColor(this, 2130903318);
            int baseColor = MaterialColors.getColor(this, 2130903341);
            // layer draws the second color at the given alpha over the base color: the full
            // checked color when enabled and checked, the unchecked color at 0.54 when enabled,
            // and at 0.38 in both disabled states.
            colors[0] = MaterialColors.layer(baseColor, checkedColor, 1.0f);
            colors[1] = MaterialColors.layer(baseColor, uncheckedColor, 0.54f);
            colors[2] = MaterialColors.layer(baseColor, uncheckedColor, 0.38f);
            colors[3] = MaterialColors.layer(baseColor, uncheckedColor, 0.38f);
            this.tintList = new ColorStateList(STATE_LIST, colors);
        }
        return this.tintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.useThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }
}
