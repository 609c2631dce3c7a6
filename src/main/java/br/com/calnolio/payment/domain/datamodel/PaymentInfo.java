/*
 * Holds the data for one card payment as a mutable value object that Android can pass between
 * components as a Parcelable. The data covers card PAN, expiry, track and ICC data, transaction
 * type, amount and currency, installment terms, merchant, KSN, encrypted PIN and CVV. Instances
 * come from the full constructor, from the nested builder whose build() passes every collected
 * field to that constructor, or from a Parcel through CREATOR. writeToParcel and readFromParcel
 * share one fixed field order and encoding, so they must always change together. equals and
 * hashCode cover all 21 fields, while both toString methods mask card secrets.
 */
package br.com.calnolio.payment.domain.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.calnolio.payment.domain.enums.AuthMethodEnum;
import br.com.calnolio.payment.domain.enums.TransTypeEnum;

import java.util.Objects;

/**
 * Every field is mutable through a public setter. Because equals and hashCode read all fields,
 * changing an instance that is already a HashMap key or HashSet element moves it to a different
 * hash and it can no longer be found.
 */
public class PaymentInfo implements Parcelable {

    private String amount;
    /**
     * Enum fields are written to a Parcel as their ordinal, with -1 for null, so the meaning of
     * each stored number depends on the declaration order of the enum constants.
     */
    private CardInfo.CaptureModeEnum cardEntryMode;
    private String cardExpireDate;
    private String cardHolderName;
    private String cardPan;
    private String cardSequenceNumber;
    private String cardTrack1Data;
    private String cardTrack2Data;
    private String cardTrack3Data;
    private String iccRelatedData;

    private String cvv;
    private String encryptedPin;
    /**
     * Primitive fields cannot be null, so a builder or parcel that never sets them yields false or
     * 0 rather than an absent value.
     */
    private boolean installmentsIsWithInterest;
    private String installmentsType;
    private String ksn;
    private String merchantId;
    private String transactionCurrencyCode;
    private TransTypeEnum transactionType;
    private boolean isIccCard;
    private int installmentsCount;
    private AuthMethodEnum authMethodEnum;

    /**
     * The parameter order here differs from the field declaration order, and most parameters are
     * Strings. Swapping two String arguments therefore still compiles but stores the values in the
     * wrong fields. build() in the builder depends on this exact positional order.
     */
    public PaymentInfo(CardInfo.CaptureModeEnum cardEntryMode, TransTypeEnum transactionType, String cardPan, String cardExpireDate, String cardSequenceNumber, String cardHolderName, String cardTrack1Data, String cardTrack2Data, String cardTrack3Data, String iccRelatedData, String transactionCurrencyCode, String installmentsType, int installmentsCount, String merchantId, String amount, AuthMethodEnum authMethodEnum, String ksn, String encryptedPin, String cvv, boolean isIccCard,  boolean installmentsIsWithInterest) {
        this.cardEntryMode = cardEntryMode;
        this.transactionType = transactionType;
        this.cardPan = cardPan;
        this.cardExpireDate = cardExpireDate;
        this.cardSequenceNumber = cardSequenceNumber;
        this.cardHolderName = cardHolderName;
        this.cardTrack1Data = cardTrack1Data;
        this.cardTrack2Data = cardTrack2Data;
        this.cardTrack3Data = cardTrack3Data;
        this.iccRelatedData = iccRelatedData;
        this.transactionCurrencyCode = transactionCurrencyCode;
        this.installmentsType = installmentsType;
        this.installmentsCount = installmentsCount;
        this.merchantId = merchantId;
        this.amount = amount;
        this.authMethodEnum = authMethodEnum;
        this.ksn = ksn;
        this.encryptedPin = encryptedPin;
        this.cvv = cvv;
        this.isIccCard = isIccCard;
        this.installmentsIsWithInterest = installmentsIsWithInterest;
    }

