/*
 * Turns the IBinder from a service binding into an instance of the class named after serviceClass
 * with "_Proxy" appended, found by Class.forName and built through its public constructor taking
 * one IBinder. If that class or constructor is missing, or construction throws, null is returned.
 */
package app.bind;

import android.content.Context;
import android.os.IBinder;

import device.events.ServiceEventHub;

import java.lang.reflect.Constructor;
import java.util.concurrent.ExecutorService;

public final class ProxyConnector extends ServiceConnector{
    @Override
    public final Object castBinder (IBinder binder) {
        Object thisVal = null;
        // Wraps the binder in the "<service class>_Proxy" class
        try{
            Class cls = Class.forName(serviceClass.getName().concat("_Proxy"));
            Constructor constructor = cls.getConstructor(IBinder.class);
            thisVal = constructor.newInstance(binder);
        } catch(Exception e){}

        return thisVal;
    }

    public ProxyConnector (Context context, String action, Class serviceClass, ExecutorService executor, ServiceEventHub registry) {
        super(context, action, serviceClass, executor, registry);
    }
}
