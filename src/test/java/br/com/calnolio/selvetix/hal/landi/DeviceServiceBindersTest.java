/*
 * Tests the device service's binders from the side of a client in another process. One test sends
 * a raw Parcel transaction to the service, with a dynamic-proxy IBinder standing in for a remote
 * callback, and checks that the service keeps that very binder. The other sets the remote field of
 * two client proxies by hand and checks that each call fills the out holder it was passed.
 */
package br.com.calnolio.selvetix.hal.landi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.IBinder;
import android.os.Parcel;

import app.values.IntResult;
import app.values.OutString;
import com.brirara.apiservice.DeviceServiceStandIn;
import com.brirara.apiservice.aidl.system.setting.USetting;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pinpad.PinpadProxy;
import setting.USettingProxy;

/** The device service's binders as a client in another process reaches them. */
@RunWith(RobolectricTestRunner.class)
public class DeviceServiceBindersTest {

    @Test
    public void registerCallbackTakesTheCallersBinderProxy() throws Exception {
        // The service is a Binder, so transact on it runs its onTransact in this process.
        DeviceServiceStandIn service = new DeviceServiceStandIn();
        // what another process's callback arrives as: an IBinder that is no local Binder
        IBinder callback = (IBinder) Proxy.newProxyInstance(IBinder.class.getClassLoader(),
                new Class<?>[] {IBinder.class}, (proxy, method, args) -> null);
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The interface token goes first, because the service's stub checks it before reading the
        // arguments.
        data.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
        data.writeInt(0);
        data.writeStrongBinder(callback);
        // Flags 0 make a two-way call that writes into reply.
        service.transact(1, data, reply, 0);
        // readException rethrows any exception the service wrote into the reply, so a failure on
        // the service side fails the test here.
        reply.readException();
        // assertSame requires the exact object that was sent, not a copy or a wrapped version.
        assertSame(callback, service.callback);
    }

    @Test
    public void proxiesFillTheOutHoldersFromTheReply() throws Exception {
        PinpadProxy pinpad = new PinpadProxy();
        // The proxy's remote is set directly, without a service binding.
        pinpad.remote = new DeviceServiceStandIn.PinpadStandIn();
        IntResult mode = new IntResult();
        // -1 is set first, so the 1 checked below can only have come from the call.
        mode.value = -1;
        pinpad.getStatusCode(mode);
        assertEquals(1, mode.value);

        USettingProxy setting = new USettingProxy();
        // Every method of the stub has to be implemented; only getStringValue does real work, and
        // the rest return 0.
        setting.remote = new USetting.Stub() {
            // Fills the holder with a fixed time string, which the proxy's caller should receive.
            @Override public int getStringValue(OutString time) { time.value = "03:15:00"; return 0; }
            @Override public int queryTypedListTx1() { return 0; }
            @Override public int queryRecord() { return 0; }
            @Override public int setTimeZone(String zone) { return 0; }
            @Override public int setIntTx4() { return 0; }
            @Override public int setIntTriple(int hour, int minute, int second) { return 0; }
            @Override public int setIntTx7() { return 0; }
            @Override public int getScreenTimeout() { return 0; }
            @Override public int queryTypedListTx9() { return 0; }
            @Override public int setStringPairTx10() { return 0; }
            @Override public int queryTypedListTx11() { return 0; }
            @Override public int queryDetailRecord() { return 0; }
            @Override public int setStringPairTx13() { return 0; }
            @Override public int queryTypedListTx14() { return 0; }
            @Override public int setIntTx15() { return 0; }
            @Override public int setStringTx16() { return 0; }
            @Override public int executeTx17() { return 0; }
            @Override public int executeTx18() { return 0; }
            @Override public int setIntTx19() { return 0; }
            @Override public int setStringTx20() { return 0; }
            @Override public int queryIntTx21() { return 0; }
            @Override public int setIntTx22() { return 0; }
            @Override public int queryTypedListTx23() { return 0; }
            @Override public int setIntTx24() { return 0; }
            @Override public int queryIntTx25() { return 0; }
            @Override public int setLongValue(long time) { return 0; }
        };
        OutString time = new OutString();
        setting.getStringValue(time);
        // The string put in on the remote side comes back in the caller's holder.
        assertEquals("03:15:00", time.value);
    }
}
