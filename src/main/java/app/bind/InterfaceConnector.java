/*
 * Turns the IBinder from a service binding into a typed interface by calling the static
 * asInterface(IBinder) of interfaceClass through reflection. interfaceClass must be set first; if
 * it is null or lacks that method, or the call throws, null is returned.
 */
package app.bind;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

import device.events.ServiceEventHub;

import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;

public final class InterfaceConnector extends ServiceConnector{
    public Class interfaceClass;

    @Override
    public final Object castBinder (IBinder binder) {
        Class cls = interfaceClass;
        IInterface thisVal = null;

        // Calls the static asInterface(IBinder) of the interface class
        try{
            Method method = cls.getMethod("asInterface", IBinder.class);
            // The receiver argument is ignored for a static method.
            thisVal = (IInterface) method.invoke(cls, binder);
        } catch(Exception e){}

        return thisVal;
    }

    public InterfaceConnector (Context context, String action, Class serviceClass, ExecutorService executor, ServiceEventHub registry) {
        super(context, action, serviceClass, executor, registry);
    }
}
