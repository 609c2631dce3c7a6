/*
 * Outcomes of cardholder verification. PinEntryListener sends SUCCESS, BYPASS or FAIL to the
 * kernel.
 */
package app.card;

public enum CvmResult {

  NOT_EXECUTED, SUCCESS, FAIL, TRY_NUMBER_EXCEEDED, BYPASS,
}
