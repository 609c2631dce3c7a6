/*
 * Holds the card application chosen for a payment: brand id and name, aid, transaction type
 * details, card application label and payment business model, and lets Android pass it between
 * components in a Parcel. An instance is made through the six-argument constructor, the builder,
 * or CREATOR, which reads a parcel through readFromParcel. Lombok adds a getter and setter for
 * each field, so instances stay mutable after construction. equals and hashCode both depend on all
 * six fields, so changing a field through a setter changes its hash and can lose an instance
 * already stored in a hash set or map.
 */
package br.com.calnolio.payment.domain.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.calnolio.selvetix.datacontainer.api.transaction.PaymentBusinessModel;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;

@SuppressWarnings({"unused", "RedundantSuppression"})
@Getter
@Setter
public class TransAppSelectedInfo implements Parcelable {

    private int brandId;

    private String brandName;

    private String aid;

    private TransactionTypeInfo transactionTypeInfo;

    private String cardAppLabel;

    private PaymentBusinessModel paymentBusinessModel;

    // Stores each argument as given, with no checks, so any reference may be null and brandId may
    // be any int, including 0 or a negative value.
    public TransAppSelectedInfo(String brandName, String aid, TransactionTypeInfo transactionTypeInfo,
                                String cardAppLabel, PaymentBusinessModel paymentBusinessModel, int brandId) {
        this.brandName = brandName;
        this.aid = aid;
        this.transactionTypeInfo = transactionTypeInfo;
        this.cardAppLabel = cardAppLabel;
        this.paymentBusinessModel = paymentBusinessModel;
        this.brandId = brandId;
    }

    // Each call returns a new builder, so builders are never shared between callers.
    public static TransAppSelectedInfoBuilder builder() {
        return new TransAppSelectedInfoBuilder();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TransAppSelectedInfo that = (TransAppSelectedInfo) o;
        // All six fields take part. paymentBusinessModel is an enum, so comparing it by identity
        // is enough.
        return brandId == that.brandId
                && Objects.equals(brandName, that.brandName)
                && Objects.equals(aid, that.aid)
                && Objects.equals(transactionTypeInfo, that.transactionTypeInfo)
                && Objects.equals(cardAppLabel, that.cardAppLabel)
                && paymentBusinessModel == that.paymentBusinessModel;
    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals, so equal instances always hash equally; the argument
        // order here differs from equals, but only which fields are used matters for that rule.
        return Objects.hash(brandName, aid, transactionTypeInfo, cardAppLabel, paymentBusinessModel, brandId);
    }

    @Override
    public String toString() {
        // A null String field prints as 'null' inside the quotes, so it cannot be told apart from
        // the literal text null.
        return "TransAppSelectedInfo{brandName='" + brandName + "', aid='" + aid
                + "', transactionTypeInfo=" + transactionTypeInfo + ", cardAppLabel='" + cardAppLabel
                + "', paymentBusinessModel=" + paymentBusinessModel + ", brandId=" + brandId + '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in this order, and readFromParcel must read them in exactly the same
        // order.
        dest.writeString(this.brandName);
        dest.writeString(this.aid);
        dest.writeParcelable(this.transactionTypeInfo, flags);
        dest.writeString(this.cardAppLabel);
        // A null model is written as -1, so it reads back as null and the copy equals the
        // original.
        PaymentBusinessModel paymentBusinessModel = this.paymentBusinessModel;
        // The enum travels as its ordinal. Reordering or inserting PaymentBusinessModel constants
        // changes what parcels already written will decode to.
        dest.writeInt(paymentBusinessModel == null ? -1 : paymentBusinessModel.ordinal());
        // brandId goes last, and readFromParcel reads it last too.
        dest.writeInt(this.brandId);
    }

    // Overwrites every field of an existing instance, so the parcel must be positioned at the
    // start of data that writeToParcel wrote.
    public void readFromParcel(Parcel source) {
        this.brandName = source.readString();
        this.aid = source.readString();
        // The class loader of TransactionTypeInfo is needed to recreate the nested parcelable. A
        // null written by writeParcelable reads back as null.
        this.transactionTypeInfo = source.readParcelable(TransactionTypeInfo.class.getClassLoader());
        this.cardAppLabel = source.readString();
        // For example, a stored 2 becomes the third constant of PaymentBusinessModel.values(), and
        // a stored -1 becomes null.
        int tmpPaymentBusinessModel = source.readInt();
        // An ordinal outside the current enum range throws ArrayIndexOutOfBoundsException here.
        this.paymentBusinessModel = tmpPaymentBusinessModel == -1 ? null : PaymentBusinessModel.values()[tmpPaymentBusinessModel];
        this.brandId = source.readInt();
    }

    // Builds an instance entirely from the parcel, so its fields hold exactly what readFromParcel
    // decodes.
    public TransAppSelectedInfo(Parcel in) {
        this.readFromParcel(in);
    }

    // Android finds this through a public static field that must be named CREATOR when it rebuilds
    // the object from a Parcel.
    public static final Creator<TransAppSelectedInfo> CREATOR = new Creator<TransAppSelectedInfo>() {
        @Override
        public TransAppSelectedInfo createFromParcel(Parcel source) {
            return new TransAppSelectedInfo(source);
        }

        @Override
        public TransAppSelectedInfo[] newArray(int size) {
            // The returned array holds only nulls; the Parcel machinery fills it afterwards.
            return new TransAppSelectedInfo[size];
        }
    };

    // Fields left unset stay at their defaults: brandId is 0 and the references are null.
    public static class TransAppSelectedInfoBuilder {
        private String brandName;
        private String aid;
        private TransactionTypeInfo transactionTypeInfo;
        private String cardAppLabel;
        private PaymentBusinessModel paymentBusinessModel;
        private int brandId;

        public TransAppSelectedInfoBuilder brandName(String brandName) {
            this.brandName = brandName;
            return this;
        }

        public TransAppSelectedInfoBuilder aid(String aid) {
            this.aid = aid;
            return this;
        }

        public TransAppSelectedInfoBuilder transactionTypeInfo(TransactionTypeInfo transactionTypeInfo) {
            this.transactionTypeInfo = transactionTypeInfo;
            return this;
        }

        public TransAppSelectedInfoBuilder cardAppLabel(String cardAppLabel) {
            this.cardAppLabel = cardAppLabel;
            return this;
        }

        public TransAppSelectedInfoBuilder paymentBusinessModel(PaymentBusinessModel paymentBusinessModel) {
            this.paymentBusinessModel = paymentBusinessModel;
            return this;
        }

        public TransAppSelectedInfoBuilder brandId(int brandId) {
            this.brandId = brandId;
            return this;
        }

        /**
         * Can be called more than once, and each call makes a new instance from the values set so
         * far. Later setter calls on the builder do not change instances already built, although
         * referenced objects such as transactionTypeInfo are shared, not copied.
         */
        public TransAppSelectedInfo build() {
            return new TransAppSelectedInfo(brandName, aid, transactionTypeInfo, cardAppLabel, paymentBusinessModel,
                    brandId);
        }

        @Override
        public String toString() {
            // Shows the values the builder holds at this moment, which lets a partly filled
            // builder be inspected before build is called.
            return "TransAppSelectedInfoBuilder{brandName='" + brandName + "', aid='" + aid
                    + "', transactionTypeInfo=" + transactionTypeInfo + ", cardAppLabel='" + cardAppLabel
                    + "', paymentBusinessModel=" + paymentBusinessModel + ", brandId=" + brandId + '}';
        }
    }
}
