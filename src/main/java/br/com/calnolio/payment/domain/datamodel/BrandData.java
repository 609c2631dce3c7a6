/*
 * Describes one card brand entry: a transaction type, an application label, numeric transaction
 * type and brand ids, a brand name, a payment business model, three arrays of tag strings and a
 * list of candidate applications. Objects are made through BrandDataBuilder or the ten-argument
 * constructor and can be changed later through setters. equals compares the arrays by content, and
 * hashCode is built to agree with that. Arrays and the list are stored by reference everywhere: in
 * the constructor, the setters, the getters and the builder.
 */
package br.com.calnolio.payment.domain.datamodel;

import br.com.calnolio.payment.domain.enums.TransTypeEnum;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class BrandData {

    private TransTypeEnum transType;
    private String appLabel;
    private int transactionTypeId;
    private String brandName;
    private String paymentBusinessModel;
    /**
     * Stored as the caller's array. Changing its elements, whether through the original reference
     * or through the array a getter returns, changes this object's equals and hashCode results.
     * The same holds for the two arrays below.
     */
    private String[] extraIccRelatedTags;
    private String[] extraPiccRelatedTags;
    private String[] captureRelatedTags;
    private List<CandidateAppInfo> candidateAppInfoList;
    private int brandId;

    /**
     * Assigns every argument directly without checks, so null strings, null arrays, a null list
     * and zero ids are all accepted.
     */
    public BrandData(TransTypeEnum transType, String appLabel, int transactionTypeId, String brandName, String paymentBusinessModel, String[] extraIccRelatedTags, String[] extraPiccRelatedTags, String[] captureRelatedTags, List<CandidateAppInfo> candidateAppInfoList, int brandId) {
        this.transType = transType;
        this.appLabel = appLabel;
        this.transactionTypeId = transactionTypeId;
        this.brandName = brandName;
        this.paymentBusinessModel = paymentBusinessModel;
        this.extraIccRelatedTags = extraIccRelatedTags;
        this.extraPiccRelatedTags = extraPiccRelatedTags;
        this.captureRelatedTags = captureRelatedTags;
        this.candidateAppInfoList = candidateAppInfoList;
        this.brandId = brandId;
    }

    public static BrandDataBuilder builder() {
        return new BrandDataBuilder();
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        // Uses a getClass() match rather than the canEqual pattern used by the other classes here.
        // Any subclass instance is therefore unequal to a BrandData, even when every field
        // matches.
        if (o == null || getClass() != o.getClass()) return false;
        BrandData brandData = (BrandData) o;
        // The ints and the enum are compared with ==, since enum constants are single instances.
        // Strings and the list use Objects.equals, where two nulls are equal and the list compares
        // its elements in order. The arrays use Arrays.equals, so two distinct arrays holding the
        // same strings in the same order count as equal.
        return transactionTypeId == brandData.transactionTypeId && brandId == brandData.brandId && transType == brandData.transType && Objects.equals(appLabel, brandData.appLabel) && Objects.equals(brandName, brandData.brandName) && Objects.equals(paymentBusinessModel, brandData.paymentBusinessModel) && Arrays.equals(extraIccRelatedTags, brandData.extraIccRelatedTags) && Arrays.equals(extraPiccRelatedTags, brandData.extraPiccRelatedTags) && Arrays.equals(captureRelatedTags, brandData.captureRelatedTags) && Objects.equals(candidateAppInfoList, brandData.candidateAppInfoList);
    }

    public String getAppLabel() {
        return this.appLabel;
    }

    public int getBrandId() {
        return this.brandId;
    }

    public String getBrandName() {
        return this.brandName;
    }

    public List<CandidateAppInfo> getCandidateAppInfoList() {
        return this.candidateAppInfoList;
    }

    public String[] getCaptureRelatedTags() {
        return this.captureRelatedTags;
    }

    public String[] getExtraIccRelatedTags() {
        return this.extraIccRelatedTags;
    }

    public String[] getExtraPiccRelatedTags() {
        return this.extraPiccRelatedTags;
    }

    public String getPaymentBusinessModel() {
        return this.paymentBusinessModel;
    }

    public TransTypeEnum getTransType() {
        return this.transType;
    }

    public int getTransactionTypeId() {
        return this.transactionTypeId;
    }

    @Override public int hashCode() {
        int result;
        // The arrays are kept out of Objects.hash on purpose. Inside it they would hash by
        // identity, so two BrandData objects that are equal by Arrays.equals could get different
        // codes.
        result = Objects.hash(this.transType, this.appLabel, this.transactionTypeId, this.brandName, this.paymentBusinessModel, this.candidateAppInfoList, this.brandId);
        // Each array's content hash is folded in with the usual 31 multiplier. Arrays.hashCode
        // returns 0 for a null array, which matches Arrays.equals treating two nulls as equal.
        result = 31 * result + Arrays.hashCode(this.extraIccRelatedTags);
        result = 31 * result + Arrays.hashCode(this.extraPiccRelatedTags);
        result = 31 * result + Arrays.hashCode(this.captureRelatedTags);
        return result;
    }

    public void setAppLabel(String appLabel) {
        this.appLabel = appLabel;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCandidateAppInfoList(List<CandidateAppInfo> candidateAppInfoList) {
        this.candidateAppInfoList = candidateAppInfoList;
    }

    public void setCaptureRelatedTags(String[] captureRelatedTags) {
        this.captureRelatedTags = captureRelatedTags;
    }

    public void setExtraIccRelatedTags(String[] extraIccRelatedTags) {
        this.extraIccRelatedTags = extraIccRelatedTags;
    }

    public void setExtraPiccRelatedTags(String[] extraPiccRelatedTags) {
        this.extraPiccRelatedTags = extraPiccRelatedTags;
    }

    public void setPaymentBusinessModel(String paymentBusinessModel) {
        this.paymentBusinessModel = paymentBusinessModel;
    }

    public void setTransType(TransTypeEnum transType) {
        this.transType = transType;
    }

    public void setTransactionTypeId(int transactionTypeId) {
        this.transactionTypeId = transactionTypeId;
    }

    @Override public String toString() {
        // Arrays.toString prints the array contents, or "null" for a null array, instead of the
        // array's identity string.
        return "BrandData{" + "transType=" + this.transType + ", appLabel='" + this.appLabel + '\'' + ", transactionTypeId=" + this.transactionTypeId + ", brandName='" + this.brandName + '\'' + ", paymentBusinessModel='" + this.paymentBusinessModel + '\'' + ", extraIccRelatedTags=" + Arrays.toString(this.extraIccRelatedTags) + ", extraPiccRelatedTags=" + Arrays.toString(this.extraPiccRelatedTags) + ", captureRelatedTags=" + Arrays.toString(this.captureRelatedTags) + ", candidateAppInfoList=" + this.candidateAppInfoList + ", brandId=" + this.brandId + '}';
    }

    /**
     * Holds pending values until build(). Ints left unset stay 0, and references left unset stay
     * null. Every object it builds gets the same array and list references the builder holds, so
     * they share those objects with each other.
     */
    public static class BrandDataBuilder {
        private TransTypeEnum transType;
        private String appLabel;
        private int transactionTypeId;
        private String brandName;
        private String paymentBusinessModel;
        private String[] extraIccRelatedTags;
        private String[] extraPiccRelatedTags;
        private String[] captureRelatedTags;
        private List<CandidateAppInfo> candidateAppInfoList;
        private int brandId;

        public BrandDataBuilder appLabel(String appLabel) {
            this.appLabel = appLabel;
            return this;
        }

        public BrandDataBuilder brandId(int brandId) {
            this.brandId = brandId;
            return this;
        }

        public BrandDataBuilder brandName(String brandName) {
            this.brandName = brandName;
            return this;
        }

        public BrandData build() {
            // The arguments must stay in the constructor's ten-parameter order. transactionTypeId
            // and brandId are both ints, and several of the arguments are Strings or String
            // arrays, so a swap would compile without error.
            return new BrandData(this.transType, this.appLabel, this.transactionTypeId, this.brandName, this.paymentBusinessModel, this.extraIccRelatedTags, this.extraPiccRelatedTags, this.captureRelatedTags, this.candidateAppInfoList, this.brandId);
        }

        public BrandDataBuilder candidateAppInfoList(List<CandidateAppInfo> candidateAppInfoList) {
            this.candidateAppInfoList = candidateAppInfoList;
            return this;
        }

        public BrandDataBuilder captureRelatedTags(String[] captureRelatedTags) {
            this.captureRelatedTags = captureRelatedTags;
            return this;
        }

        public BrandDataBuilder extraIccRelatedTags(String[] extraIccRelatedTags) {
            this.extraIccRelatedTags = extraIccRelatedTags;
            return this;
        }

        public BrandDataBuilder extraPiccRelatedTags(String[] extraPiccRelatedTags) {
            this.extraPiccRelatedTags = extraPiccRelatedTags;
            return this;
        }

        public BrandDataBuilder paymentBusinessModel(String paymentBusinessModel) {
            this.paymentBusinessModel = paymentBusinessModel;
            return this;
        }

        public String toString() {
            return "BrandDataBuilder{" + "transType=" + this.transType + ", appLabel='" + this.appLabel + '\'' + ", transactionTypeId=" + this.transactionTypeId + ", brandName='" + this.brandName + '\'' + ", paymentBusinessModel='" + this.paymentBusinessModel + '\'' + ", extraIccRelatedTags=" + Arrays.toString(this.extraIccRelatedTags) + ", extraPiccRelatedTags=" + Arrays.toString(this.extraPiccRelatedTags) + ", captureRelatedTags=" + Arrays.toString(this.captureRelatedTags) + ", candidateAppInfoList=" + this.candidateAppInfoList + ", brandId=" + this.brandId + '}';
        }

        public BrandDataBuilder transType(TransTypeEnum transType) {
            this.transType = transType;
            return this;
        }

        public BrandDataBuilder transactionTypeId(int transactionTypeId) {
            this.transactionTypeId = transactionTypeId;
            return this;
        }
    }
}
