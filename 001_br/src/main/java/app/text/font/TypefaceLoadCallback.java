package app.text.font;

import android.graphics.Typeface;

public final class TypefaceLoadCallback extends e0.b_2 {
    public final TextAppearance appearance;
    public final x3.a_2 callback;

    public TypefaceLoadCallback(TextAppearance appearance, x3.a_2 callback) {
        this.appearance = appearance;
        this.callback = callback;
    }

    @Override
    public final void i(int reason) {
        // Loading counts as finished even on failure, so getFont later returns the fallback
        // instead of retrying.
        this.appearance.typefaceLoaded = true;
        this.callback.b(reason);
    }

    @Override
    public final void j(Typeface font) {
        // The loaded font is restyled with textStyle before it is cached and forwarded, and it is
        // reported as not synchronous.
        this.appearance.typeface = Typeface.create(font, this.appearance.textStyle);
        this.appearance.typefaceLoaded = true;
        this.callback.c(this.appearance.typeface, false);
    }
}
