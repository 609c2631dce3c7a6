/*
 * Client side of OnPrintListener: each call writes the interface token and its arguments into
 * pooled Parcels, makes a synchronous transact on the held binder, and rethrows any exception the
 * receiver reported. The binder field must be set, as Stub.asInterface does, before any call.
 */
package com.brirara.apiservice.aidl.printer;

import android.os.IBinder;
import android.os.Parcel;

public final class OnPrintListenerProxy implements OnPrintListener {
   public IBinder binder;

   public final IBinder asBinder() {
      return this.binder;
   }

   public final void onError(int error) {
      try {
         Parcel data = Parcel.obtain();
         Parcel reply = Parcel.obtain();

         try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.printer.OnPrintListener");
            data.writeInt(error);
            // Flags 0 makes this a blocking two-way call, so the reply exists and readException
            // can surface an exception written by the receiving onTransact.
            this.binder.transact(2, data, reply, 0);
            reply.readException();
         } finally {
            reply.recycle();
            data.recycle();
         }
      } catch (Throwable thrown) {
         // A RemoteException from transact leaves unchecked, because the interface methods declare
         // none.
         throw sneakyThrow(thrown);
      }
   }

   public final void onFinish() {
      try {
         Parcel data = Parcel.obtain();
         Parcel reply = Parcel.obtain();

         try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.printer.OnPrintListener");
            this.binder.transact(1, data, reply, 0);
            reply.readException();
         } finally {
            reply.recycle();
            data.recycle();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
