package com.brirara.apiservice.aidl.system.fam;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;

import fam.RemoteServiceProxy;
import fam.RemoteService;

/**
 * Transact code 1 = getVersion
 * Transact code 2 = getCardCount
 * Transact code 3 = getSlot
 * Transact code 4 = getMode
 * Transact code 5 = getStatus
 */
public interface UFam extends RemoteService {
    abstract class Stub extends Binder implements RemoteService{

	/**
	 * A null binder gives null; a service in the same process is returned directly, and any other
	 * binder is wrapped in a proxy that marshals each call.
	 */
	public static RemoteService asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        // This descriptor must equal the ones in INTERFACE_TRANSACTION and enforceInterface below.
        IInterface in =
                obj.queryLocalInterface("com.brirara.apiservice.aidl.system.fam.UFam");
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
	            // Descriptor queries carry no interface token, so they are answered before any
	            // token check.
	            case INTERFACE_TRANSACTION:
	            {
	                reply.writeString("com.brirara.apiservice.aidl.system.fam.UFam");
	                return true;
	            }
	        }
	        
	      switch(code)
	        {
	          case 1:	          
	          {
	             // Fails with SecurityException if the caller wrote a different descriptor.
	             data.enforceInterface("com.brirara.apiservice.aidl.system.fam.UFam");
	             int _result=getVersion();
	             // The caller reads the exception header before the result, so this order is
	             // fixed.
	             reply.writeNoException();
	             reply.writeInt(_result);
	            
	             reply.writeInt(1); // placeholder reply fields
	             // A null string is written as length -1 and reads back as null.
	             reply.writeString(null);
	             
	             return true;
	          }	
	          
	          case 2 : 
	          {
	            data.enforceInterface("com.brirara.apiservice.aidl.system.fam.UFam");	       
	            int result = getCardCount();
	            reply.writeNoException();
	            reply.writeInt(result);
	            
	            reply.writeInt(1); // placeholder reply fields
	            reply.writeString(null);
	            reply.writeString(null);
	            reply.writeString(null);
	            return true;
	        }
	        
	          case 5 : 
	          {
	          	data.enforceInterface("com.brirara.apiservice.aidl.system.fam.UFam");	    
	          	int _result = getStatus();
	          	reply.writeNoException();
	            reply.writeInt(_result);	            
	            reply.writeInt(1); // placeholder reply fields
	            reply.writeString(null);
	          	return true;
	          }   
	          
	          case 4 : 
	          {
	          	data.enforceInterface("com.brirara.apiservice.aidl.system.fam.UFam");
	          	ArrayList modeList = new ArrayList<>();           
	            int result = getMode();
	            reply.writeNoException();
	            reply.writeInt(result);
	            // With the list empty, only a count of 0 is written.
	            reply.writeTypedList(modeList);	
	            return true;
	          }	
	          
	          case 3 : 
	          {
	          	data.enforceInterface("com.brirara.apiservice.aidl.system.fam.UFam");
	          	int index = getSlot();
	          	reply.writeNoException();
	          	reply.writeInt(index);
	          	reply.writeInt(1); // placeholder reply fields
	            reply.writeString(null);
	            reply.writeString(null);
	            reply.writeString(null);
	            reply.writeInt(0);
	          	return true;
	          }  
	     }
		 
    	return super.onTransact(code, data, reply, flags);
	  }
}
}
