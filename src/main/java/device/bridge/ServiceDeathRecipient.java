package device.bridge;

import android.os.IBinder;

import java.util.HashMap;

import org.slf4j.Logger;

/**
 * Watches the binder of a DeviceHelper's service; when the service process dies it drops the
 * cached interfaces, resets the client count and binds again.
 */
public final class ServiceDeathRecipient implements IBinder.DeathRecipient {
    public final ServiceConnectionHandler connection;

    public ServiceDeathRecipient(ServiceConnectionHandler connection2) {
        this.connection = connection2;
    }

    @Override
    public final void binderDied() {
        ServiceConnectionHandler connection = this.connection;
        Logger logger = DeviceHelper.logger;
        logger.error("Binder is dead!");
        logger.debug("Rebinding...");
        // Drop the cached interfaces and bind to the service again
        DeviceHelper deviceHelper = (DeviceHelper) connection.target;
        // With the count at 0, bindService performs a real bind again and blocks up to 10 seconds
        // for onServiceConnected.
        deviceHelper.bindCount = 0;
        deviceHelper.serviceCache = new HashMap<>();
        deviceHelper.bindService();
    }
}
