/*
 * Runs one piece of connector work on the executor, chosen by mode: 0 dispatches the connector
 * through the registry, 1 tells the action's listeners and then every general listener, and any
 * other value, such as the 2 from scheduleBind, binds to the service.
 */
package app.bind;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import device.events.ServiceEventHub;
import device.events.ServiceEventListener;

import java.util.List;

public final class ServiceTask implements Runnable{
    public final int mode;
    public final ServiceConnector owner;

    public ServiceTask (ServiceConnector owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run () {
        // Anything thrown in modes 0 and 1, or by an error listener, ends here, so run() never
        // throws to the executor.
        try{
            switch(mode){
                case 0 :
                    owner.registry.dispatch(owner.action, owner);
                    break;
                case 1 :
                    ServiceEventHub registry = owner.registry;
                    String action = owner.action;
                    // Listeners registered for this action are called first, and a missing entry
                    // means there are none; a listener that is also in the general list gets the
                    // event twice.
                    List list = registry.listenersByAction.get(action);
                    if(list != null){
                        for(ServiceEventListener thisVal : (List<ServiceEventListener>) list) thisVal.onEvent(action);
                    }

                    for(ServiceEventListener thisVal : registry.listeners) thisVal.onEvent(action);
                    break;
                default :
                    ServiceConnector connector = owner;
                    // closed is checked again here because it is public and can be set after
                    // scheduleBind queued this task.
                    if(!connector.closed){
                        try{
                            Context context = connector.context;
                            Intent intent = new Intent(connector.action);
                            List<ResolveInfo> services;
                            Intent byAction;

                            // Bind explicitly to the first service that handles the action
                            if(context != null && (services = context.getPackageManager().queryIntentServices(intent, 0)) != null
                                    && services.size() >= 1){
                                ServiceInfo serviceInfo = services.get(0).serviceInfo;
                                String packageName = serviceInfo.packageName;
                                String name = serviceInfo.name;
                                ComponentName component = new ComponentName(packageName, name);
                                byAction = new Intent(intent);
                                byAction.setComponent(component);
                            }
                            else{
                                byAction = null;
                            }

                            // onDeath serves as the ServiceConnection, and bound keeps the result,
                            // which is false if the system refuses.
                            connector.bound = connector.context.bindService(byAction, connector.onDeath, Context.BIND_AUTO_CREATE);
                        }
                        catch(Exception e){
                            try{
                                ServiceEventHub hub = connector.registry;
                                String failedAction = connector.action;
                                // Each error listener gets the action and the exception; one that
                                // throws ends the loop, since the whole loop sits in a single try.
                                for(ServiceEventListener thisVal : hub.errorListeners) thisVal.onError(failedAction, e);
                            }
                            catch(Exception er){}
                        }
                    }
                    break;
            }
        }
        catch(Exception e){}
    }
}
