package com.brirara.apiservice.aidl.system.input;
import android.os.Bundle;
import java.util.List;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import input.UInputManagerProxy;

/**
 * Transact code 1 = registerInputEventListener
 * Transact code 2 = unregisterInputEventListener
 */
public interface UInputManager extends IInterface {
    int registerInputEventListener() throws RemoteException;
    int unregisterInputEventListener() throws RemoteException;

    abstract class Stub extends Binder implements UInputManager {

	/**
	 * Returns null for null input, the local instance in-process, otherwise a new proxy around the
	 * binder.
	 */
	public static UInputManager asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface in =
                obj.queryLocalInterface("com.brirara.apiservice.aidl.system.input.UInputManager");
        if ((in != null) && (in instanceof UInputManager)) {
            return (UInputManager) in;
        }
        UInputManagerProxy proxy=new UInputManagerProxy();    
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
	                reply.writeString("com.brirara.apiservice.aidl.system.input.UInputManager");
	                return true;
	            }
	        }
	        
	      switch(code)
	        {
	          case 1:	          
	          {
	             data.enforceInterface("com.brirara.apiservice.aidl.system.input.UInputManager");
	              
	             // The listener binder follows the token; asInterface returns null if the caller
	             // sent none.
	             InputEventListener.Stub.asInterface(data.readStrongBinder());
	             int result = registerInputEventListener();
	             // The status code follows the exception header, and the caller's proxy reads them
	             // in that order.
	             reply.writeNoException();
	             reply.writeInt(result);
	             return true;
	          }	
	          
	          case 2:	          
	          {
	             data.enforceInterface("com.brirara.apiservice.aidl.system.input.UInputManager");
	              
	             // This code reads nothing after the token, so any extra data from the caller is
	             // ignored.
	             int result = unregisterInputEventListener();
	             reply.writeNoException();
	             reply.writeInt(result);
	             return true;
	         }
	         	
	     }
	   return super.onTransact(code, data, reply, flags);
	  }
}
}
