/*
 * Connects this process to a remote device service and hands out cached interfaces for its device
 * manager, EMV, IC card reader, pinpad, printer, system and statistics parts. A single shared
 * instance holds the application context, which startService must set before bindService can bind.
 * bindService blocks until ServiceConnectionHandler stores the connected service and releases the
 * semaphore. The getters then build interfaces from that service and cache them until unbind or a
 * binder death resets the cache. bindCount tracks how many clients share one binding.
 */
package device.bridge;

import app.device.aidl.UDeviceService;
import app.device.aidl.UDeviceServiceProxy;
import app.emv.EmvService;
import app.ipc.StatisticsService;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;

import com.brirara.apiservice.aidl.device.UDeviceManager;
import com.brirara.apiservice.aidl.emv.UEMV;
import com.brirara.apiservice.aidl.icreader.UICCpuReader;
import com.brirara.apiservice.aidl.printer.UPrinter;
import com.brirara.apiservice.aidl.printer.UPrinter;
import com.brirara.apiservice.aidl.system.USystem;
import com.brirara.apiservice.aidl.systemstatistics.USystemStatistics;

import device.service.DeviceService;
import device.service.DeviceServiceProxy;

import cardreader.DeviceManager;

import usystem.SystemService;

import pinpad.RemotePinpad;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DeviceHelper {

    public static final Logger logger = LoggerFactory.getLogger("DeviceHelper");
    public static final DeviceHelper instance = new DeviceHelper();
    /**
     * Static cache shared by every instance; once it holds a non-empty value, getFirmwareVersion
     * returns it without querying again.
     */
    public static String firmwareVersion = "";

    /**
     * Not raised by the first bindService call; onServiceConnected sets it to 1, later binds add
     * one, unbind subtracts one and a disconnect or binder death resets it to 0.
     */
    public int bindCount;
    /**
     * Starts with no permits, so bindService waits until onServiceConnected releases one.
     */
    public final Semaphore connectSignal;
    /**
     * Extra listeners that receive the connect and disconnect events; entries whose referent was
     * collected are dropped while events are forwarded.
     */
    public final ArrayList<WeakReference<ServiceConnection>> connectionCallbacks;

    /**
     * Weak, so this singleton does not keep the context alive; it is set only by startService.
     */
    public WeakReference<Context> context;
    public UDeviceService service;
    // Holds interfaces by class, or per-parameter maps for those created through getOrCreate
    public HashMap<Class<?>, Object> serviceCache;
    public final ServiceConnectionHandler serviceConnection;

    public DeviceHelper() {
        this.context = new WeakReference<>(null);
        this.bindCount = 0;
        this.connectSignal = new Semaphore(0);
        this.serviceCache = new HashMap<>();
        this.connectionCallbacks = new ArrayList<>();
        // Kind 0 makes the handler treat this object as a DeviceHelper target.
        this.serviceConnection = new ServiceConnectionHandler(this, 0);
    }

    public final boolean bindService() {
        boolean success;
        // Only the first client issues a real bind; later callers share the live binding and just
        // add to the count.
        if (this.bindCount == 0) {
            logger.trace("Creating first bind");
            Intent intent = new Intent("com.brirara.apiservice");
            intent.setPackage("com.brirara.apiservice");
            Context context2 = this.context.get();
            if (context2 == null) {
                logger.error("Context is null!!! - FAILED");
                return false;
            }
            success = context2.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
            if (success) {
                logger.debug("Bind Service Success");
                try {
                    // Waits up to 10 seconds for onServiceConnected; a timeout or interrupt makes
                    // the result false.
                    success = this.connectSignal.tryAcquire(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    logger.error("bindService: ", e);
                    success = false;
                }
            } else {
                logger.error("Bind Service FAILED");
            }
        } else {
            success = true;
            this.bindCount = this.bindCount + 1;
            logger.trace("Just bound a client, new count: {}", Integer.valueOf(this.bindCount));
        }
        return success;
    }

    public final String getFirmwareVersion() {
        // The device info query needs a connected service and runs only while no version is
        // cached.
        if (this.service != null && (firmwareVersion == null || firmwareVersion.isEmpty())) {
            try {
                firmwareVersion = ((DeviceServiceProxy) instance.getDeviceManager()).getDeviceInfo().buildNumber;
            } catch (Exception e) {
                logger.error("Could not get Build Version from getBuildNumber ", e);
            }
        }
        // Fall back to the firmware system property
        if (firmwareVersion == null || firmwareVersion.isEmpty()) {
            try {
                ClassLoader classLoader;
                // Prefer the context's class loader and fall back to this class's loader.
                if (this.context.get() != null) {
                    classLoader = this.context.get().getClassLoader();
                } else {
                    classLoader = instance.getClass().getClassLoader();
                    Objects.requireNonNull(classLoader);
                }
                Class<?> systemProperties = classLoader.loadClass("android.os.SystemProperties");
                // Reflective call to SystemProperties.get(key, default) with an empty default, so
                // a missing property leaves the value empty and the next call tries again.
                firmwareVersion = (String) systemProperties.getMethod("get", String.class, String.class).invoke(systemProperties, "ro.epay.firmware", "");
            } catch (Exception e2) {
                logger.error("Could not get Build Version ", e2);
            }
        }
        return firmwareVersion;
    }

    /**
     * Two-level cache: the interface class maps to a map keyed by the parameter list, so
     * getPinpad(1, 2, 0) and getPinpad(1, 3, 0) create and keep two separate instances, while a
     * repeated (1, 2, 0) returns the stored one. The supplier runs only on a miss; a
     * RemoteException becomes an IllegalStateException, and nothing is stored for those
     * parameters.
     */
    @SuppressWarnings("unchecked")
    public final Object getOrCreate(Class<?> getServiceInterface, List<?> params, RemoteSupplier func) {
        Map<List<?>, Object> paramsMap = (Map<List<?>, Object>) this.serviceCache.get(getServiceInterface);
        if (paramsMap != null) {
            Object service2 = paramsMap.get(params);
            if (service2 != null) {
                return service2;
            }
        } else {
            paramsMap = new HashMap<>();
            this.serviceCache.put(getServiceInterface, paramsMap);
        }
        try {
            Object service3 = func.supply();
            paramsMap.put(params, service3);
            return service3;
        } catch (RemoteException e) {
            throw new IllegalStateException("Failed to get " + getServiceInterface.getName() + "(" + params + ")");
        }
    }

    /**
     * Each getter below is synchronized and creates its interface from the connected service on
     * first use, caching it under its return type until unbind or a binder death replaces the
     * cache.
     */
    public final synchronized DeviceService getDeviceManager() {
        Object manager;
        try {
            manager = this.serviceCache.get(DeviceService.class);
            if (manager == null) {
                manager = UDeviceManager.Stub.asInterface(((UDeviceServiceProxy) this.service).getDeviceManager());
                this.serviceCache.put(DeviceService.class, manager);
            }
        } catch (RemoteException e) {
            throw new IllegalStateException("Fail to get ".concat(DeviceService.class.getName()));
        }
        return (DeviceService) manager;
    }

    public final synchronized EmvService getEmvService() {
        Object emv;
        try {
            emv = this.serviceCache.get(EmvService.class);
            if (emv == null) {
                emv = UEMV.Stub.asInterface(((UDeviceServiceProxy) this.service).getEmv());
                this.serviceCache.put(EmvService.class, emv);
            }
        } catch (RemoteException e) {
            throw new IllegalStateException("Fail to get ".concat(EmvService.class.getName()));
        }
        return (EmvService) emv;
    }

    public final synchronized DeviceManager getIccReaderService() {
        Object reader;
        try {
            // Cached under DeviceManager.class, the return type, not under the reader stub type it
            // creates.
            reader = this.serviceCache.get(DeviceManager.class);
            if (reader == null) {
                reader = UICCpuReader.Stub.asInterface(((UDeviceServiceProxy) this.service).getIcCpuReader());
                this.serviceCache.put(DeviceManager.class, reader);
            }
        } catch (RemoteException e) {
            throw new IllegalStateException("Fail to get ".concat(DeviceManager.class.getName()));
        }
        return (DeviceManager) reader;
    }

    public final synchronized RemotePinpad getPinpad(int sessionId, int channel, int flags) {
        // Arrays.asList compares element by element, so equal argument values find the same cached
        // pinpad.
        return (RemotePinpad) getOrCreate(RemotePinpad.class, Arrays.asList(sessionId, channel, flags), new PinpadSupplier(this, sessionId, channel, flags));
    }

    public final synchronized UPrinter getPrinterService() {
        Object printer;
        try {
            printer = this.serviceCache.get(UPrinter.class);
            if (printer == null) {
                printer = UPrinter.Stub.asInterface(((UDeviceServiceProxy) this.service).getPrinter());
                this.serviceCache.put(UPrinter.class, printer);
            }
        } catch (RemoteException e) {
            throw new IllegalStateException("Fail to get ".concat(UPrinter.class.getName()));
        }
        return (UPrinter) printer;
    }

    public final synchronized SystemService getSystemService() {
        Object system;
        try {
            system = this.serviceCache.get(SystemService.class);
            if (system == null) {
                system = USystem.Stub.asInterface(((UDeviceServiceProxy) this.service).getSystem());
                this.serviceCache.put(SystemService.class, system);
            }
        } catch (RemoteException e) {
            throw new IllegalStateException("Fail to get ".concat(SystemService.class.getName()));
        }
        return (SystemService) system;
    }

    public final synchronized StatisticsService getStatisticsService() {
        Object statistics;
        try {
            statistics = this.serviceCache.get(StatisticsService.class);
            if (statistics == null) {
                statistics = USystemStatistics.Stub.asInterface(((UDeviceServiceProxy) this.service).getSystemStatistics());
                this.serviceCache.put(StatisticsService.class, statistics);
            }
        } catch (RemoteException e) {
            throw new IllegalStateException("Fail to get ".concat(StatisticsService.class.getName()));
        }
        return (StatisticsService) statistics;
    }

    public final void startService(Context applicationContext) {
        // Runs only while no context is held, so the first accepted context stays until this
        // instance is discarded.
        if (this.context.get() == null) {
            ComponentName cn = applicationContext.startService(new Intent("com.brirara.apiservice").setPackage("com.brirara.apiservice"));
            // The context is kept only if the started component is the expected service class;
            // otherwise it stays empty and bindService returns false.
            if (cn != null && cn.getClassName().equals("com.brirara.apiservice.USDKDeviceService")) {
                this.context = new WeakReference<>(applicationContext);
            }
        }
    }

    public final void unbind() {
        // Only the last remaining client disconnects, clears the cached interfaces and releases
        // the binding; with a count of 2 the count just drops to 1.
        if (this.bindCount == 1) {
            try {
                ((UDeviceServiceProxy) this.service).disconnect();
            } catch (RemoteException e) {
                logger.error("logout: ", e);
            }
            logger.debug("Unbinding from Service");
            // A new map, so no interface from the old connection is handed out after a later
            // rebind.
            this.serviceCache = new HashMap<>();
            Context ctx = this.context.get();
            if (ctx != null) {
                ctx.unbindService(this.serviceConnection);
            }
        }
        int i = this.bindCount;
        // The count never drops below zero, even when unbind is called more often than
        // bindService.
        if (i > 0) {
            this.bindCount = i - 1;
            logger.trace("Removed bound client, new count: {}", Integer.valueOf(this.bindCount));
        }
    }
}
