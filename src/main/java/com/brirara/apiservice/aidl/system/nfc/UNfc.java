package com.brirara.apiservice.aidl.system.nfc;
import android.os.Bundle;
import java.util.List;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import nfc.UNfcProxy;

/**
 * Transact code 1 = getNfcStatus
 * Transact code 2 = setNfcStatus
 */
public interface UNfc extends IInterface {
    int getNfcStatus() throws RemoteException;
    int setNfcStatus() throws RemoteException;

    abstract class Stub extends Binder implements UNfc {

	/**
	 * Yields null for a null binder, the local UNfc in-process, else a UNfcProxy around the
	 * binder.
	 */
	public static UNfc asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface in =
                obj.queryLocalInterface("com.brirara.apiservice.aidl.system.nfc.UNfc");
        if ((in != null) && (in instanceof UNfc)) {
            return (UNfc) in;
        }
        UNfcProxy proxy=new UNfcProxy();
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
	                // Replying with the descriptor lets a client confirm which interface the
	                // binder implements.
	                reply.writeString("com.brirara.apiservice.aidl.system.nfc.UNfc");
	                return true;
	            }
	        }
	        
	      switch(code)
	        {
	          case 1:	          
	          {
	             data.enforceInterface("com.brirara.apiservice.aidl.system.nfc.UNfc");
	             int result=getNfcStatus();
	             reply.writeNoException();
	             reply.writeInt(result);
	            
	             reply.writeInt(1); // placeholder reply fields
	             reply.writeInt(0);
	             
	             return true;
	          }	
	          
	          case 2  :	          
	          {
	             data.enforceInterface("com.brirara.apiservice.aidl.system.nfc.UNfc");
	             // The int argument is read, but setNfcStatus takes none, so its value has no
	             // effect.
	             data.readInt();
	             int result=setNfcStatus();
	             reply.writeNoException();
	             // Only the status follows the exception header; code 1 adds two more ints.
	             reply.writeInt(result);
	            
	             
	             return true;
	          }	
	          
	     }
	   return super.onTransact(code, data, reply, flags);
	  }
}
}
