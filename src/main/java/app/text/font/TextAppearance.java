/*
 * Reads a text appearance style into fields, resolves its Typeface, and applies size, color,
 * shadow, synthetic bold or italic and letter spacing to a TextPaint. updateDrawState calls
 * updateMeasureState, which applies a cached font at once or, when none is cached, applies a
 * fallback from ensureTypeface and then starts fetchFont. fetchFont loads the resource font
 * through a TypefaceLoadCallback, which stores the result; a TextPaintUpdateCallback then
 * reapplies it to the paint. typefaceLoaded is shared by all these paths: once true, getFont and
 * fetchFont reuse the stored typeface instead of loading again.
 */
package app.text.font;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;
import com.google.android.material.resources.TextAppearanceFontCallback;

public final class TextAppearance {
    public final int textStyle;
    public final int fontFamily;
    public final boolean hasLetterSpacing;
    public final ColorStateList textColor;
    public Typeface typeface;
    public float textSize;
    public final float shadowRadius;
    public final ColorStateList shadowColor;
    public final String fontFamilyName;
    public final int fontResId;
    public final float shadowDx;
    public final float shadowDy;
    public boolean typefaceLoaded = false;
    public final float letterSpacing;

    public TextAppearance(Context context, int resId) {
        // Attributes are read by their index in the searchAttrs array, so the indices below must
        // follow that array's order; the array is recycled only after every read.
        TypedArray ty = context.obtainStyledAttributes(resId, app.resources.StyleableIds.searchAttrs);
        this.textSize = ty.getDimension(0, 0.0F);
        this.textColor = com.google.android.material.resources.MaterialResources.getColorStateList(context, ty, 3);
        com.google.android.material.resources.MaterialResources.getColorStateList(context, ty, 4);
        com.google.android.material.resources.MaterialResources.getColorStateList(context, ty, 5);
        this.textStyle = ty.getInt(2, 0);
        this.fontFamily = ty.getInt(1, 1);
        int fontNameResId = 10;
        // Index 12 wins over index 10 when it holds a value; the resource id and the family name
        // string are then both read from the chosen index.
        if (ty.hasValue(12)) {
            fontNameResId = 12;
        }

        // Stays 0 when the chosen attribute is not a resource reference; fetchFont and
        // isFontCached treat 0 as nothing to load.
        this.fontResId = ty.getResourceId(fontNameResId, 0);
        this.fontFamilyName = ty.getString(fontNameResId);
        ty.getBoolean(14, false);
        this.shadowColor = com.google.android.material.resources.MaterialResources.getColorStateList(context, ty, 6);
        this.shadowDx = ty.getFloat(7, 0.0F);
        this.shadowDy = ty.getFloat(8, 0.0F);
        this.shadowRadius = ty.getFloat(9, 0.0F);
        ty.recycle();
        ty = context.obtainStyledAttributes(resId, new int[]{android.R.attr.letterSpacing});
        // hasValue tells an unset spacing apart from an explicit 0, so applyFontToPaint overrides
        // the paint's spacing only when the style sets one.
        this.hasLetterSpacing = ty.hasValue(0);
        this.letterSpacing = ty.getFloat(0, 0.0F);
        ty.recycle();
    }

    public final void ensureTypeface() {
        // A family name takes precedence over the fontFamily code, and nothing here runs if a
        // typeface is already stored.
        if (this.typeface == null && this.fontFamilyName != null) {
            this.typeface = Typeface.create(this.fontFamilyName, this.textStyle);
        }

        if (this.typeface == null) {
            // Example: with no family name, fontFamily 3 and textStyle 2 give
            // Typeface.create(MONOSPACE, ITALIC); an unlisted code falls to DEFAULT.
            switch (this.fontFamily) {
                case 1:
                    this.typeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    this.typeface = Typeface.SERIF;
                    break;
                case 3:
                    this.typeface = Typeface.MONOSPACE;
                    break;
                default:
                    this.typeface = Typeface.DEFAULT;
            }

            this.typeface = Typeface.create(this.typeface, this.textStyle);
        }

    }

