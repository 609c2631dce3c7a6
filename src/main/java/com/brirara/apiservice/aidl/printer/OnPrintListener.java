/*
 * Defines a two-method print callback that can cross process boundaries over Android binder.
 * Stub.asInterface turns an IBinder into either the in-process listener or an OnPrintListenerProxy
 * that parcels each call, and Stub.onTransact unpacks incoming parcels and invokes the concrete
 * subclass's method.
 */
package com.brirara.apiservice.aidl.printer;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import android.os.IInterface;

/**
 * Callback contract carried across the binder by OnPrintListener.Stub and OnPrintListenerProxy.
 */
public interface OnPrintListener extends IInterface {
   /**
    * Carried as transaction code 2, with the error as the only int in the parcel.
    */
   void onError(int error);

   void onFinish();

abstract class Stub extends Binder implements OnPrintListener {
   private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.printer.OnPrintListener";
   /**
    * These codes must match the literals in onTransact and in OnPrintListenerProxy, or a finish
    * would be routed to onError.
    */
   static final int TRANSACTION_onError = 2;
   static final int TRANSACTION_onFinish = 1;

   public static OnPrintListener asInterface(IBinder binder) {
      if (binder == null) {
         return null;
      } else {
         // When the binder lives in this process, the object itself is returned and calls skip
         // parceling.
         IInterface local = binder.queryLocalInterface("com.brirara.apiservice.aidl.printer.OnPrintListener");
         if (local != null && local instanceof OnPrintListener) {
            return (OnPrintListener)local;
         }
         OnPrintListenerProxy proxy = new OnPrintListenerProxy();
         proxy.binder = binder;
         return proxy;
      }
   }

   public IBinder asBinder() {
      return this;
   }

   public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      if (code != 1) {
         if (code != 2) {
            // 1598968902 is IBinder.INTERFACE_TRANSACTION; the reply is the descriptor string, so
            // callers can check which interface the binder serves.
            if (code != 1598968902) {
               return super.onTransact(code, data, reply, flags);
            } else {
               reply.writeString("com.brirara.apiservice.aidl.printer.OnPrintListener");
               return true;
            }
         } else {
            data.enforceInterface("com.brirara.apiservice.aidl.printer.OnPrintListener");
            this.onError(data.readInt());
            reply.writeNoException();
            return true;
         }
      } else {
         data.enforceInterface("com.brirara.apiservice.aidl.printer.OnPrintListener");
         this.onFinish();
         reply.writeNoException();
         return true;
      }
   }
}
}
