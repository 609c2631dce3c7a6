/*
 * RadioButton that keeps tint and emoji handling in helper objects. The constructor creates three
 * helpers and gives each the attrs; a fourth, for emoji text, is built lazily. The setters for
 * background, button and compound drawable tint store the value in the matching helper and then
 * call one of its methods. Drawable state changes reach both the background helper and the text
 * helper. The getters read the helpers' fields back and return null when a helper is absent.
 */
package app.sdk;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.RadioButton;

import app.sdk.AppCompatTextHelper;
import androidx.appcompat.widget.ThemeUtils;
import androidx.appcompat.widget.TintContextWrapper;
import app.sdk.AppCompatBackgroundHelper;
import app.sdk.AppCompatCompoundButtonHelper;
import app.sdk.AppCompatEmojiTextHelper;

public class AppCompatRadioButton extends RadioButton implements androidx.core.widget.TintableCompoundButton{
    public final AppCompatTextHelper compoundDrawablesHelper;
    public final AppCompatBackgroundHelper backgroundTintHelper;
    public final AppCompatCompoundButtonHelper compoundButtonHelper;

    public AppCompatEmojiTextHelper emojiHelper;

    public AppCompatRadioButton (Context context, AttributeSet attrs) {
        // The same constant is given to super as defStyleAttr and to each helper call below,
        // together with the same attrs.
        super(context, attrs, 2130904004);

        TintContextWrapper.wrap(context);
        ThemeUtils.checkAppCompatTheme(this, getContext());

        // The helpers are created and stored in this order: compound button, background, text.
        // Each is assigned to its field before its setup call receives attrs.
        AppCompatCompoundButtonHelper buttonHelper = new AppCompatCompoundButtonHelper(this);
        this.compoundButtonHelper = buttonHelper;
        buttonHelper.c(attrs, 2130904004);

        AppCompatBackgroundHelper tintHelper = new AppCompatBackgroundHelper(this);
        this.backgroundTintHelper = tintHelper;
        tintHelper.d(attrs, 2130904004);

        AppCompatTextHelper textHelper = new AppCompatTextHelper(this);
        this.compoundDrawablesHelper = textHelper;
        textHelper.f(attrs, 2130904004);

        // The emoji helper is created here through the lazy getter, after the other three.
        getEmojiTextViewHelper().b(attrs, 2130904004);
    }

    public void setFilters (InputFilter[] filters) {
        // The filters go through the emoji helper first, and super receives the array it returns.
        super.setFilters(getEmojiTextViewHelper().a(filters));
    }

    /**
     * Creates the emoji helper on the first call and reuses it afterwards; every emoji path goes
     * through here, so emojiHelper is null only before that first call.
     */
    private AppCompatEmojiTextHelper getEmojiTextViewHelper () {
        if(this.emojiHelper == null){
            this.emojiHelper = new AppCompatEmojiTextHelper(this);
        }

        return this.emojiHelper;
    }

    public ColorStateList getSupportBackgroundTintList () {
        AppCompatBackgroundHelper backgroundTintHelper = this.backgroundTintHelper;
        // A null helper yields null rather than a default tint.
        return backgroundTintHelper != null ? backgroundTintHelper.b() : null;
    }

    public PorterDuff.Mode getSupportBackgroundTintMode () {
        AppCompatBackgroundHelper backgroundTintHelper = this.backgroundTintHelper;
        return backgroundTintHelper != null ? backgroundTintHelper.c() : null;
    }

    public void setAllCaps (boolean allCaps) {
        super.setAllCaps(allCaps);
        getEmojiTextViewHelper().c(allCaps);
    }

    public ColorStateList getSupportButtonTintList () {
        AppCompatCompoundButtonHelper compoundButtonHelper = this.compoundButtonHelper;
        if(compoundButtonHelper != null){
            // Returns field a itself, the same field that setSupportButtonTintList writes.
            return compoundButtonHelper.a;
        }

        return null;
    }

    public PorterDuff.Mode getSupportButtonTintMode () {
        AppCompatCompoundButtonHelper compoundButtonHelper = this.compoundButtonHelper;
        if(compoundButtonHelper != null){
            return compoundButtonHelper.b;
        }

        return null;
    }

    public ColorStateList getSupportCompoundDrawablesTintList () {
        return this.compoundDrawablesHelper.d();
    }

    public PorterDuff.Mode getSupportCompoundDrawablesTintMode () {
        return this.compoundDrawablesHelper.e();
    }

