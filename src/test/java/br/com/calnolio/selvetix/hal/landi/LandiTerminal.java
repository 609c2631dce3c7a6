package br.com.calnolio.selvetix.hal.landi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.brirara.apiservice.DeviceServiceStandIn;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import device.bridge.DeviceHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The terminal whose device service is the stand-in, as the Landi HAL's tests bind it. */
public final class LandiTerminal {
    private LandiTerminal() {
    }

    /**
     * A fresh start of the process (the helper singleton forgets the last binding) on a terminal
     * that answers the service intent with service; gives the HAL's properties with its context.
     */
    public static Map<String, Object> bind(DeviceServiceStandIn service) {
        DeviceHelper helper = DeviceHelper.instance;
        helper.bindCount = 0;
        helper.context = new WeakReference<>(null);
        helper.serviceCache = new HashMap<>();
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = shadowOf(app);
        ComponentName component = new ComponentName("com.brirara.apiservice", "com.brirara.apiservice.USDKDeviceService");
        shadow.setComponentNameAndServiceForBindService(component, service);
        shadow.setBindServiceCallsOnServiceConnectedDirectly(true);
        Context terminal = new ContextWrapper(app) {
            @Override
            public ComponentName startService(Intent intent) {
                super.startService(intent);
                return component;
            }
        };
        Map<String, Object> properties = new HashMap<>();
        properties.put("KEY_CONTEXT", terminal);
        return properties;
    }
}
