/*
 * Holds what a transaction moves and how. The account type, currency, amount and chip data are
 * stored as given, without parsing. An instalment plan and a cancellation reason are attached only
 * when set.
 */
package stone.application.xml.classes;

/**
 * Amount, currency, account, chip data, instalments and cancellation reason.
 */
public class TransactionDetailsData {

    private stone.application.xml.enums.AccountTypeEnum accountType;
    /**
     * This is an int that defaults to 0 until set. No check ties it to any currency list.
     */
    private int currency;
    /**
     * The chip data is stored as one string, exactly as supplied.
     */
    private String iccRelatedData;
    /**
     * The amount is kept as a string and not parsed, so its format is whatever the caller set.
     */
    private String totalAmount;
    private RecurringTransactionData recurringTransaction;
    /**
     * This enum comes from stone.application.enums, not the xml.enums package used by the other
     * typed fields.
     */
    private stone.application.enums.CancellationReasonEnum cancellationReason;

    public stone.application.xml.enums.AccountTypeEnum getAccountType() {
        return accountType;
    }

    public void setAccountType(stone.application.xml.enums.AccountTypeEnum accountType) {
        this.accountType = accountType;
    }

    public int getCurrency() {
        return currency;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }

    public String getIccRelatedData() {
        return iccRelatedData;
    }

    public void setIccRelatedData(String iccRelatedData) {
        this.iccRelatedData = iccRelatedData;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public RecurringTransactionData getRecurringTransaction() {
        return recurringTransaction;
    }

    public void setRecurringTransaction(RecurringTransactionData recurringTransaction) {
        this.recurringTransaction = recurringTransaction;
    }

    public stone.application.enums.CancellationReasonEnum getCancellationReason() {
        return cancellationReason;
    }

    public void setCancellationReason(stone.application.enums.CancellationReasonEnum cancellationReason) {
        this.cancellationReason = cancellationReason;
    }
}
