package emoji;

import android.text.Editable;

import androidx.emoji2.text.SpannableBuilder;

/**
 * emoji2's editable factory (package-private in the library), under the name the program uses:
 * once the layout's change watcher class c is known, new editables are span builders that keep
 * that watcher's spans in order. One factory b serves the process; a guards its creation.
 */
public final class EmojiEditableFactory extends Editable.Factory {
    public static final Object a = new Object();
    public static volatile Editable.Factory b;
    public static Class<?> c;

    @Override
    public Editable newEditable(CharSequence source) {
        if (c != null) {
            return SpannableBuilder.create(c, source);
        }
        return super.newEditable(source);
    }
}
