package app.state;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableCreator;

/**
 * Base class for managing saved state of views.
 * <p>
 * This class handles parceling and unparceling of the parent class's state
 * and can be extended to include additional information.
 */
public abstract class SavedStateHolder implements Parcelable {
  /**
   * Null only after the no-arg constructor or when EMPTY_STATE was passed in. The parcel
   * constructor never leaves it null.
   */
  public final Parcelable superState;

  /**
   * Instantiates a new saved state holder.
   */
  public SavedStateHolder() {
    superState = null;
  }

  /**
   * Constructor called by derived classes when creating their SavedStateHolder objects.
   *
   * @param superState The state of the superclass of this objects.
   */
  public SavedStateHolder(Parcelable superState) {
    // Null is rejected. Pass EMPTY_STATE when there is no parent state; it is stored as null.
    if (superState == null) {
      throw new IllegalArgumentException("superState must not be null");
    }
    this.superState = superState != EMPTY_STATE ? superState : null;
  }
  @Override
  public final int describeContents() {
    return 0;
  }
  /**
   * Constructor used when reading from a parcel. Reads the state of the superclass.
   *
   * @param source The parcel to read from.
   * @param loader The class loader to use when reading from the parcel.
   */
  public SavedStateHolder(Parcel source, ClassLoader loader) {
    Parcelable superState = source.readParcelable(loader);
    // A null read from the parcel becomes EMPTY_STATE. A holder written with null therefore reads
    // back holding EMPTY_STATE.
    this.superState = superState != null ? superState : EMPTY_STATE;
  }
  @Override
  public void writeToParcel(Parcel out, int flags) {
    // Subclasses must call this first, so the parent state leads the parcel before their own
    // fields.
    out.writeParcelable(superState, flags);
  }
  public static final Creator<SavedStateHolder> CREATOR = new ParcelableCreator(8);


  /**
   * An empty state instance.
   */
  public static final EmptySavedState EMPTY_STATE = new EmptySavedState();


}
