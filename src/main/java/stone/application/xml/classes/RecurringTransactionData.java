/*
 * Describes the instalment plan: who finances it and how many payments it has.
 */
package stone.application.xml.classes;

/**
 * The instalment plan.
 */
public class RecurringTransactionData {

    /**
     * The financer is None, Merchant or Issuer, and the field is null until set.
     */
    private stone.application.xml.enums.InstalmentTypeEnum instalmentType;
    /**
     * This is a primitive int, so it is 0 until set. The setter stores any value, zero and
     * negatives included.
     */
    private int totalNumberOfPayments;

    public stone.application.xml.enums.InstalmentTypeEnum getInstalmentType() {
        return instalmentType;
    }

    public void setInstalmentType(stone.application.xml.enums.InstalmentTypeEnum instalmentType) {
        this.instalmentType = instalmentType;
    }

    public int getTotalNumberOfPayments() {
        return totalNumberOfPayments;
    }

    public void setTotalNumberOfPayments(int totalNumberOfPayments) {
        this.totalNumberOfPayments = totalNumberOfPayments;
    }
}
