package app.text.font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * Wraps another callback so the paint is updated with the fetched font before the wrapped callback
 * sees it.
 */
public final class TextPaintUpdateCallback extends x3.a_2 {
    public final Context context;
    public final TextPaint paint;
    public final TextAppearance appearance;
    public final x3.a_2 callback;

    public TextPaintUpdateCallback(TextAppearance appearance, Context context, TextPaint paint, x3.a_2 callback) {
        this.appearance = appearance;
        this.context = context;
        this.paint = paint;
        this.callback = callback;
    }

    /**
     * On failure the paint keeps the fallback typeface it was given before fetching.
     */
    @Override
    public final void b(int reason) {
        this.callback.b(reason);
    }

    @Override
    public final void c(Typeface font, boolean synchronous) {
        this.appearance.applyFontToPaint(this.context, this.paint, font);
        this.callback.c(font, synchronous);
    }
}
