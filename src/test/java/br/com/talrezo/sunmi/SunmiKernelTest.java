package br.com.talrezo.sunmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import br.com.talrezo.sunmi.ppcomp.SunmiKernel;
import hardware.HardwareServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The pay-service connection the hal/sunmi backend uses.
 */
@RunWith(RobolectricTestRunner.class)
public class SunmiKernelTest {
    @Test
    public void connectsToThePayService() {
        Application app = RuntimeEnvironment.getApplication();
        SunmiKernel kernel = SunmiKernel.getInstance();
        kernel.setContext(app);

        assertEquals(0, kernel.connectPayService(app));
        assertTrue(kernel.isSMPConnected());
    }

    @Test
    public void connectsAgainAfterTheServiceDrops() {
        Application app = RuntimeEnvironment.getApplication();
        SunmiKernel kernel = SunmiKernel.getInstance();
        kernel.setContext(app);
        assertEquals(0, kernel.connectPayService(app));

        HardwareServices.instance.primaryConnection.onServiceDisconnected(null);
        assertEquals(0, kernel.connectPayService(app));
        assertTrue(kernel.isSMPConnected());
    }

    @Test(expected = IllegalStateException.class)
    public void blockingConnectIsRefusedOnTheMainThread() {
        SunmiKernel.getInstance().connectPayService(true);
    }
}
