package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.state.SavedStateHolder;
import app.ui.sheet.BottomSheetSavedState;

/**
 * Reads saved view states back from a parcel; kind 8 is the empty base state (its parcel must hold
 * no parent state), kind 9 a bottom sheet's state.
 */
@SuppressWarnings("rawtypes")
public final class ParcelableCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in, ClassLoader loader) {
        if (kind == 8) {
            if (in.readParcelable(loader) != null) {
                throw new IllegalStateException("superState must be null");
            }
            return SavedStateHolder.EMPTY_STATE;
        }
        return new BottomSheetSavedState(in, loader);
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createFromParcel(in, null);
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 8 ? new SavedStateHolder[size] : new BottomSheetSavedState[size];
    }
}
