/*
 * Passes an asynchronous font result to a CollapsingTextHelper as its collapsed typeface, unless
 * cancelled was set first. On failure it falls back to the typeface given at construction; on
 * success it uses the retrieved font.
 */
package app.text.font;

import android.graphics.Typeface;

import com.google.android.material.internal.CollapsingTextHelper;
import com.google.android.material.resources.TextAppearanceFontCallback;

public final class CancellableFontCallback extends TextAppearanceFontCallback {
    /**
     * Once true, both callbacks do nothing.
     */
    public boolean cancelled;
    public final Typeface typeface;
    public final CollapsingTextHelper holder;

    public CancellableFontCallback(CollapsingTextHelper holder, Typeface typeface) {
        this.typeface = typeface;
        this.holder = holder;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        if (!this.cancelled) {
            this.holder.setCollapsedTypeface(this.typeface);
        }

    }

    @Override
    public final void onFontRetrieved(Typeface font, boolean synchronous) {
        if (!this.cancelled) {
            this.holder.setCollapsedTypeface(font);
        }

    }
}
