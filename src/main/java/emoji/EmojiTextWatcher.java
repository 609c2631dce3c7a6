package emoji;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

/**
 * emoji2's text watcher for an EditText (package-private in the library), under the name the
 * program uses: the inserted text is run through EmojiCompat once it has loaded.
 */
public final class EmojiTextWatcher implements TextWatcher {
    private final EditText editText;

    public EmojiTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int after) {
        if (editText.isInEditMode() || before > after || !(s instanceof Spannable)) {
            return;
        }
        if (EmojiCompat.isConfigured()
                && EmojiCompat.get().getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            EmojiCompat.get().process(s, start, start + after);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
