/*
 * Captures a bottom sheet's state, its peek height and its hideable, skip-collapsed and
 * fit-to-contents flags so they survive parceling. One constructor snapshots a live
 * BottomSheetBehavior, and the other rebuilds the same fields from a Parcel. writeToParcel writes
 * them out after the parent's nested saved state.
 */
package app.ui.sheet;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.parcel.ParcelableCreator;
import app.state.SavedStateHolder;

/**
 * Saved state of a BottomSheetBehavior.
 */
final public class BottomSheetSavedState extends SavedStateHolder {

    public final int peekHeight;
    public final boolean hideable;
    public final boolean skipCollapsed;
    public final boolean fitToContents;
    public final int state;

    /**
     * Fields are read in exactly the order writeToParcel writes them, after the parent has read
     * its nested state. Reordering either side would shift every later value.
     */
    public BottomSheetSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        this.state = in.readInt();
        this.peekHeight = in.readInt();
        // Booleans travel as ints, and only 1 reads as true, so any other stored value gives
        // false.
        this.hideable = (in.readInt() == 1);
        this.skipCollapsed = (in.readInt() == 1);
        this.fitToContents = (in.readInt() == 1);
    }

    public BottomSheetSavedState(AbsSavedState source, BottomSheetBehavior<?> behavior) {
        // The parent constructor throws IllegalArgumentException when source is null, and stores
        // null when given EMPTY_STATE.
        super(source);
        this.state = behavior.getState();
        this.peekHeight = behavior.getPeekHeight();
        this.hideable = behavior.isHideable();
        this.skipCollapsed = behavior.getSkipCollapsed();
        this.fitToContents = behavior.isFitToContents();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(this.state);
        out.writeInt(this.peekHeight);
        out.writeInt(this.hideable ? 1 : 0);
        out.writeInt(this.skipCollapsed ? 1 : 0);
        out.writeInt(this.fitToContents ? 1 : 0);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Creator<BottomSheetSavedState> CREATOR = new ParcelableCreator(9);
}
