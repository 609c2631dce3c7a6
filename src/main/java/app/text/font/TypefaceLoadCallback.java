/*
 * Receives the result of the resource font load started by TextAppearance.fetchFont, records it on
 * the TextAppearance and forwards it to a Material font callback. Success stores the font with
 * textStyle applied and reports it as not synchronous; either outcome sets typefaceLoaded, so
 * later calls reuse the stored typeface.
 */
package app.text.font;

import android.graphics.Typeface;

public final class TypefaceLoadCallback extends androidx.core.content.res.ResourcesCompat.FontCallback {
    public final TextAppearance appearance;
    public final com.google.android.material.resources.TextAppearanceFontCallback callback;

    public TypefaceLoadCallback(TextAppearance appearance, com.google.android.material.resources.TextAppearanceFontCallback callback) {
        this.appearance = appearance;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        this.appearance.typefaceLoaded = true;
        this.callback.onFontRetrievalFailed(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface font) {
        this.appearance.typeface = Typeface.create(font, this.appearance.textStyle);
        this.appearance.typefaceLoaded = true;
        this.callback.onFontRetrieved(this.appearance.typeface, false);
    }
}
