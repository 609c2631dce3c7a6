/*
 * Checks the PAL start-up rules under Robolectric. A call to initialize on the test thread is
 * refused with -109. The same call submitted to a single-thread executor either starts PAL or,
 * when the device adapter class cannot be loaded, returns -108. Each successful start is followed
 * by finish, after which isInitialized is false. The second test resolves the adapter by name and
 * passes it to initializeByDevice.
 */
package br.com.calnolio.pay.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import br.com.calnolio.pay.core.resolver.DeviceDependencyResolver;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** PAL start and stop: refused on the main thread, run on a worker thread. */
@RunWith(RobolectricTestRunner.class)
public class PalTest {

    @Test
    public void startsOffTheMainThreadAndStops() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric runs the test method on its main looper thread, so this direct call meets
        // the main-thread refusal.
        assertEquals(-109, PAL.initialize(context));

        Future<Integer> start = Executors.newSingleThreadExecutor().submit(() -> PAL.initialize(context));
        // get blocks until the worker has finished initialize, and rethrows anything it threw
        // wrapped in an ExecutionException.
        int ret = start.get();
        if (classExists("br.com.calnolio.selvetix.pal.hal.adapter.DeviceProviderAdapter")) {
            assertEquals(0, ret);
            assertTrue(PAL.isInitialized());
            assertNotNull(PAL.getPaymentProvider());
            PAL.finish();
        } else {
            // The device layer's adapter is not in the build yet: PAL reports the missing class.
            assertEquals(-108, ret);
        }
        // Holds on both branches: after finish, or when start failed with -108.
        assertFalse(PAL.isInitialized());
    }

    @Test
    public void startsWithTheDeviceGivenToIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Future<Integer> start = Executors.newSingleThreadExecutor().submit(() -> PAL.initializeByDevice(context,
                DeviceDependencyResolver.resolveDeviceDependencyProviderAdapter("br.com.calnolio.selvetix.pal.hal.adapter.DeviceProviderAdapter", context)));
        assertEquals(0, (int) start.get());
        assertTrue(PAL.isInitialized());
        assertNotNull(PAL.getPaymentProvider());
        PAL.finish();
    }

    private static boolean classExists(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
