/*
 * Connects the SunmiKernel singleton to the simulated pay service under Robolectric, checks that
 * it connects again after the service drops, and checks that a blocking connect is refused on the
 * main thread.
 */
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
    /** Connects the kernel to the pay service, which must answer 0. */
    private static SunmiKernel connectedKernel(Application app) {
        SunmiKernel kernel = SunmiKernel.getInstance();
        // The context is set on the shared kernel before connectPayService, whose 0 return is the
        // success code.
        kernel.setContext(app);
        assertEquals(0, kernel.connectPayService(app));
        return kernel;
    }

    @Test
    public void connectsToThePayService() {
        assertTrue(connectedKernel(RuntimeEnvironment.getApplication()).isSMPConnected());
    }

    @Test
    public void connectsAgainAfterTheServiceDrops() {
        Application app = RuntimeEnvironment.getApplication();
        SunmiKernel kernel = connectedKernel(app);

        // Simulates the pay service dropping its binding through the saved connection's callback.
        HardwareServices.instance.primaryConnection.onServiceDisconnected(null);
        assertEquals(0, kernel.connectPayService(app));
        assertTrue(kernel.isSMPConnected());
    }

    @Test(expected = IllegalStateException.class)
    public void blockingConnectIsRefusedOnTheMainThread() {
        // Robolectric runs the test on the main thread, so the blocking variant must throw.
        SunmiKernel.getInstance().connectPayService(true);
    }
}
