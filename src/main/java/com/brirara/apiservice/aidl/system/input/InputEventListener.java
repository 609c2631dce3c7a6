package com.brirara.apiservice.aidl.system.input;
import android.os.Bundle;
import java.util.List;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import input.InputEventListenerProxy;

/**
 * Transact code 1 = onInputEvent
 */
public interface InputEventListener extends IInterface {
    void onInputEvent() throws RemoteException;

    abstract class Stub extends Binder implements InputEventListener {

	/**
	 * Same-process callers get this object back; remote ones get a proxy whose remote field holds
	 * the binder.
	 */
	public static InputEventListener asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface in =
                obj.queryLocalInterface("com.brirara.apiservice.aidl.system.input.InputEventListener");
        if ((in != null) && (in instanceof InputEventListener)) {
            return (InputEventListener) in;
        }
        InputEventListenerProxy proxy=new InputEventListenerProxy();
        proxy.remote = obj;
        return proxy;
    }
	
    @Override
	public final IBinder asBinder() {
		return this;
	} 

	 @Override
	public final boolean onTransact(int code, Parcel data, Parcel reply, int flags
	            ) throws RemoteException {
	      switch(code)
	        {
	            case INTERFACE_TRANSACTION:
	            {
	                reply.writeString("com.brirara.apiservice.aidl.system.input.InputEventListener");
	                return true;
	            }
	        }
	        
	      switch(code)
	        {
	          case 1:	          
	          {
	             data.enforceInterface("com.brirara.apiservice.aidl.system.input.InputEventListener");
	             // The int argument must be consumed after the token; its value is not passed to
	             // onInputEvent.
	             data.readInt();
	             onInputEvent();
	             reply.writeNoException();
	             return true;
	          }	
	     }
	   // Unhandled codes fall through to Binder, which returns false for ones it does not know.
	   return super.onTransact(code, data, reply, flags);
	  }
}
}
