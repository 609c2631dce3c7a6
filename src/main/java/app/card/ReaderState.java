/*
 * Reader states set through setCtlesStatus2. The card callbacks use NOT_READY, PROCESSING and
 * ERROR_GENERIC.
 */
package app.card;

public enum ReaderState {

  NOT_READY, IDLE, READY_TO_READ, PROCESSING, CARD_READ_OK, ERROR_GENERIC, ERROR_UNSASTIFIED_CONDITION,
}
