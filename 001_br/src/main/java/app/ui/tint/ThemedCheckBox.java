package app.ui.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import p.A_2;

import u0.b_2;

public final class ThemedCheckBox extends A_2 {
    /**
     * Rows match the four colors built below by index. A negative entry means that state must be
     * absent.
     */
    public static final int[][] STATE_LIST = {new int[]{16842910, 16842912}, new int[]{16842910, -16842912}, new int[]{-16842910, 16842912}, new int[]{-16842910, -16842912}};
    public ColorStateList tintList;
    public boolean useThemeColors;

    public ThemedCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // The list is built once and cached, so later theme changes do not rebuild it.
        if (this.tintList == null) {
            int[] colors = new int[4];
            int checkedColor = F9.a_2.e(2130903299, this);
            int uncheckedColor = F9.a_2.e(2130903318, this);
            int baseColor = F9.a_2.e(2130903341, this);
            // The checked row is blended at 1.0, the unchecked row at 0.54, and both remaining
            // rows at 0.38.
            colors[0] = F9.a_2.h(baseColor, checkedColor, 1.0f);
            colors[1] = F9.a_2.h(baseColor, uncheckedColor, 0.54f);
            colors[2] = F9.a_2.h(baseColor, uncheckedColor, 0.38f);
            colors[3] = F9.a_2.h(baseColor, uncheckedColor, 0.38f);
            this.tintList = new ColorStateList(STATE_LIST, colors);
        }
        return this.tintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Theme colors are reapplied on attach only while enabled and while b_2.a returns null for
        // this view.
        if (this.useThemeColors && b_2.a(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    /**
     * Passing false clears the tint by handing null to b_2.c.
     */
    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            b_2.c(this, getMaterialThemeColorsTintList());
        } else {
            b_2.c(this, null);
        }
    }
}
