package br.com.calnolio.pay.core.resolver;

import android.content.Context;

import br.com.calnolio.payment.domain.interfaces.device.DeviceDependencyProvider;

import java.lang.reflect.InvocationTargetException;

/**
 * Loads the terminal's device dependency provider by class name; the class takes the context in
 * its constructor.
 */
public class DeviceDependencyResolver {

    private DeviceDependencyResolver() {
    }

    public static DeviceDependencyProvider resolveDeviceDependencyProviderAdapter(String className, Context context)
            throws ClassNotFoundException, NoSuchMethodException, InstantiationException,
            IllegalAccessException, InvocationTargetException {
        Class<?> providerClass = Class.forName(className);
        return (DeviceDependencyProvider) providerClass.getConstructor(Context.class).newInstance(context);
    }
}
