/*
 * Carries a result code, a category code, a message and optional ICC-related data as a Parcelable,
 * with Lombok adding accessors, toString and equality. Instances come from the three- or
 * four-argument constructors, from the fluent ResultBuilder, or from a Parcel through CREATOR.
 * writeToParcel and readFromParcel move the four fields in the same order.
 */
package br.com.calnolio.payment.domain.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class Result implements Parcelable {

    private int resultCode;
    private int categoryCode;
    private String message;
    /**
     * Stays null when the three-argument constructor is used.
     */
    private String iccRelatedData = null;

    public Result(Parcel in) {
        readFromParcel(in);
    }

    public Result(int resultCode, int categoryCode, String message) {
        this.resultCode = resultCode;
        this.categoryCode = categoryCode;
        this.message = message;
    }

    public Result(int resultCode, int categoryCode, String message, String iccRelatedData) {
        this.resultCode = resultCode;
        this.categoryCode = categoryCode;
        this.message = message;
        this.iccRelatedData = iccRelatedData;
    }

    /**
     * Lombok's generated equals calls this, so an object that is not a Result never compares equal
     * to one.
     */
    public boolean canEqual(Object other) {
        return other instanceof Result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resultCode);
        dest.writeInt(categoryCode);
        // writeString accepts null and readString gives it back as null, so an absent message or
        // ICC data survives the round trip. The order must match readFromParcel.
        dest.writeString(message);
        dest.writeString(iccRelatedData);
    }

    public static final Creator<Result> CREATOR = new Creator<Result>() {
        @Override
        public Result createFromParcel(Parcel in) {
            return new Result(in);
        }

        @Override
        public Result[] newArray(int size) {
            return new Result[size];
        }
    };

    public void readFromParcel(Parcel input) {
        this.resultCode = input.readInt();
        this.categoryCode = input.readInt();
        this.message = input.readString();
        this.iccRelatedData = input.readString();
    }

    @ToString
    @NoArgsConstructor
    public static class ResultBuilder {
        private int resultCode;
        private int categoryCode;
        private String message;
        private String iccRelatedData;

        public ResultBuilder resultCode(int resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        public ResultBuilder categoryCode(int categoryCode) {
            this.categoryCode = categoryCode;
            return this;
        }

        public ResultBuilder message(String message) {
            this.message = message;
            return this;
        }

        public ResultBuilder iccRelatedData(String iccRelatedData) {
            this.iccRelatedData = iccRelatedData;
            return this;
        }

        /**
         * Always goes through the four-argument constructor, passing iccRelatedData even when it
         * is null.
         */
        public Result build() {
            return new Result(resultCode, categoryCode, message, iccRelatedData);
        }
    }

    public static ResultBuilder builder() {
        return new ResultBuilder();
    }

}
