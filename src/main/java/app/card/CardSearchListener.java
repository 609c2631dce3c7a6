/*
 * Receives card search events from the EMV service over AIDL and routes each one to one of three
 * owners, chosen by kind when the listener is built. For kind 0 it drives a CardController: an
 * insert or a contactless tap starts chip processing, a swipe fills the controller's text buffers
 * with track data and stops the search, and timeouts and errors become state machine error codes.
 * Kind 1 acts on an EmvEventHandler only for a second tap, a timeout and errors. Any other kind
 * forwards events to a PinpadEventController under its lock. In each pinpad branch, the finally
 * block flags the controller's removal thread to stop, if there is one, and then unlocks.
 */
package app.card;

import android.os.Bundle;
import android.os.RemoteException;

import app.buffer.TextBuffer;
import app.emv.EmvService;
import app.emv.EmvServiceProxy;
import app.emv.config.CardInterface;
import app.emv.data.CardDataUtil;
import app.emv.wrapper.UemvWrapper;

import com.brirara.apiservice.aidl.emv.SearchCardListener;

import org.slf4j.Logger;

import com.brirara.apiservice.aidl.led.ULedProxy;
import app.session.CameraSession;

/**
 * Card search callbacks. The kind selects the target: 0 is a CardController,
 * 1 an EmvEventHandler, anything else a PinpadEventController.
 */
public final class CardSearchListener extends SearchCardListener.Stub {

  public final Object target;

  public final int kind;

  public CardSearchListener(final Object target, final int kind) {
   this.kind = kind;

   this.target = target;

   // Binds this stub to the listener descriptor, so a binder lookup in the same process gets this
   // object back.
   attachInterface(this, "com.brirara.apiservice.aidl.emv.SearchCardListener");
  }

  private void ignoreEvent() { }

  private void ignoreBundle(final Bundle info) { }

  @Override
  public void onStarted() {
    switch (kind) {
      case 0 : {
        final CardController controller = (CardController) target;
        CardController.LOG.trace("SearchCardListener.onCardInsert");
        try {
          // The attempt count restarts on insert. A later swipe writes it into flagByte.
          controller.countValue = 0;
          controller.callbacks.onShowMessage(1, null);
          // cardType 1 marks the insert path. The tap path in onStatusChanged sets 2 instead.
          controller.cardType = 1;
          controller.setCtlesStatus2(ReaderState.NOT_READY);
          final UemvWrapper kernel = controller.chipKernel;
          final EmvEventHandler handler = controller.timeoutAction;
          final Bundle tags = new Bundle();
          // Starts chip processing with an empty tag bundle and the controller's EmvEventHandler.
          // A RemoteException here is only logged, so the outer catch and its error 16 handle
          // other failures.
          try {
            ((EmvServiceProxy) kernel.service).processTags(tags, handler);
          } catch (RemoteException e) {
            UemvWrapper.logger.error("processTags: ", e);
          }
        } catch (Exception e) {
          CardController.LOG.error("SearchCardListener.onCardInsert: ", e);
          controller.stateMachine.reportError(16);
        }

        break;
      }
      // An EmvEventHandler ignores insert events.
      case 1 :
        break;
      default : {
        final PinpadEventController controller = (PinpadEventController) target;
        try {
          controller.lock.lock();
          PinpadEventController.log.trace("inserted");
          // The finally block below still stops the removal thread and releases the lock if
          // sending throws.
          PinpadEventController.sendEnableState(controller);
        } finally {
          // The stop flag is set before unlock, so it is written while the lock is still held.
          final RemovalThread completion = controller.session;
          if (completion != null) {
            completion.stopRequested = true;
          }
          controller.lock.unlock();
        }

        break;
      }
    }
  }

