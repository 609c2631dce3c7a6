/*
 * Wraps emoji2's EmojiTextViewHelper for one TextView. b reads from the layout whether emoji
 * support is on and hands that to d, while a and c pass the view's filters and all-caps setting
 * through the helper.
 */
package app.sdk;

import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.R;
import androidx.appcompat.widget.TintTypedArray;
import androidx.emoji2.viewsintegration.EmojiTextViewHelper;

/**
 * AppCompat's emoji helper: reads emojiCompatEnabled (b) and runs the view's filters (a) and
 * all-caps setting (c) through emoji2, which can be switched off (d).
 */
public final class AppCompatEmojiTextHelper {
    private final TextView view;
    private final EmojiTextViewHelper helper;

    public AppCompatEmojiTextHelper(TextView view) {
        this.view = view;
        this.helper = new EmojiTextViewHelper(view, false);
    }

    public void b(AttributeSet attrs, int defStyleAttr) {
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(view.getContext(), attrs, R.styleable.AppCompatTextView, defStyleAttr, 0);
        // Emoji support defaults to on, so a missing attribute and an explicit true both end in
        // d(true).
        boolean enabled = true;
        try {
            if (a.hasValue(R.styleable.AppCompatTextView_emojiCompatEnabled)) {
                enabled = a.getBoolean(R.styleable.AppCompatTextView_emojiCompatEnabled, true);
            }
        } finally {
            a.recycle();
        }
        d(enabled);
    }

    public InputFilter[] a(InputFilter[] filters) {
        // Returns the array the helper gives back, which may differ from the one passed in, so
        // callers must use the result.
        return helper.getFilters(filters);
    }

    public void c(boolean allCaps) {
        helper.setAllCaps(allCaps);
    }

    public void d(boolean enabled) {
        helper.setEnabled(enabled);
    }
}
