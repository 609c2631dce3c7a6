/*
 * Relays PIN pad outcomes during cardholder verification to an optional PinEntryListener and
 * reports failures to the card controller's state machine. onConfirm, onCancel and onError each
 * release the shared semaphore once their handling ends, which lets a thread blocked on it
 * continue. onInput does nothing.
 */
package app.card;

import android.os.RemoteException;

import com.brirara.apiservice.aidl.pinpad.OnPinEntryListener;

import java.util.concurrent.Semaphore;

public final class CvmPinListener extends OnPinEntryListener.Stub {

  public final CardController session;
  public final PinEntryListener pinListener;
  public final Semaphore semaphore;

  public CvmPinListener(CardController session, PinEntryListener pinListener, Semaphore semaphore) {
    this.session = session;
    this.pinListener = pinListener;
    this.semaphore = semaphore;
  }

  @Override
  public void onConfirm(byte[] data, boolean isNonePin) {
    try {
      if(pinListener != null) {
        pinListener.onConfirm(data, isNonePin);
      }
    } catch(RemoteException e) {
      // A failed relay is reported as error 16, and the method still goes on to release the
      // semaphore.
      CardController.LOG.error("executeCVM#onConfirm", e);
      session.stateMachine.reportError(16);    }
    semaphore.release();
  }

  @Override
  public void onCancel() {
    // A cancel is reported as error 13 before the listener is told.
    session.stateMachine.reportError(13);
    try {
      if(pinListener != null) {
        pinListener.onCancel();
      }
    } catch(RemoteException e) {
      CardController.LOG.error("executeCVM#onCancel", e);
      session.stateMachine.reportError(16); }
    semaphore.release();
  }

  @Override
  public void onError(int err) {
    // An error code of 0 reports and forwards nothing, but the semaphore is still released.
    if (err != 0) {
      session.stateMachine.reportError(err);
      if(pinListener != null) {
        try {
          pinListener.onError(err);
        } catch(RemoteException e) {
          CardController.LOG.error("executeCVM#onError", e);
          session.stateMachine.reportError(16); }
      }
    }
    semaphore.release();
  }

  @Override
  public void onInput(int i, int i1) { }
}
