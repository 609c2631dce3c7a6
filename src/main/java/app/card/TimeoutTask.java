/*
 * A Runnable that, when run, logs that time is up and sets the owner's reader state to NOT_READY.
 */
package app.card;

public final class TimeoutTask implements Runnable {

  public final int mode;

  public final CardController owner;

  public TimeoutTask(CardController owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public void run() {
    // Both branches do the same thing, so every mode value gives that same result.
    switch(mode) {
      case 0:
        CardController.LOG.debug("Time is up! Leds are off.");
        owner.setCtlesStatus2(ReaderState.NOT_READY);
        break;
      default:
        CardController.LOG.debug("Time is up! Leds are off.");
        owner.setCtlesStatus2(ReaderState.NOT_READY);
        break;
    }
  }
}
