package com.brirara.apiservice.aidl.system.keyboard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import keyboard.KeyboardProxy;
import keyboard.KeyboardService;

/**
 * Dispatches by transact code: 1 getKeyboardType, 2 setKeyboardEnabled, 3 isNavigationBarEnabled,
 * 4 getKeyboardMode, 5 getKeyboardStatus, 6 getKeyboardLayout.
 */
public interface UKeyboard extends KeyboardService {
    abstract class Stub extends Binder implements KeyboardService{

	/**
	 * A null binder gives null; an in-process service is returned as is, and anything else gets a
	 * KeyboardProxy.
	 */
	public static KeyboardService asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface in =
                obj.queryLocalInterface("com.brirara.apiservice.aidl.system.keyboard.UKeyboard");
        if ((in != null) && (in instanceof KeyboardService)) {
            return (KeyboardService) in;
        }
        KeyboardProxy proxy=new KeyboardProxy();
        proxy.binder = obj;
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
	            // Answered without a token check, since descriptor queries carry none.
	            case INTERFACE_TRANSACTION:
	            {
	                reply.writeString("com.brirara.apiservice.aidl.system.keyboard.UKeyboard");
	                return true;
	            }
	        }
	        
	      switch(code)
	        {
	          case 3:	          
	          {
	             data.enforceInterface("com.brirara.apiservice.aidl.system.keyboard.UKeyboard");
	             int result=isNavigationBarEnabled();
	             reply.writeNoException();
	             reply.writeInt(result);
	            
	             // The reply is the result, then int 1, then int 0; the caller reads them in this
	             // order.
	             reply.writeInt(1); // placeholder reply fields
	             reply.writeInt(0);
	             return true;
	          }	
	          case 2:	          
	          {
	             data.enforceInterface("com.brirara.apiservice.aidl.system.keyboard.UKeyboard");
	             // Booleans travel as ints: any nonzero value means enabled, 0 means disabled.
	             boolean enabled = data.readInt()!=0;
	             int result=setKeyboardEnabled(enabled);
	             reply.writeNoException();
	             reply.writeInt(result);
	        
	             return true;
	          }	
	          
	          case 6  :	          
	          {
	             data.enforceInterface("com.brirara.apiservice.aidl.system.keyboard.UKeyboard");
	             // The int argument is read past and dropped; getKeyboardLayout takes no
	             // parameter.
	             data.readInt();
	             int result=getKeyboardLayout();
	             reply.writeNoException();
	             reply.writeInt(result);
	             return true;
	          }	
	          
	          case 4  :	          
	          {
	             data.enforceInterface("com.brirara.apiservice.aidl.system.keyboard.UKeyboard");
	             data.readInt();
	             int result=getKeyboardMode();
	             reply.writeNoException();
	             reply.writeInt(result);
	             return true;
	          }
	          
	          case 1   :	          
	          {
	             data.enforceInterface("com.brirara.apiservice.aidl.system.keyboard.UKeyboard");
	             int result=getKeyboardType();
	             reply.writeNoException();
	             reply.writeInt(result);
	             
	             reply.writeInt(1); // placeholder reply fields
	             reply.writeInt(0);
	             return true;
	          }	
	          
	          case 5   :	          
	          {
	              data.enforceInterface("com.brirara.apiservice.aidl.system.keyboard.UKeyboard");
	              int result=getKeyboardStatus();
	              reply.writeNoException();
	              reply.writeInt(result);	             
	              reply.writeInt(1); // placeholder reply fields
	              reply.writeInt(0);
	              return true;
	          }	
	          
	     }
	   // Codes outside 1 to 6 go to Binder, which returns false for unknown ones.
	   return super.onTransact(code, data, reply, flags);
	  }
}
}
