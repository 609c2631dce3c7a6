/*
 * Exposes a Material Chip and, when usable, its close icon as virtual accessibility nodes.
 * collectVirtualViews decides which ids exist, and populateVirtualNode fills in each node. Only
 * the close-icon node gets a description, touch bounds, a click action and the chip's enabled
 * state. The chip field is queried for all of this, while the view passed to the superclass serves
 * as the host.
 */
package app.ui.chips;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;

import br.suitable.web.tablet.R;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;

import touchhelper.VirtualViewHelper;

public final class ChipAccessibilityHelper extends VirtualViewHelper {
    public final Chip chip;

    // virtual view 0 is the chip itself, 1 is its close icon
    @Override
    public final void collectVirtualViews(ArrayList arrayList) {
        arrayList.add(0);
        // The close-icon node exists only if the icon is set, visible and has a click listener;
        // otherwise only id 0 is listed.
        if (this.chip.getCloseIcon() != null && this.chip.isCloseIconVisible() && ChipInternals.closeIconClickListener(this.chip) != null) {
            arrayList.add(1);
        }
    }

    @Override
    public final void populateVirtualNode(int i, AccessibilityNodeInfoCompat keyConfig) {
        CharSequence text;
        CharSequence charSequence2;
        // Every id other than 1 gets an empty description and empty bounds, with no
        // actions.
        if (i != 1) {
            keyConfig.setContentDescription("");
            keyConfig.setBoundsInParent(new Rect());
            return;
        }
        CharSequence closeIconContentDescription = this.chip.getCloseIconContentDescription();
        if (closeIconContentDescription != null) {
            charSequence2 = closeIconContentDescription;
        } else {
            CharSequence text2 = this.chip.getText();
            Context context = this.chip.getContext();
            // Empty chip text is passed as an empty string, and trim strips any leading or
            // trailing whitespace the formatted string then carries.
            if (TextUtils.isEmpty(text2)) {
                text = "";
            } else {
                text = text2;
            }
            charSequence2 = context.getString(R.string.chip_close_icon_content_description, text).trim();
        }
        keyConfig.setContentDescription(charSequence2);
        keyConfig.setBoundsInParent(ChipInternals.closeIconTouchBounds(this.chip));
        keyConfig.addAction(AccessibilityActionCompat.ACTION_CLICK);
        keyConfig.setEnabled(this.chip.isEnabled());
    }

    public ChipAccessibilityHelper(Chip chip, Chip chip2) {
        super(chip2);
        this.chip = chip;
    }
}
