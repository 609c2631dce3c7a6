/*
 * Resumes a card search on its own thread: it waits up to 300 seconds for the controller's end
 * semaphore and, unless the state machine has aborted, loads and filters the AID table, decides
 * whether contactless reading stays enabled, fills the controller's search extras and starts the
 * card search on the EMV service. Remote failures call fail(16) on the state machine, and an
 * interrupt restores the thread's interrupt flag.
 */
package app.card;

import app.session.CameraSession;

import app.emv.EmvService;
import app.emv.EmvServiceProxy;
import app.emv.config.AidTable;
import app.emv.config.TransactionState;
import app.emv.wrapper.UemvWrapper;
import app.pinpad.ExceptionSafePinpadCallbacks;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.RemoteException;

import cardreader.DeviceChecker;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public final class GetCardResumer extends Thread {

	public final CardController reader;
	public final Integer sessionId;
	public final HashMap params;
	public final String action;

	public GetCardResumer(CardController reader, String action, Integer sessionId, HashMap params) {
		this.reader = reader;
		this.sessionId = sessionId;
		this.params = params;
		this.action = action;
	}

	@Override
	public final void run() {
		CardController c = reader;
		c.LOG.debug("GetCardResumer.run");
		try {
			Semaphore s = c.endSemaphore;
			CameraSession stateMachine = c.stateMachine;
			AidTable kernel = c.kernel;
			// If the permit is not acquired within 300 seconds, or the state is ABORT, run returns
			// without searching.
			if (s.tryAcquire(300, TimeUnit.SECONDS) && stateMachine.state != TransactionState.ABORT) {
				// The loop below reads kernel.aids only after both the acquirer load and the
				// session filter have run.
				kernel.loadForAcquirer(this.action);
				kernel.filterAids(this.sessionId, this.params);
				if(c.loopSearchEnabled) {
					// Contactless stays enabled only if the device is not ready and some AID entry passes the check
					boolean refreshDeviceManager;
					if (!((DeviceChecker) c.deviceManager).isReady()) {
						long timeout = c.getTimeout();
						Iterator iterator = kernel.aids.iterator();

						ContentValues values;
						// The loop stops at the first AID that passes the limit check: with three
						// AIDs where the second passes, the flag is true and the third is never
						// checked; an empty list leaves it false.
						do {
							if (!iterator.hasNext()) {
								refreshDeviceManager = false;
								break;
							}

							values = (ContentValues)iterator.next();
							refreshDeviceManager = AidTable.checkContactlessTransactionLimit(values, timeout);
						} while (!refreshDeviceManager);
					} else {
						refreshDeviceManager = false;
					}
					// The flag is written back to the controller, so the extras below and the
					// message choice both read the narrowed value.
					c.loopSearchEnabled = refreshDeviceManager;
				}

				boolean rfCardSupported = c.loopSearchEnabled;
				c.LOG.debug("isClessEnabled = {}", rfCardSupported);
				c.extras = new Bundle();
				c.extras.putBoolean("supportMagCard", true);
				c.extras.putBoolean("supportICCard", true);
				c.extras.putBoolean("supportRFCard", rfCardSupported);
				c.extras.putBoolean("trackCheckEnabled", false);
				c.extras.putBoolean("lrcCheckEnabled", false);
				c.extras.putBoolean("ctrlFlagEnabled", true);
				c.extras.putBoolean("loopSearchRFCard", c.isLoopSearchRFCardEnabled2());

				try {
					boolean deviceIsReady = ((DeviceChecker) c.deviceManager).isReady();
					UemvWrapper chipKernel = c.chipKernel;
					// A ready device skips both message calls and the contactless setup.
					if (!deviceIsReady) {
						ExceptionSafePinpadCallbacks cardInterface = c.callbacks;
						if (!c.loopSearchEnabled) {
							cardInterface.onShowMessage(2, null);
						} else {
							c.setCtlesStatus2(ReaderState.READY_TO_READ);
							cardInterface.onShowMessage(3, null);
							((EmvServiceProxy) chipKernel.service).setDataField(1, "DF928105", "01");
						}
					}

					c.LOG.trace("Searching for Cards");

					int onWaitCard = CardController.getSearchCardTimeout2(c);
					EmvService searchService = chipKernel.service;
					Bundle cardExtras = c.extras;


	                ((EmvServiceProxy) searchService).startSearchCard(cardExtras, onWaitCard, c.autoAction);


				} catch (RemoteException e) {
					c.LOG.error("onWaitCard: ", e);
					stateMachine.fail(16);
				}


				return;
			}

			return;
		} catch (RemoteException e) {
			// Remote failures from loading or filtering AIDs land here, outside the inner catch
			// around the search start.
			c.LOG.error("get: ", e);
			c.stateMachine.fail(16);
		} catch (InterruptedException e) {
			c.LOG.error("get: ", e);
			Thread.currentThread().interrupt();
		}

	}
}
