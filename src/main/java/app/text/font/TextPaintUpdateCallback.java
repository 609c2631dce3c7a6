/*
 * Relays a font-fetch result to an outer callback, first applying a retrieved font to the stored
 * TextPaint through TextAppearance.applyFontToPaint. Failures pass through unchanged, leaving the
 * fallback typeface on the paint.
 */
package app.text.font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class TextPaintUpdateCallback extends com.google.android.material.resources.TextAppearanceFontCallback {
    public final Context context;
    public final TextPaint paint;
    public final TextAppearance appearance;
    public final com.google.android.material.resources.TextAppearanceFontCallback callback;

    public TextPaintUpdateCallback(TextAppearance appearance, Context context, TextPaint paint, com.google.android.material.resources.TextAppearanceFontCallback callback) {
        this.appearance = appearance;
        this.context = context;
        this.paint = paint;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        this.callback.onFontRetrievalFailed(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface font, boolean synchronous) {
        // The paint is updated before the outer callback runs, so that callback sees the new font
        // already applied.
        this.appearance.applyFontToPaint(this.context, this.paint, font);
        this.callback.onFontRetrieved(font, synchronous);
    }
}