    public int getCompoundPaddingLeft () {
        int compoundPaddingLeft = super.getCompoundPaddingLeft();
        AppCompatCompoundButtonHelper compoundButtonHelper = this.compoundButtonHelper;
        if(compoundButtonHelper != null){
            compoundButtonHelper.getClass();
        }

        // The helper does not change the padding; super's value is returned as is.
        return compoundPaddingLeft;
    }

    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        AppCompatBackgroundHelper backgroundTintHelper = this.backgroundTintHelper;
        // The helpers are final yet null-checked, because overridden setters called while
        // super(...) runs still see them as null.
        if (backgroundTintHelper != null) {
            backgroundTintHelper.e();
        }
    }

    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        AppCompatBackgroundHelper backgroundTintHelper = this.backgroundTintHelper;
        if (backgroundTintHelper != null) {
            // The background helper is given the resource id after super has applied it.
            backgroundTintHelper.f(resId);
        }
    }

    public void setSupportBackgroundTintList(ColorStateList tint) {
        AppCompatBackgroundHelper backgroundTintHelper = this.backgroundTintHelper;
        if (backgroundTintHelper != null) {
            backgroundTintHelper.h(tint);
        }
    }

    public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
        AppCompatBackgroundHelper backgroundTintHelper = this.backgroundTintHelper;
        if (backgroundTintHelper != null) {
            backgroundTintHelper.i(tintMode);
        }
    }

    public void setSupportButtonTintList(ColorStateList tint) {
        AppCompatCompoundButtonHelper compoundButtonHelper = this.compoundButtonHelper;
        if (compoundButtonHelper != null) {
            // The tint is stored in field a, which getSupportButtonTintList returns, and flag c is
            // set before a() is called.
            compoundButtonHelper.a = tint;
            compoundButtonHelper.c = true;
            compoundButtonHelper.a();
        }
    }

    public void setSupportButtonTintMode(PorterDuff.Mode tintMode) {
        AppCompatCompoundButtonHelper compoundButtonHelper = this.compoundButtonHelper;
        if (compoundButtonHelper != null) {
            // The mode goes to field b, which getSupportButtonTintMode reads back, and flag d is
            // set before a() is called.
            compoundButtonHelper.b = tintMode;
            compoundButtonHelper.d = true;
            compoundButtonHelper.a();
        }
    }

    public void setButtonDrawable(Drawable buttonDrawable) {
        super.setButtonDrawable(buttonDrawable);
        AppCompatCompoundButtonHelper compoundButtonHelper = this.compoundButtonHelper;
        if (compoundButtonHelper != null) {
            // Flag e toggles. When it is set, it is cleared and a() is skipped; otherwise it is
            // set and a() runs. Starting from false, a first call runs a() and a second call skips
            // it.
            if (compoundButtonHelper.e) {
                compoundButtonHelper.e = false;
            } else {
                compoundButtonHelper.e = true;
                compoundButtonHelper.a();
            }
        }
    }

    public void setButtonDrawable(int resId) {
        // The resource is resolved through AppCompatResources and then handled by the Drawable
        // overload, so the helper logic there applies too.
        setButtonDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(getContext(), resId));
    }

    public void setSupportCompoundDrawablesTintList(ColorStateList tint) {
        AppCompatTextHelper compoundDrawablesHelper = this.compoundDrawablesHelper;
        // Expects the constructor to have finished, since the text helper is used here without a
        // null check; b() then follows, the same call the compound drawable setters make.
        compoundDrawablesHelper.l(tint);
        compoundDrawablesHelper.b();
    }

    public void setSupportCompoundDrawablesTintMode(PorterDuff.Mode tintMode) {
        AppCompatTextHelper compoundDrawablesHelper = this.compoundDrawablesHelper;
        compoundDrawablesHelper.m(tintMode);
        compoundDrawablesHelper.b();
    }

    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        AppCompatTextHelper compoundDrawablesHelper = this.compoundDrawablesHelper;
        if (compoundDrawablesHelper != null) {
            // After super stores the drawables, the text helper's b() runs, the same as in
            // setCompoundDrawablesRelative.
            compoundDrawablesHelper.b();
        }
    }

    public void setCompoundDrawablesRelative(Drawable start, Drawable top, Drawable end, Drawable bottom) {
        super.setCompoundDrawablesRelative(start, top, end, bottom);
        AppCompatTextHelper compoundDrawablesHelper = this.compoundDrawablesHelper;
        if (compoundDrawablesHelper != null) {
            compoundDrawablesHelper.b();
        }
    }

    public void drawableStateChanged() {
        super.drawableStateChanged();
        AppCompatBackgroundHelper backgroundTintHelper = this.backgroundTintHelper;
        if (backgroundTintHelper != null) {
            backgroundTintHelper.a();
        }
        AppCompatTextHelper compoundDrawablesHelper = this.compoundDrawablesHelper;
        if (compoundDrawablesHelper != null) {
            compoundDrawablesHelper.b();
        }
    }

    public void setEmojiCompatEnabled(boolean enabled) {
        // Goes through the lazy getter, so this creates the emoji helper if it does not exist yet.
        getEmojiTextViewHelper().d(enabled);
    }
}
