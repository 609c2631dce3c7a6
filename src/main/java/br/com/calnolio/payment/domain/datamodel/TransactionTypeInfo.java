/*
 * Carries a transaction type's id, app label and type enum between Android components by
 * flattening them into a Parcel. writeToParcel and readFromParcel must handle the fields in the
 * same order, and CREATOR rebuilds instances through the Parcel constructor.
 */
package br.com.calnolio.payment.domain.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.calnolio.payment.domain.enums.TransTypeEnum;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Data
@Builder
@AllArgsConstructor
public class TransactionTypeInfo implements Parcelable {

    private int id;

    private String appLabel;

    private TransTypeEnum transTypeEnum;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.appLabel);
        // Writes the enum as its ordinal, with -1 standing for null. For example, the third
        // constant is written as 2, so the constant order must match wherever the parcel is read.
        dest.writeInt(this.transTypeEnum == null ? -1 : this.transTypeEnum.ordinal());
    }

    public void readFromParcel(Parcel source) {
        this.id = source.readInt();
        this.appLabel = source.readString();
        int tmpTransTypeEnum = source.readInt();
        this.transTypeEnum = tmpTransTypeEnum == -1 ? null : TransTypeEnum.values()[tmpTransTypeEnum];
    }

    /**
     * CREATOR calls this constructor, which fills the fields in the order writeToParcel wrote
     * them.
     */
    public TransactionTypeInfo(Parcel in) {
        this.readFromParcel(in);
    }

    public static final Creator<TransactionTypeInfo> CREATOR = new Creator<TransactionTypeInfo>() {
        @Override
        public TransactionTypeInfo createFromParcel(Parcel source) {
            return new TransactionTypeInfo(source);
        }

        @Override
        public TransactionTypeInfo[] newArray(int size) {
            return new TransactionTypeInfo[size];
        }
    };
}
