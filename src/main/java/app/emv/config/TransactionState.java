/*
 * Ten transaction states, from NOT_INIT through card handling to outcomes such as SUCCESS.
 */
package app.emv.config;

public enum TransactionState {
    NOT_INIT,
    START_GET_CARD,
    GOT_CARD,
    START_GO_ON_CHIP,
    WENT_ON_CHIP,
    FINISH,
    SUCCESS,
    ABORT,
    ERROR,
    EXPIRED,
}