    /**
     * Cria uma nova instância de {@link PaymentInfoBuilder}
     */
    public static PaymentInfoBuilder builder() {
        // Each call returns a new builder with all fields null, false or 0, so builders never
        // share state between callers.
        return new PaymentInfoBuilder();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PaymentInfo that = (PaymentInfo) o;
        // Enum fields are compared with == because each constant is a single instance. String
        // fields use Objects.equals, so two nulls count as equal and a null never equals a
        // non-null value. The field set here must match the one hashed in hashCode.
        return installmentsCount == that.installmentsCount && isIccCard == that.isIccCard && installmentsIsWithInterest == that.installmentsIsWithInterest && cardEntryMode == that.cardEntryMode && transactionType == that.transactionType && Objects.equals(cardPan, that.cardPan) && Objects.equals(cardExpireDate, that.cardExpireDate) && Objects.equals(cardSequenceNumber, that.cardSequenceNumber) && Objects.equals(cardHolderName, that.cardHolderName) && Objects.equals(cardTrack1Data, that.cardTrack1Data) && Objects.equals(cardTrack2Data, that.cardTrack2Data) && Objects.equals(cardTrack3Data, that.cardTrack3Data) && Objects.equals(iccRelatedData, that.iccRelatedData) && Objects.equals(transactionCurrencyCode, that.transactionCurrencyCode) && Objects.equals(installmentsType, that.installmentsType) && Objects.equals(merchantId, that.merchantId) && Objects.equals(amount, that.amount) && authMethodEnum == that.authMethodEnum && Objects.equals(ksn, that.ksn) && Objects.equals(encryptedPin, that.encryptedPin) && Objects.equals(cvv, that.cvv);
    }

    public String getAmount() {
        return this.amount;
    }

    public AuthMethodEnum getAuthMethodEnum() {
        return this.authMethodEnum;
    }

    public CardInfo.CaptureModeEnum getCardEntryMode() {
        return this.cardEntryMode;
    }

    public String getCardExpireDate() {
        return this.cardExpireDate;
    }

    public String getCardHolderName() {
        return this.cardHolderName;
    }

    public String getCardPan() {
        return this.cardPan;
    }

    public String getCardSequenceNumber() {
        return this.cardSequenceNumber;
    }

    public String getCardTrack1Data() {
        return this.cardTrack1Data;
    }

    public String getCardTrack2Data() {
        return this.cardTrack2Data;
    }

    public String getCardTrack3Data() {
        return this.cardTrack3Data;
    }

    public String getCvv() {
        return this.cvv;
    }

    public String getEncryptedPin() {
        return this.encryptedPin;
    }

    public String getIccRelatedData() {
        return this.iccRelatedData;
    }

    public int getInstallmentsCount() {
        return this.installmentsCount;
    }

    public String getInstallmentsType() {
        return this.installmentsType;
    }

    public String getKsn() {
        return this.ksn;
    }

    public String getMerchantId() {
        return this.merchantId;
    }

    public String getTransactionCurrencyCode() {
        return this.transactionCurrencyCode;
    }

    public TransTypeEnum getTransactionType() {
        return this.transactionType;
    }

    @Override
    public int hashCode() {
        // Hashes the same 21 fields that equals compares, which keeps equal objects on equal hash
        // codes. The primitives are boxed by Objects.hash.
        return Objects.hash(cardEntryMode, transactionType, cardPan, cardExpireDate, cardSequenceNumber, cardHolderName, cardTrack1Data, cardTrack2Data, cardTrack3Data, iccRelatedData, transactionCurrencyCode, installmentsType, installmentsCount, merchantId, amount, authMethodEnum, ksn, encryptedPin, cvv, isIccCard, installmentsIsWithInterest);
    }

    public boolean isIccCard() {
        return this.isIccCard;
    }

