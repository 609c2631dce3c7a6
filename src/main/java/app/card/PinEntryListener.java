/*
 * Turns the PIN pad outcome into a CvmResult and passes that result's state name to the chip
 * kernel through loadCaKey. A confirmed PIN gives SUCCESS, a confirmation with isNonePin gives
 * BYPASS, and a cancel or a nonzero error gives FAIL. An error code of 0 sends nothing. In each
 * callback, a RemoteException from the kernel is logged and reported as error 16 instead of being
 * thrown to the caller.
 */
package app.card;

import android.os.RemoteException;

import app.emv.EmvServiceProxy;

import com.brirara.apiservice.aidl.pinpad.OnPinEntryListener;

public final class PinEntryListener extends OnPinEntryListener.Stub {

  /**
   * Only the handler's controller is used, for its chip kernel and its state machine.
   */
  public final EmvEventHandler owner;

  public PinEntryListener(EmvEventHandler controller) {
    this.owner = controller;
  }

  @Override
  public void onConfirm(byte[] data, boolean isNonePin) throws RemoteException {
    CardController controller = owner.controller;
    try {
      if(!isNonePin) {
        ((EmvServiceProxy) controller.chipKernel.service).loadCaKey(CardController.stateName(CvmResult.SUCCESS));
      } else {
        ((EmvServiceProxy) controller.chipKernel.service).loadCaKey(CardController.stateName(CvmResult.BYPASS));
      }
    } catch(RemoteException e) {
      CardController.LOG.error("OnPinEntryListener.onConfirm: ", e);
      controller.stateMachine.reportError(16);
    }
  }

  @Override
  public void onCancel() throws RemoteException {
    CardController controller = owner.controller;
    try {
      ((EmvServiceProxy) controller.chipKernel.service).loadCaKey(CardController.stateName(CvmResult.FAIL));
    } catch(RemoteException e) {
      CardController.LOG.error("OnPinEntryListener.onCancel: ", e);
      controller.stateMachine.reportError(16);
    }
  }

  @Override
  public void onError(int err) throws RemoteException {
    CardController controller = owner.controller;
    try {
      if (err != 0) {
        ((EmvServiceProxy) controller.chipKernel.service).loadCaKey(CardController.stateName(CvmResult.FAIL));
      }
    } catch(RemoteException e) {
      CardController.LOG.error("OnPinEntryListener.onError: ", e);
      controller.stateMachine.reportError(16);
    }
  }

  @Override
  public void onInput(int i, int i1) { }
}
