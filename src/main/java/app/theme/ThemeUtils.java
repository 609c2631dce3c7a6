/*
 * Wraps a context in a ContextThemeWrapper built from the style resource read through styleAttrs,
 * then applies a theme read from the same attributes on top of it. The caller's context is
 * returned unchanged when no style resolves, or when the context is already a wrapper for that
 * same style.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

public abstract class ThemeUtils {
    public static final int[] themeAttrs = new int[]{android.R.attr.theme, 2130904251};
    public static final int[] styleAttrs;

    public static Context createOverlayContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // styleAttrs holds a single attribute, read at index 0; a missing value yields 0.
        TypedArray styleArray = context.obtainStyledAttributes(attrs, styleAttrs, defStyleAttr, defStyleRes);
        int styleResId = styleArray.getResourceId(0, 0);
        // The id is copied out before recycle, because the TypedArray must not be read after it is
        // recycled.
        styleArray.recycle();
        boolean shouldCreateWrapper = true;
        if (context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == styleResId) {
            shouldCreateWrapper = false;
        }
        if (styleResId == 0 || !shouldCreateWrapper) {
            return context;
        }
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, styleResId);
        TypedArray themeArray = context.obtainStyledAttributes(attrs, themeAttrs);
        int themeId = themeArray.getResourceId(0, 0);
        int appThemeId = themeArray.getResourceId(1, 0);
        themeArray.recycle();
        // android:theme wins; the second attribute in themeAttrs is used only when the first is
        // unset, and when both are 0 the wrapper keeps just the style.
        int finalThemeId = themeId != 0 ? themeId : appThemeId;
        if (finalThemeId != 0) {
            // Passing true forces the theme's values to replace any the style has already set.
            wrapper.getTheme().applyStyle(finalThemeId, true);
        }
        return wrapper;
    }

    static {
        styleAttrs = new int[]{2130903841};
    }
}
