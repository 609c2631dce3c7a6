package emoji;

import android.text.TextPaint;

import androidx.core.graphics.PaintCompat;
import androidx.emoji2.text.EmojiCompat;

/**
 * emoji2's default glyph checker (package-private in the library), under the name the program
 * uses: whether the paint a can draw a sequence, with one reusable StringBuilder per thread (b).
 */
public final class DefaultGlyphChecker implements EmojiCompat.GlyphChecker {
    public static final ThreadLocal<StringBuilder> b = new ThreadLocal<>();

    public final TextPaint a;

    public DefaultGlyphChecker() {
        this.a = new TextPaint();
        this.a.setTextSize(10f);
    }

    @Override
    public boolean hasGlyph(CharSequence sequence, int start, int end, int sdkAdded) {
        StringBuilder builder = b.get();
        if (builder == null) {
            builder = new StringBuilder();
            b.set(builder);
        }
        builder.setLength(0);
        while (start < end) {
            builder.append(sequence.charAt(start));
            start++;
        }
        return PaintCompat.hasGlyph(a, builder.toString());
    }
}