    public boolean isInstallmentsIsWithInterest() {
        return this.installmentsIsWithInterest;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them: two enum ordinals, ten strings,
     * an int, two strings, an enum ordinal, three strings and two bytes. Reading one value out of
     * place shifts every later field. A field added to the class must be inserted at the same
     * position in both methods.
     */
    public void readFromParcel(Parcel in) {
        int tmpCardEntryMode = in.readInt();
        // A stored -1 restores null. Any other number indexes values(), so an ordinal outside the
        // enum's current range throws ArrayIndexOutOfBoundsException instead of producing a value.
        this.cardEntryMode = tmpCardEntryMode == -1 ? null : CardInfo.CaptureModeEnum.values()[tmpCardEntryMode];
        int tmpTransactionType = in.readInt();
        this.transactionType = tmpTransactionType == -1 ? null : TransTypeEnum.values()[tmpTransactionType];
        this.cardPan = in.readString();
        this.cardExpireDate = in.readString();
        this.cardSequenceNumber = in.readString();
        this.cardHolderName = in.readString();
        this.cardTrack1Data = in.readString();
        this.cardTrack2Data = in.readString();
        this.cardTrack3Data = in.readString();
        this.iccRelatedData = in.readString();
        this.transactionCurrencyCode = in.readString();
        this.installmentsType = in.readString();
        // installmentsCount is read as a plain int with no null marker, matching the writeInt in
        // writeToParcel.
        this.installmentsCount = in.readInt();
        this.merchantId = in.readString();
        this.amount = in.readString();
        int tmpAuthMethodEnum = in.readInt();
        this.authMethodEnum = tmpAuthMethodEnum == -1 ? null : AuthMethodEnum.values()[tmpAuthMethodEnum];
        this.ksn = in.readString();
        this.encryptedPin = in.readString();
        this.cvv = in.readString();
        // Booleans travel as one byte each, and any nonzero byte reads as true. For example, a 1
        // written for isIccCard comes back as true.
        this.isIccCard = in.readByte() != 0;
        this.installmentsIsWithInterest = in.readByte() != 0;
    }

    /**
     * The setters below assign without validation, so null Strings and null enums are accepted.
     * Null enums are then encoded as -1 when the object is parcelled.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAuthMethodEnum(AuthMethodEnum authMethodEnum) {
        this.authMethodEnum = authMethodEnum;
    }

    public void setCardEntryMode(CardInfo.CaptureModeEnum cardEntryMode) {
        this.cardEntryMode = cardEntryMode;
    }

    public void setCardExpireDate(String cardExpireDate) {
        this.cardExpireDate = cardExpireDate;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    public void setCardPan(String cardPan) {
        this.cardPan = cardPan;
    }

    public void setCardSequenceNumber(String cardSequenceNumber) {
        this.cardSequenceNumber = cardSequenceNumber;
    }

    public void setCardTrack1Data(String cardTrack1Data) {
        this.cardTrack1Data = cardTrack1Data;
    }

    public void setCardTrack2Data(String cardTrack2Data) {
        this.cardTrack2Data = cardTrack2Data;
    }

    public void setCardTrack3Data(String cardTrack3Data) {
        this.cardTrack3Data = cardTrack3Data;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public void setEncryptedPin(String encryptedPin) {
        this.encryptedPin = encryptedPin;
    }

    /**
     * The parameter is named iccCard and the field isIccCard, so the assignment needs no this.
     * prefix.
     */
    public void setIccCard(boolean iccCard) {
        isIccCard = iccCard;
    }

    public void setIccRelatedData(String iccRelatedData) {
        this.iccRelatedData = iccRelatedData;
    }

    public void setInstallmentsCount(int installmentsCount) {
        this.installmentsCount = installmentsCount;
    }

    public void setInstallmentsIsWithInterest(boolean installmentsIsWithInterest) {
        this.installmentsIsWithInterest = installmentsIsWithInterest;
    }

    public void setInstallmentsType(String installmentsType) {
        this.installmentsType = installmentsType;
    }

    public void setKsn(String ksn) {
        this.ksn = ksn;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setTransactionCurrencyCode(String transactionCurrencyCode) {
        this.transactionCurrencyCode = transactionCurrencyCode;
    }

    public void setTransactionType(TransTypeEnum transactionType) {
        this.transactionType = transactionType;
    }

    /**
     * PAN goes through maskPan. Track 1 to 3 data, ICC data, encrypted PIN and CVV go through
     * mask. All other fields, including KSN, holder name and expiry date, are printed as stored. A
     * null field prints as the text null.
     */
    @Override
    public String toString() {
        return "PaymentInfo{" +
                "cardEntryMode=" + cardEntryMode +
                ", transactionType=" + transactionType +
                ", cardPan='" + maskPan(cardPan) + '\'' +
                ", cardExpireDate='" + cardExpireDate + '\'' +
                ", cardSequenceNumber='" + cardSequenceNumber + '\'' +
                ", cardHolderName='" + cardHolderName + '\'' +
                ", cardTrack1Data='" + mask(cardTrack1Data) + '\'' +
                ", cardTrack2Data='" + mask(cardTrack2Data) + '\'' +
                ", cardTrack3Data='" + mask(cardTrack3Data) + '\'' +
                ", iccRelatedData='" + mask(iccRelatedData) + '\'' +
                ", transactionCurrencyCode='" + transactionCurrencyCode + '\'' +
                ", installmentsType='" + installmentsType + '\'' +
                ", installmentsCount=" + installmentsCount +
                ", merchantId='" + merchantId + '\'' +
                ", amount='" + amount + '\'' +
                ", authMethodEnum=" + authMethodEnum +
                ", ksn='" + ksn + '\'' +
                ", encryptedPin='" + mask(encryptedPin) + '\'' +
                ", cvv='" + mask(cvv) + '\'' +
                ", isIccCard=" + isIccCard +
                ", installmentsIsWithInterest=" + installmentsIsWithInterest +
                '}';
    }

    /**
     * Any non-null value becomes the same four asterisks regardless of its length, so the output
     * does not reveal how long the value was. Null stays null.
     */
    private static String mask(String value) {
        return value == null ? null : "****";
    }

    /**
     * Keeps only the last four characters behind four asterisks. For example, "4111111111111111"
     * gives "****1111" and "12345" gives "****2345". A value of four characters or fewer is fully
     * replaced by "****", so nothing of it shows.
     */
    private static String maskPan(String pan) {
        if (pan == null) return null;
        if (pan.length() <= 4) return "****";
        return "****" + pan.substring(pan.length() - 4);
    }

    /**
     * Returns 0 because writeToParcel writes only ints, strings and bytes and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defines the wire layout that readFromParcel and the Parcel constructor consume. The flags
     * argument is not read, so the output is the same for every flag value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null enums are written as -1 because ordinals start at 0, so -1 can never clash with a
        // real constant.
        dest.writeInt(this.cardEntryMode == null ? -1 : this.cardEntryMode.ordinal());
        dest.writeInt(this.transactionType == null ? -1 : this.transactionType.ordinal());
        dest.writeString(this.cardPan);
        dest.writeString(this.cardExpireDate);
        dest.writeString(this.cardSequenceNumber);
        dest.writeString(this.cardHolderName);
        dest.writeString(this.cardTrack1Data);
        dest.writeString(this.cardTrack2Data);
        dest.writeString(this.cardTrack3Data);
        dest.writeString(this.iccRelatedData);
        dest.writeString(this.transactionCurrencyCode);
        dest.writeString(this.installmentsType);
        dest.writeInt(this.installmentsCount);
        dest.writeString(this.merchantId);
        dest.writeString(this.amount);
        dest.writeInt(this.authMethodEnum == null ? -1 : this.authMethodEnum.ordinal());
        dest.writeString(this.ksn);
        dest.writeString(this.encryptedPin);
        dest.writeString(this.cvv);
        // The boolean is written as byte 1 or 0, which readFromParcel turns back into true or
        // false by testing for nonzero.
        dest.writeByte(this.isIccCard ? (byte) 1 : (byte) 0);
        dest.writeByte(this.installmentsIsWithInterest ? (byte) 1 : (byte) 0);
    }

    /**
     * Fills every field from the parcel through readFromParcel, so this constructor yields an
     * object equal to the one that was written, provided both sides use the same enum
     * declarations.
     */
    public PaymentInfo(Parcel in) {
        this.readFromParcel(in);
    }

    /**
     * Android requires this static CREATOR to rebuild PaymentInfo objects from a Parcel. Each
     * createFromParcel call consumes exactly the bytes one writeToParcel produced.
     */
    public static final Parcelable.Creator<PaymentInfo> CREATOR = new Parcelable.Creator<PaymentInfo>() {
        @Override
        public PaymentInfo createFromParcel(Parcel source) {
            return new PaymentInfo(source);
        }

        @Override
        public PaymentInfo[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null. The framework fills
            // it while reading typed arrays.
            return new PaymentInfo[size];
        }
    };

    /**
     * Builder para a classe {@link PaymentInfo}
     */
    public static class PaymentInfoBuilder {
        /**
         * Mirrors every field of PaymentInfo. Fields that are never set keep Java defaults: null
         * for objects, false for booleans and 0 for installmentsCount. build() passes those
         * defaults on unchanged.
         */
        private String amount;
        private CardInfo.CaptureModeEnum cardEntryMode;
        private String cardExpireDate;
        private String cardHolderName;
        private String cardPan;
        private String cardSequenceNumber;
        private String cardTrack1Data;
        private String cardTrack2Data;
        private String cardTrack3Data;
        private String iccRelatedData;
        private String cvv;
        private String encryptedPin;
        private boolean installmentsIsWithInterest;
        private String installmentsType;
        private String ksn;
        private String merchantId;
        private String transactionCurrencyCode;
        private TransTypeEnum transactionType;
        private boolean isIccCard;
        private int installmentsCount;
        private AuthMethodEnum authMethodEnum;

        public PaymentInfoBuilder amount(String amount) {
            this.amount = amount;
            return this;
        }
        public PaymentInfoBuilder authMethodEnum(AuthMethodEnum authMethodEnum) {
            this.authMethodEnum = authMethodEnum;
            return this;
        }
        /**
         * Passes the collected values in the constructor's positional order. The builder is not
         * reset afterwards, so calling build() again returns a new, equal PaymentInfo that shares
         * the same String and enum references.
         */
        public PaymentInfo build() {
            return new PaymentInfo(cardEntryMode, transactionType, cardPan, cardExpireDate, cardSequenceNumber, cardHolderName, cardTrack1Data, cardTrack2Data, cardTrack3Data, iccRelatedData, transactionCurrencyCode, installmentsType, installmentsCount, merchantId, amount, authMethodEnum, ksn, encryptedPin, cvv, isIccCard, installmentsIsWithInterest);
        }

        public PaymentInfoBuilder cardEntryMode(CardInfo.CaptureModeEnum cardEntryMode) {
            this.cardEntryMode = cardEntryMode;
            return this;
        }

        public PaymentInfoBuilder cardExpireDate(String cardExpireDate) {
            this.cardExpireDate = cardExpireDate;
            return this;
        }

        public PaymentInfoBuilder cardHolderName(String cardHolderName) {
            this.cardHolderName = cardHolderName;
            return this;
        }

        public PaymentInfoBuilder cardPan(String cardPan) {
            this.cardPan = cardPan;
            return this;
        }

        public PaymentInfoBuilder cardSequenceNumber(String cardSequenceNumber) {
            this.cardSequenceNumber = cardSequenceNumber;
            return this;
        }

        public PaymentInfoBuilder cardTrack1Data(String cardTrack1Data) {
            this.cardTrack1Data = cardTrack1Data;
            return this;
        }

        public PaymentInfoBuilder cardTrack2Data(String cardTrack2Data) {
            this.cardTrack2Data = cardTrack2Data;
            return this;
        }

        public PaymentInfoBuilder cardTrack3Data(String cardTrack3Data) {
            this.cardTrack3Data = cardTrack3Data;
            return this;
        }

        public PaymentInfoBuilder cvv(String cvv) {
            this.cvv = cvv;
            return this;
        }

        public PaymentInfoBuilder encryptedPin(String encryptedPin) {
            this.encryptedPin = encryptedPin;
            return this;
        }

        public PaymentInfoBuilder iccRelatedData(String iccRelatedData) {
            this.iccRelatedData = iccRelatedData;
            return this;
        }

        public PaymentInfoBuilder installmentsCount(int installmentsCount) {
            this.installmentsCount = installmentsCount;
            return this;
        }

        public PaymentInfoBuilder installmentsIsWithInterest(boolean installmentsIsWithInterest) {
            this.installmentsIsWithInterest = installmentsIsWithInterest;
            return this;
        }

        public PaymentInfoBuilder installmentsType(String installmentsType) {
            this.installmentsType = installmentsType;
            return this;
        }

        public PaymentInfoBuilder isIccCard(boolean isIccCard) {
            this.isIccCard = isIccCard;
            return this;
        }

        public PaymentInfoBuilder ksn(String ksn) {
            this.ksn = ksn;
            return this;
        }

        public PaymentInfoBuilder merchantId(String merchantId) {
            this.merchantId = merchantId;
            return this;
        }

        /**
         * Masks the same fields, in the same way, as PaymentInfo.toString, so a builder can be
         * logged before build() without showing the full PAN, track data, ICC data, encrypted PIN
         * or CVV.
         */
        @Override
        public String toString() {
            return "PaymentInfoBuilder{" +
                    "cardEntryMode=" + cardEntryMode +
                    ", transactionType=" + transactionType +
                    ", cardPan='" + maskPan(cardPan) + '\'' +
                    ", cardExpireDate='" + cardExpireDate + '\'' +
                    ", cardSequenceNumber='" + cardSequenceNumber + '\'' +
                    ", cardHolderName='" + cardHolderName + '\'' +
                    ", cardTrack1Data='" + mask(cardTrack1Data) + '\'' +
                    ", cardTrack2Data='" + mask(cardTrack2Data) + '\'' +
                    ", cardTrack3Data='" + mask(cardTrack3Data) + '\'' +
                    ", iccRelatedData='" + mask(iccRelatedData) + '\'' +
                    ", transactionCurrencyCode='" + transactionCurrencyCode + '\'' +
                    ", installmentsType='" + installmentsType + '\'' +
                    ", installmentsCount=" + installmentsCount +
                    ", merchantId='" + merchantId + '\'' +
                    ", amount='" + amount + '\'' +
                    ", authMethodEnum=" + authMethodEnum +
                    ", ksn='" + ksn + '\'' +
                    ", encryptedPin='" + mask(encryptedPin) + '\'' +
                    ", cvv='" + mask(cvv) + '\'' +
                    ", isIccCard=" + isIccCard +
                    ", installmentsIsWithInterest=" + installmentsIsWithInterest +
                    '}';
        }

        public PaymentInfoBuilder transactionCurrencyCode(String transactionCurrencyCode) {
            this.transactionCurrencyCode = transactionCurrencyCode;
            return this;
        }

        /**
         * @see TransTypeEnum
         */
        public PaymentInfoBuilder transactionType(TransTypeEnum transactionType) {
            // Like every setter in this builder, it returns the same builder instance so calls can
            // be chained before build().
            this.transactionType = transactionType;
            return this;
        }
    }
}
