/*
 * Holds position, font size, colour, rounded-box, margin and accessibility settings for a PIN
 * display, with Lombok supplying accessors, equality, toString and both constructors. It crosses
 * Android process boundaries as a Parcelable: writeToParcel and readFromParcel move the seven
 * fields in one fixed order, and CREATOR rebuilds instances through the Parcel constructor.
 */
package br.com.calnolio.payment.domain.datamodel;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
@AllArgsConstructor
@NoArgsConstructor
public class PinLayoutConfig implements Parcelable {

    public static int PED_PIN_FONT_SIZE_DEFAULT = -1;
    public static int PED_PIN_FONT_SIZE_SMALL = 14;
    public static int PED_PIN_FONT_SIZE_MEDIUM = 18;
    public static int PED_PIN_FONT_SIZE_LARGE = 22;

    public static final Creator<PinLayoutConfig> CREATOR = new Creator<PinLayoutConfig>() {
        @Override
        public PinLayoutConfig createFromParcel(Parcel in) {
            return new PinLayoutConfig(in);
        }

        @Override
        public PinLayoutConfig[] newArray(int size) {
            return new PinLayoutConfig[size];
        }
    };

    int x = 0;
    int y = 60;
    /**
     * Starts at the -1 default rather than one of the 14, 18 or 22 presets.
     */
    int size = PED_PIN_FONT_SIZE_DEFAULT;
    int color = Color.BLACK;
    boolean hasRoundedBox = false;
    int margin = 0;
    /**
     * A boxed Boolean, which writeToParcel unboxes, so it must be non-null when the object is
     * parcelled.
     */
    Boolean isAccessibilityMode = false;

    public PinLayoutConfig(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Lombok's generated equals calls this, so an object that is not a PinLayoutConfig never
     * compares equal to one.
     */
    public boolean canEqual(Object other) {
        return other instanceof PinLayoutConfig;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(x);
        dest.writeInt(y);
        dest.writeInt(size);
        dest.writeInt(color);
        // Booleans travel as a single byte, 1 or 0, and readFromParcel treats any nonzero byte as
        // true. The field order here must match readFromParcel exactly.
        dest.writeByte((byte) (hasRoundedBox ? 1 : 0));
        dest.writeInt(margin);
        dest.writeByte((byte) (isAccessibilityMode ? 1 : 0));
    }

    public boolean hasRoundedBox() {
        return hasRoundedBox;
    }

    public boolean isHasRoundedBox() {
        return hasRoundedBox;
    }

    public void readFromParcel(Parcel input) {
        this.x = input.readInt();
        this.y = input.readInt();
        this.size = input.readInt();
        this.color = input.readInt();
        this.hasRoundedBox = input.readByte() != 0;
        this.margin = input.readInt();
        this.isAccessibilityMode = input.readByte() != 0;
    }
}
