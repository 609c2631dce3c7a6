package com.brirara.apiservice.aidl.pinpad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import pinpad.PinEntryListener;
import pinpad.PinEntryListenerProxy;

/**
 * Receives pin entry callbacks. The constructor registers this object under its descriptor, so
 * asInterface in the same process returns it directly.
 */
public interface OnPinEntryListener extends PinEntryListener {
    abstract class Stub extends Binder implements PinEntryListener {
   public Stub() {
      this.attachInterface(this, "com.brirara.apiservice.aidl.pinpad.OnPinEntryListener");
   }

   public static PinEntryListener asInterface(IBinder binder) {
      if (binder == null) {
         return null;
      } else {
         // A local binder yields this stub; a remote one is wrapped in a PinEntryListenerProxy.
         IInterface local = binder.queryLocalInterface("com.brirara.apiservice.aidl.pinpad.OnPinEntryListener");
         if (local != null && local instanceof PinEntryListener) {
            return (PinEntryListener)local;
         }
         PinEntryListenerProxy proxy = new PinEntryListenerProxy();
         proxy.binder = binder;
         return proxy;
      }
   }

   public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      if (code != 1) {
         if (code != 2) {
            if (code != 3) {
               if (code != 4) {
                  switch(code) {
                  // INTERFACE_TRANSACTION answers with the descriptor only.
                  case 1598968902:
                     reply.writeString("com.brirara.apiservice.aidl.pinpad.OnPinEntryListener");
                     return true;
                  default:
                     return super.onTransact(code, data, reply, flags);
                  }
               } else {
                  data.enforceInterface("com.brirara.apiservice.aidl.pinpad.OnPinEntryListener");
                  this.onError(data.readInt());
                  reply.writeNoException();
                  return true;
               }
            } else {
               data.enforceInterface("com.brirara.apiservice.aidl.pinpad.OnPinEntryListener");
               this.onCancel();
               reply.writeNoException();
               return true;
            }
         } else {
            data.enforceInterface("com.brirara.apiservice.aidl.pinpad.OnPinEntryListener");
            // The byte array is read before the flag; swapping these reads would misparse the
            // parcel.
            byte[] input = data.createByteArray();
            boolean flag;
            // Any non-zero int counts as true, not just 1.
            if (data.readInt() != 0) {
               flag = true;
            } else {
               flag = false;
            }

            this.onConfirm(input, flag);
            reply.writeNoException();
            return true;
         }
      } else {
         data.enforceInterface("com.brirara.apiservice.aidl.pinpad.OnPinEntryListener");
         // Java evaluates arguments left to right, so the first int read becomes onInput's
         // first argument.
         this.onInput(data.readInt(), data.readInt());
         reply.writeNoException();
         return true;
      }
   }

   public final IBinder asBinder() {
      return this;
   }
}
}
