/*
 * Sends one Binder transaction straight to the cash box Stub, with the parcel written by hand as a
 * client would write it. The test then checks that the listener binder written into the parcel is
 * the same object the service's onComplete receives.
 */
package com.brirara.apiservice.aidl.cashbox;

import static org.junit.Assert.assertSame;

import android.os.Parcel;
import app.cashbox.ResultCallback;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cash box service's transaction, as a client sends it to the Stub. */
@RunWith(RobolectricTestRunner.class)
public class UCashBoxTest {
    @Test
    public void theClientsResultListenerReachesTheService() throws Exception {
        OnBoxListener.Stub listener = new OnBoxListener.Stub() {
            public void onSuccess() { }
            public void onError() { }
        };
        ResultCallback[] received = new ResultCallback[1];
        UCashBox.Stub box = new UCashBox.Stub() {
            public void onComplete(ResultCallback resultListener) {
                received[0] = resultListener;
            }
        };

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.brirara.apiservice.aidl.cashbox.UCashBox");
        data.writeStrongBinder(listener);
        // Code 1 is IBinder.FIRST_CALL_TRANSACTION. readException rethrows any exception the
        // service wrote into the reply, so a failure on the service side fails the test here.
        box.transact(1, data, reply, 0);
        reply.readException();
        assertSame(listener, received[0].asBinder());
    }
}
