/*
 * Names the states a payment, reprint or reversal flow can report, plus timeout, general error,
 * connection error, finish and change states.
 */
package app.payment;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum PaymentState {
    START_PAYMENT,
    PROCESSING_PAYMENT,
    WAITING_CARD,
    CARD_DETECTED,
    WAITING_PASSWORD,
    PAYMENT_AUTHORIZED,
    PAYMENT_DECLINED,
    PAYMENT_CANCELLED,
    PAYMENT_FAILED,
    START_REPRINT,
    REPRINT_SUCCESS,
    REPRINT_FAILED,
    START_REVERSAL,
    REVERSAL_SUCCESS,
    REVERSAL_FAILED,
    TIMEOUT,
    ERROR,
    CONNECTION_ERROR,
    TRANSACTION_FINISHED,
    STATE_CHANGED;

    /**
     * Built once from values() so Kotlin code can read the constants as an EnumEntries list;
     * adding a constant updates it automatically.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    PaymentState() {
    }
}
