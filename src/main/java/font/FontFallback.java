/*
 * Builds typefaces through the platform Font and FontFamily builders, from one font resource, from
 * a list of resource entries, or from font files opened by URI. The two list paths skip fonts that
 * fail to load, build a single family from the rest, and let pickFont choose the member whose
 * style is nearest the requested bold and italic bits. The building paths return null when any
 * exception escapes, and the other two overrides only throw.
 */
package font;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.ParcelFileDescriptor;

import app.commands.TypefaceProvider;

import androidx.core.content.res.FontResourcesParserCompat.FontFileResourceEntry;
import androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry;

import androidx.core.provider.FontsContractCompat.FontInfo;

import java.io.IOException;
import java.io.InputStream;

public final class FontFallback extends TypefaceProvider {
    /**
     * The family holds just this one font and the typeface takes that font's style; path and
     * options play no part.
     */
    @Override
    public Typeface createFromResources(Context context, Resources resources, int rest, String path, int options) {
        try {
            final Font font = new Font.Builder(resources, rest).build();
            final FontFamily family = new FontFamily.Builder(font).build();
            return new Typeface.CustomFallbackBuilder(family).setStyle(font.getStyle()).build();
        } catch (Exception exception) {
            return null;
        }
    }

    @Override
    public FontInfo matchBestFont(FontInfo[] fonts, int subKey) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    /**
     * Each entry keeps its weight, slant, TTC index and variation settings. An IOException drops
     * only that entry, while any other exception reaches the outer catch and the method returns
     * null.
     */
    @Override
    public Typeface createFromFontInfo(Context context, FontFamilyFilesResourceEntry requestedData, Resources resources, int subKey) {
        try {
            final FontFileResourceEntry[] entries = requestedData.getEntries();

            FontFamily.Builder builder = null;
            for (FontFileResourceEntry entry: entries) {
                try {
                    final Font font = new Font.Builder(resources, entry.getResourceId())
                            .setWeight(entry.getWeight())
                            .setSlant(entry.isItalic() ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT)
                            .setTtcIndex(entry.getTtcIndex())
                            .setFontVariationSettings(entry.getVariationSettings())
                            .build();

                    // FontFamily.Builder needs its first font in the constructor, so it is made
                    // lazily. If it is still null after the loop, nothing loaded, hence the null
                    // return below.
                    if (builder == null) builder = new FontFamily.Builder(font);
                    else builder.addFont(font);
                } catch (IOException io) {
                }
            }

            if (builder == null) return null;

            final FontFamily family = builder.build();
            // The typeface style comes from pickFont; for example, subKey BOLD over members at 400
            // and 700 upright picks 700.
            return new Typeface.CustomFallbackBuilder(family)
                    .setStyle(pickFont(family, subKey).getStyle())
                    .build();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Each URI is opened read-only, and its descriptor is closed when that iteration ends. A null
     * descriptor or an IOException skips only that font.
     */
    @Override
    public Typeface createFromFontFamily(Context context, FontInfo[] modifiers, int subKey) {
        final ContentResolver contentResolver = context.getContentResolver();

        try {
            FontFamily.Builder builder = null;
            for (FontInfo f: modifiers) {
                try (ParcelFileDescriptor fd = contentResolver.openFileDescriptor(f.getUri(), "r", null)) {
                    if (fd == null) continue;

                    final Font font = new Font.Builder(fd)
                            .setWeight(f.getWeight())
                            .setSlant(f.isItalic() ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT)
                            .setTtcIndex(f.getTtcIndex())
                            .build();

                    if (builder == null) builder = new FontFamily.Builder(font);
                    else builder.addFont(font);
                } catch (IOException ignore) {}
            }

            if (builder == null) return null;

            final FontFamily family = builder.build();
            return new Typeface.CustomFallbackBuilder(family)
                    .setStyle(pickFont(family, subKey).getStyle())
                    .build();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Each whole 100 of weight gap adds 1, using integer division, so 400 against 450 adds 0; a
     * slant mismatch adds 2. For example, 400 upright against 700 italic scores 3 + 2 = 5.
     */
    public static int styleDistance(FontStyle base, FontStyle other) {
        final int weight = Math.abs(base.getWeight() - other.getWeight()) / 100;
        final int slant = base.getSlant() == other.getSlant() ? 0 : 2;
        return weight + slant;
    }

    /**
     * The target is weight 400 or 700, upright or italic, taken from the BOLD and ITALIC bits.
     * Only a strictly smaller distance replaces the current best, so ties keep the earlier font.
     * Starting at index 0 needs a non-empty family, which both callers ensure.
     */
    public static Font pickFont(FontFamily family, int subkey) {
        final int weight = (subkey & Typeface.BOLD) == 0 ? 400 : 700;
        final int slant = (subkey & Typeface.ITALIC) == 0 ? FontStyle.FONT_SLANT_UPRIGHT : FontStyle.FONT_SLANT_ITALIC;
        final FontStyle baseStyle = new FontStyle(weight, slant);
        Font bestFont = family.getFont(0);
        int bestDistance = styleDistance(baseStyle, bestFont.getStyle());

        for (int i = 1; i < family.getSize(); i++) {
            final Font font = family.getFont(i);
            final int distance = styleDistance(baseStyle, font.getStyle());
            if (distance < bestDistance) {
                bestDistance = distance;
                bestFont = font;
            }
        }

        return bestFont;
    }

    @Override
    public Typeface createFromInputStream(Context context, InputStream stream) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }
}
