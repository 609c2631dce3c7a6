package com.brirara.apiservice.aidl.system.location;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import location.RemoteServiceProxy;
import location.RemoteService;

/**
 * Transact code 1 = getVersion
 * Transact code 2 = getStatus 
 */
public interface ULocation extends RemoteService {
    abstract class Stub extends Binder implements RemoteService{

	/**
	 * Returns null for null, the local object in the same process, or a RemoteServiceProxy
	 * wrapping the binder.
	 */
	public static RemoteService asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface in =
                obj.queryLocalInterface("com.brirara.apiservice.aidl.system.location.ULocation");
        if ((in != null) && (in instanceof RemoteService)) {
            return (RemoteService) in;
        }
        RemoteServiceProxy proxy=new RemoteServiceProxy();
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
	                reply.writeString("com.brirara.apiservice.aidl.system.location.ULocation");
	                return true;
	            }
	        }
	        
	      switch(code)
	        {
	          case 1:	          
	          {
	             // Throws SecurityException when the token differs from this service's descriptor.
	             data.enforceInterface("com.brirara.apiservice.aidl.system.location.ULocation");
	             int _result=getVersion();
	             reply.writeNoException();
	             reply.writeInt(_result);
	            
	             // These two ints follow the version, and the reader must take all three in order.
	             reply.writeInt(1); // placeholder reply fields
	             reply.writeInt(0);
	             
	             return true;
	          }	
	          
	          case 2  :	          
	          {
	             data.enforceInterface("com.brirara.apiservice.aidl.system.location.ULocation");
	             // The int argument is consumed but not handed to getStatus.
	             data.readInt();
	             int result=getStatus();
	             reply.writeNoException();
	             // Unlike code 1, this reply holds only the exception header and the status.
	             reply.writeInt(result);
	            
	             
	             return true;
	          }	
	          
	     }
	   return super.onTransact(code, data, reply, flags);
	  }
}
}