  @Override
  public void onResult(final Bundle result) {
    switch (kind) {
      case 0 : {
        CardController.LOG.trace("SearchCardListener.onCardSwiped");
        final CardController controller = (CardController) target;
        final TextBuffer chipStatus = controller.statusCode;
        final UemvWrapper kernel = controller.chipKernel;
        // A swipe always writes "00" to these four status buffers before any track data.
        chipStatus.writeString("00");
        controller.resultCode.writeString("00");
        controller.lengthPrefix.writeString("00");
        controller.reserved.writeString("00");
        final TextBuffer fallbackCount = controller.flagByte;
        // The attempt count is written as plain decimal text, e.g. a count of 2 becomes "2".
        final Integer attempts = controller.countValue;
        fallbackCount.writeString(attempts.toString());
        String track1 = result.getString("TRACK1");
        String track2 = result.getString("TRACK2");
        String track3 = result.getString("TRACK3");
        String pan = result.getString("PAN");
        // When flag is set, each track keeps its layout, but String.replace swaps every occurrence
        // of the PAN found in it for the encrypted form. A track where no PAN is found stays as
        // read. The separate PAN field is encrypted only when it is non-empty.
        if (controller.flag) {
          final String pan1 = CardDataUtil.findPan(1, track1);
          final PinpadController settings = controller.pinpadController;
          if (pan1 != null) {
            track1 = track1.replace(pan1, settings.format.encrypt(pan1, true));
          }
          final String pan2 = CardDataUtil.findPan(2, track2);
          if (controller.flag && pan2 != null) {
            track2 = track2.replace(pan2, settings.format.encrypt(pan2, true));
          }
          final String pan3 = CardDataUtil.findPan(3, track3);
          if (pan3 != null) {
            track3 = track3.replace(pan3, settings.format.encrypt(pan3, true));
          }
          if (pan != null && !pan.isEmpty()) {
            pan = settings.format.encrypt(pan, true);
          }
        }
        // Each write has its own try, so a failing write is logged and the rest still run. Track 3
        // goes into expiryData and the PAN into serviceCodeData.
        try {
          controller.track1Data.writeString(track1);
        } catch (Exception e) {
          CardController.LOG.error("track1Data.writeString(track1) threw ", e);
        }
        try {
          controller.track2Data.writeString(track2);
        } catch (Exception e) {
          CardController.LOG.error("track2Data.writeString(track2) threw ", e);
        }
        try {
          controller.expiryData.writeString(track3);
        } catch (Exception e) {
          CardController.LOG.error("track3Data.writeString(track3) threw ", e);
        }
        try {
          controller.serviceCodeData.writeString(pan);
        } catch (Exception e) {
          CardController.LOG.error("panData.writeString(pan); threw ", e);
        }
        final String serviceCode = result.getString("SERVICE_CODE");
        // A missing or empty SERVICE_CODE falls back to "000". For example, "201" is written as is
        // and null gives "000".
        if (serviceCode != null && !serviceCode.isEmpty()) {
          controller.countB.writeString(serviceCode);
        } else {
          controller.countB.writeString("000");
        }
        // The remaining buffers get fixed zero strings of 6, 2, 8 and 3 digits.
        controller.countC.writeString("000000");
        controller.countA.writeString("00");
        controller.countD.writeString("00000000");
        controller.countE.writeString("000");
        final CameraSession stateMachine = controller.stateMachine;
        // The card is recorded as read through the magnetic interface before the hardware calls,
        // so the state machine shows the read even if those calls fail.
        stateMachine.setCardInterface(CardInterface.MAG);
        stateMachine.markCardRead();
        // Lights LED signal 1, then stops the EMV kernel and the search. The first RemoteException
        // skips the later calls and reports error 16.
        try {
          ((ULedProxy) controller.ledController).signal(1);
          ((EmvServiceProxy) kernel.service).stopEmv();
          ((EmvServiceProxy) kernel.service).stopSearch();
        } catch (RemoteException e) {
          CardController.LOG.error("SearchCardListener.onCardSwiped: ", e);
          stateMachine.reportError(16);
        }

        break;
      }
      // An EmvEventHandler ignores swipes.
      case 1 :
        break;
      default : {
        final PinpadEventController controller = (PinpadEventController) target;
        try {
          controller.lock.lock();
          PinpadEventController.log.trace("swiped");
          String track1 = result.getString("TRACK1");
          String track2 = result.getString("TRACK2");
          String track3 = result.getString("TRACK3");
          // Same PAN replacement as kind 0, gated by extendedMode here. Only the three tracks are
          // sent, with no separate PAN.
          if (controller.extendedMode) {
            final String pan1 = CardDataUtil.findPan(1, track1);
            final PinpadController settings = controller.pinpadController;
            if (pan1 != null) {
              track1 = track1.replace(pan1, settings.format.encrypt(pan1, true));
            }
            final String pan2 = CardDataUtil.findPan(2, track2);
            if (controller.extendedMode && pan2 != null) {
              track2 = track2.replace(pan2, settings.format.encrypt(pan2, true));
            }
            final String pan3 = CardDataUtil.findPan(3, track3);
            if (pan3 != null) {
              track3 = track3.replace(pan3, settings.format.encrypt(pan3, true));
            }
          }
          PinpadEventController.sendTrackData(controller, track1, track2, track3);
        } finally {
          final RemovalThread completion = controller.session;
          if (completion != null) {
            completion.stopRequested = true;
          }
          controller.lock.unlock();
        }

        break;
      }
    }
  }

