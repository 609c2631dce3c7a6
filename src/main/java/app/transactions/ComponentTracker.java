package app.transactions;

import stone.application.enums.InstalmentTransactionEnum;
import stone.application.enums.TypeOfTransactionEnum;
import stone.database.transaction.TransactionObject;

/**
 * Builds the transaction PosPaymentController starts a payment with.
 */
public final class ComponentTracker {
    private ComponentTracker() {
    }

    /**
     * amount is in cents; typeCode is the TypeOfTransactionEnum ordinal (0 debit, 1 credit, 2
     * voucher, 3 instant payment, 4 PIX); installments with withInterest picks the plan (one
     * instalment when there is no such plan).
     */
    public static TransactionObject createTransaction(String amount, int typeCode, int installments, boolean withInterest) {
        TransactionObject transaction = new TransactionObject();
        transaction.setAmount(amount);
        transaction.setTypeOfTransaction(TypeOfTransactionEnum.values()[typeCode]);
        InstalmentTransactionEnum plan = InstalmentTransactionEnum.ONE_INSTALMENT;
        for (InstalmentTransactionEnum candidate : InstalmentTransactionEnum.values()) {
            if (installments > 1 && candidate.count == installments && candidate.interest == withInterest) {
                plan = candidate;
                break;
            }
        }
        transaction.setInstalmentTransaction(plan);
        return transaction;
    }
}
