/*
 * Reacts to asynchronous font loading for chip text in two modes chosen by kind. Kind 0 reapplies
 * the chip's text once a font arrives and ignores failures. Other kinds mark the text state dirty
 * and refresh the attached ChipDrawable, both on failure and when a font arrives with a false
 * flag.
 */
package app.ui.chips;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;
import com.google.android.material.internal.TextDrawableHelper.TextDrawableDelegate;
import com.google.android.material.resources.TextAppearanceFontCallback;

import textdraw.AbortState;

/**
 * kind 0 expects a Chip as target; any other kind expects an AbortState whose delegate is a
 * ChipDrawable.
 */
public final class ChipTypefaceCallback extends TextAppearanceFontCallback {
    public final Object target;
    public final int kind;

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean z) {
        switch (this.kind) {
            case 0:
                Chip chip = (Chip) this.target;
                // Text comes from the ChipDrawable when present, otherwise from the chip itself;
                // re-setting it, then calling requestLayout and invalidate, remeasures and redraws
                // it with the new font.
                chip.setText(chip.getChipDrawable() != null ? ((ChipDrawable) chip.getChipDrawable()).getText() : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                break;
            default:
                // Only a false flag triggers clearState; a true flag leaves the state untouched.
                if (!z) {
                    clearState(-1);
                    break;
                }
                break;
        }
    }

    @Override
    public final void onFontRetrievalFailed(int i) {
        switch (this.kind) {
            case 0:
                break;
            default:
                clearState(i);
                break;
        }
    }

    public ChipTypefaceCallback(Object obj, int i) {
        super();
        this.kind = i;
        this.target = obj;
    }

    // marks the text state dirty and refreshes the drawable still attached to it
    private void clearState(int i) {
        AbortState abortState = (AbortState) this.target;
        abortState.dirty = true;
        // With no delegate left, only the dirty flag changes.
        TextDrawableDelegate delegate = abortState.delegateRef.get();
        if (delegate != null) {
            ChipDrawable drawable = (ChipDrawable) delegate;
            drawable.onTextSizeChange();
            drawable.invalidateSelf();
        }
    }
}
