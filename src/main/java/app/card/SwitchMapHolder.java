/*
 * Fills two int arrays once, when the class loads. Each slot is indexed by an enum constant's
 * ordinal and holds a case number starting at 1. Slots that are never set stay 0 and match no
 * case.
 */
package app.card;

import app.emv.config.TransactionState;

/** Ordinal lookup tables for switches over TransactionState and ReaderState. */
public abstract class SwitchMapHolder {

  /**
   * Sized by the number of TransactionState constants. NOT_INIT through ABORT map to 1 through 6
   * in that order.
   */
  public static final int[] $SwitchMap$app$emv$config$CardReadStatus = new int[TransactionState.values().length];
  public static final int[] $SwitchMap$app$card$ReaderState;

  static {
    // A NoSuchFieldError, thrown when the named constant does not exist at run time, is swallowed.
    // That slot stays 0 and the remaining entries still fill.
    try {
      $SwitchMap$app$emv$config$CardReadStatus[TransactionState.NOT_INIT.ordinal()] = 1;
    } catch (NoSuchFieldError e) { }
    try {
      $SwitchMap$app$emv$config$CardReadStatus[TransactionState.GOT_CARD.ordinal()] = 2;
    } catch (NoSuchFieldError e) { }
    try {
      $SwitchMap$app$emv$config$CardReadStatus[TransactionState.WENT_ON_CHIP.ordinal()] = 3;
    } catch (NoSuchFieldError e) { }
    try {
      $SwitchMap$app$emv$config$CardReadStatus[TransactionState.SUCCESS.ordinal()] = 4;
    } catch (NoSuchFieldError e) { }
    try {
      $SwitchMap$app$emv$config$CardReadStatus[TransactionState.ERROR.ordinal()] = 5;
    } catch (NoSuchFieldError e) { }
    try {
      $SwitchMap$app$emv$config$CardReadStatus[TransactionState.ABORT.ordinal()] = 6;
    } catch (NoSuchFieldError e) { }
    $SwitchMap$app$card$ReaderState = new int[ReaderState.values().length];
    try {
      $SwitchMap$app$card$ReaderState[ReaderState.NOT_READY.ordinal()] = 1;
    } catch (NoSuchFieldError e) { }
    try {
      $SwitchMap$app$card$ReaderState[ReaderState.IDLE.ordinal()] = 2;
    } catch (NoSuchFieldError e) { }
    try {
      $SwitchMap$app$card$ReaderState[ReaderState.READY_TO_READ.ordinal()] = 3;
    } catch (NoSuchFieldError e) { }
    try {
      $SwitchMap$app$card$ReaderState[ReaderState.PROCESSING.ordinal()] = 4;
    } catch (NoSuchFieldError e) { }
    try {
      $SwitchMap$app$card$ReaderState[ReaderState.CARD_READ_OK.ordinal()] = 5;
    } catch (NoSuchFieldError e) { }
    // ERROR_UNSASTIFIED_CONDITION gets 6 and ERROR_GENERIC gets 7, the reverse of their order in
    // ReaderState, so the numbers follow this list and not the ordinals.
    try {
      $SwitchMap$app$card$ReaderState[ReaderState.ERROR_UNSASTIFIED_CONDITION.ordinal()] = 6;
    } catch (NoSuchFieldError e) { }
    try {
      $SwitchMap$app$card$ReaderState[ReaderState.ERROR_GENERIC.ordinal()] = 7;
    } catch (NoSuchFieldError e) { }
  }
}