  @Override
  public void onStatusChanged(final int cardType) {
    switch (kind) {
      case 0 : {
        final Logger log = CardController.LOG;
        log.trace("SearchCardListener.onCardPass({})", Integer.valueOf(cardType));
        final CardController controller = (CardController) target;
        // A cardType of 0 or 1 is treated as a Mifare card and not processed. After a 100 ms pause
        // the search restarts with the controller's timeout, extras and autoAction listener. A
        // value of 2 or more goes on to contactless processing.
        if (cardType <= 1) {
          log.error("RF card is Mifare");
          try {
            Thread.sleep(100L);
          } catch (InterruptedException e) {
            CardController.LOG.error("Thread.sleep(100)");
            Thread.currentThread().interrupt();
          }
          final int timeout = CardController.getSearchCardTimeout2(controller);
          final CardSearchListener listener = controller.autoAction;
          try {
            final EmvService service = controller.chipKernel.service;
            final Bundle options = controller.extras;
            ((EmvServiceProxy) service).searchCard(options, timeout, listener);
          } catch (RemoteException e) {
            CardController.LOG.error("emv.searchCard({}, {}, {}): {}", controller.extras, timeout, listener, e);
            controller.stateMachine.reportError(16);
          }
        } else {
          try {
            controller.countValue = 0;
            controller.callbacks.onShowMessage(1, null);
            // cardType 2 marks the tap path. The reader shows PROCESSING here, where the insert
            // path shows NOT_READY.
            controller.cardType = 2;
            controller.setCtlesStatus2(ReaderState.PROCESSING);
            final UemvWrapper kernel = controller.chipKernel;
            final EmvEventHandler handler = controller.timeoutAction;
            final Bundle tags = new Bundle();
            try {
              ((EmvServiceProxy) kernel.service).processTags(tags, handler);
            } catch (RemoteException e) {
              UemvWrapper.logger.error("processTags: ", e);
            }
          } catch (Exception e) {
            CardController.LOG.error("SearchCardListener.onCardPass: ", e);
            controller.stateMachine.reportError(16);
          }
        }

        break;
      }
      // For an EmvEventHandler, a status change means the card was presented again, so the kernel
      // is told through respondCard.
      case 1 : {
        final EmvEventHandler handler = (EmvEventHandler) target;
        CardController.LOG.trace("Second Tap detected");
        try {
          ((EmvServiceProxy) handler.controller.chipKernel.service).respondCard();
        } catch (RemoteException e) {
          CardController.LOG.error("emv.respondCard() ", e);
          handler.controller.stateMachine.reportError(16);
        }

        break;
      }
      default : {
        final PinpadEventController controller = (PinpadEventController) target;
        try {
          controller.lock.lock();
          PinpadEventController.log.trace("passed({})", Integer.valueOf(cardType));
          // sendDisableState reports the tap. The cardType value is only logged.
          PinpadEventController.sendDisableState(controller);
        } finally {
          final RemovalThread completion = controller.session;
          if (completion != null) {
            completion.stopRequested = true;
          }
          controller.lock.unlock();
        }

        break;
      }
    }
  }