    public final Typeface getFont(Context context) {
        if (this.typefaceLoaded) {
            return this.typeface;
        } else {
            if (!context.isRestricted()) {
                // Any failure is swallowed; ensureTypeface below then supplies a fallback if
                // typeface is still null.
                try {
                    this.typeface = ResourcesCompat.getFont(context, this.fontResId);
                    if (this.typeface != null) {
                        this.typeface = Typeface.create(this.typeface, this.textStyle);
                    }
                } catch (Exception exception) {
                    ;
                }
            }

            this.ensureTypeface();
            this.typefaceLoaded = true;
            return this.typeface;
        }
    }

    public final void fetchFont(Context context, TextAppearanceFontCallback callback) {
        // A cached font is taken synchronously through getFont; otherwise a fallback is set now,
        // so the paint has a typeface while loading runs.
        if (this.isFontCached(context)) {
            this.getFont(context);
        } else {
            this.ensureTypeface();
        }

        int resId = this.fontResId;
        if (resId == 0) {
            this.typefaceLoaded = true;
        }

        if (this.typefaceLoaded) {
            callback.onFontRetrieved(this.typeface, true);
        } else {
            try {
                ResourcesCompat.FontCallback dataBlock = new TypefaceLoadCallback(this, callback);
                if (context.isRestricted()) {
                    // In a restricted context no resource is loaded; the failure goes through the
                    // same callback with reason -4.
                    dataBlock.callbackFailAsync(-4, null);
                } else {
                    ResourcesCompat.getFont(context, resId, new TypedValue(), 0, dataBlock);
                }
            } catch (Resources.NotFoundException ex) {
                this.typefaceLoaded = true;
                callback.onFontRetrievalFailed(1);
            } catch (Exception ex) {
                this.typefaceLoaded = true;
                callback.onFontRetrievalFailed(-3);
            }
        }

    }

    public final boolean isFontCached(Context context) {
        Typeface font = null;
        int resId = this.fontResId;
        if (resId != 0 && !context.isRestricted()) {
            font = ResourcesCompat.getCachedFont(context, resId);
        }
        return font != null;
    }

    public final void updateDrawState(Context context, TextPaint paint, TextAppearanceFontCallback callback) {
        this.updateMeasureState(context, paint, callback);
        int strokeColor = 0;
        int color;
        if (this.textColor != null) {
            color = this.textColor.getColorForState(paint.drawableState, this.textColor.getDefaultColor());
        } else {
            // Opaque black is used when no text color is set.
            color = Color.BLACK;
        }

        paint.setColor(color);
        if (this.shadowColor != null) {
            strokeColor = this.shadowColor.getColorForState(paint.drawableState, this.shadowColor.getDefaultColor());
        }

        // With no shadow color the color is 0, and with the default radius 0 the platform removes
        // the shadow layer.
        paint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, strokeColor);
    }

    public final void updateMeasureState(Context context, TextPaint paint, TextAppearanceFontCallback callback) {
        Typeface font;
        if (this.isFontCached(context)) {
            font = this.getFont(context);
            this.applyFontToPaint(context, paint, font);
        } else {
            // The fallback is applied at once; TextPaintUpdateCallback reapplies the real font to
            // the same paint when fetchFont delivers it, which happens synchronously when
            // fontResId is 0.
            this.ensureTypeface();
            this.applyFontToPaint(context, paint, this.typeface);
            this.fetchFont(context, new TextPaintUpdateCallback(this, context, paint, callback));
        }

    }

    public final void applyFontToPaint(Context context, TextPaint paint, Typeface typeface) {
        Typeface adjusted = com.google.android.material.resources.TypefaceUtils.maybeCopyWithFontWeightAdjustment(context.getResources().getConfiguration(), typeface);
        if (adjusted != null) {
            typeface = adjusted;
        }

        paint.setTypeface(typeface);
        // Only the style bits the typeface lacks are faked. Example: textStyle 3 (bold italic) on
        // a typeface whose style is 1 (bold) leaves 2, so no fake bold and a skew of -0.25.
        int style = this.textStyle & ~typeface.getStyle();
        paint.setFakeBoldText((style & Typeface.BOLD) != 0);
        paint.setTextSkewX((style & Typeface.ITALIC) != 0 ? -0.25F : 0.0F);
        paint.setTextSize(this.textSize);
        if (this.hasLetterSpacing) {
            paint.setLetterSpacing(this.letterSpacing);
        }

    }
}