  @Override
  public void onCompleted() {
    switch (kind) {
      case 0 : {
        CardController.LOG.trace("timing out");
        final CardController controller = (CardController) target;
        final int timeout = CardController.getSearchCardTimeout2(controller);
        final CardSearchListener listener = controller.autoAction;
        final UemvWrapper kernel = controller.chipKernel;
        final CameraSession stateMachine = controller.stateMachine;
        // A positive search timeout ends the read with error 12. A timeout of 0 or less stops the
        // search and starts it again with the same options and listener, so each completion starts
        // a new wait.
        if (timeout > 0) {
          stateMachine.reportError(12);
        } else {
          try {
            ((EmvServiceProxy) kernel.service).stopSearch();
            final EmvService service = kernel.service;
            final Bundle options = controller.extras;
            ((EmvServiceProxy) service).searchCard(options, timeout, listener);
          } catch (RemoteException e) {
            CardController.LOG.error("emv.searchCard({}, {}, {}): {}", controller.extras, timeout, listener, e);
            stateMachine.reportError(16);
          }
        }

        break;
      }
      // An EmvEventHandler treats completion as a timeout and reports error 12.
      case 1 :
        ((EmvEventHandler) target).controller.stateMachine.reportError(12);

        break;
      default : {
        final PinpadEventController controller = (PinpadEventController) target;
        try {
          controller.lock.lock();
          PinpadEventController.log.trace("timing out card reading");
          // Passes the same timeout code, 12, to the pinpad side.
          controller.sendCke(12);
        } finally {
          final RemovalThread completion = controller.session;
          if (completion != null) {
            completion.stopRequested = true;
          }
          controller.lock.unlock();
        }

        break;
      }
    }
  }

  @Override
  public void onError(final int error, final String message) {
    switch (kind) {
      case 0 : {
        CardController.LOG.error("onError({}, '{}')", Integer.valueOf(error), message);
        final CardController controller = (CardController) target;
        // Service errors map to state machine codes: 1 gives 41, 4 and 164 give 80, and anything
        // else gives 40. For example, 2 becomes 40.
        if (error == 1) {
          controller.stateMachine.reportError(41);
        } else if (error != 4 && error != 164) {
          controller.stateMachine.reportError(40);
        } else {
          controller.stateMachine.reportError(80);
        }

        break;
      }
      case 1 : {
        CardController.LOG.error("onError({}, '{}')", Integer.valueOf(error), message);
        final EmvEventHandler handler = (EmvEventHandler) target;
        // Every error code gives 80 and sets the reader to ERROR_GENERIC.
        handler.controller.stateMachine.reportError(80);
        handler.controller.setCtlesStatus2(ReaderState.ERROR_GENERIC);

        break;
      }
      default : {
        final PinpadEventController controller = (PinpadEventController) target;
        // The message is logged before the lock is taken.
        PinpadEventController.log.error("CheckEvent error message: {}", message);
        try {
          controller.lock.lock();
          // This mapping is wider than the one for kind 0. For example, 2 gives 61 here but 40
          // there, and 4 gives 81 here but 80 there. Unlisted codes give 40.
          switch (error) {
            case 1 :
              controller.sendCke(41);
              break;
            case 2 :
              controller.sendCke(61);
              break;
            case 4 :
            case 40966 :
              controller.sendCke(81);
              break;
            case 164 :
              controller.sendCke(80);
              break;
            case 60929 :
              controller.sendCke(30);
              break;
            default :
              controller.sendCke(40);
              break;
          }
        } finally {
          final RemovalThread completion = controller.session;
          if (completion != null) {
            completion.stopRequested = true;
          }
          controller.lock.unlock();
        }

        break;
      }
    }
  }
}
