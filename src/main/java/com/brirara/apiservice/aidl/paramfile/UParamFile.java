package com.brirara.apiservice.aidl.paramfile;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import paramfile.ParamFile;
import paramfile.ParamFileProxy;

/**
 * Server-side dispatcher for the UParamFile descriptor. Subclasses supply isValid, isLoaded,
 * isWritable and getParam.
 */
public interface UParamFile extends ParamFile {
    abstract class Stub extends Binder implements ParamFile {
   /**
    * Returns null for a null binder. Returns the local object when queryLocalInterface finds a
    * ParamFile in this process. Otherwise wraps the binder in a ParamFileProxy.
    */
   public static ParamFile asInterface(IBinder binder) {
      if (binder == null) {
         return null;
      } else {
         IInterface local = binder.queryLocalInterface("com.brirara.apiservice.aidl.paramfile.UParamFile");
         if (local != null && local instanceof ParamFile) {
            return (ParamFile)local;
         }
         ParamFileProxy proxy = new ParamFileProxy();
         proxy.binder = binder;
         return proxy;
      }
   }

   /**
    * Each branch checks the interface token first, then reads arguments in exactly the order the
    * caller wrote them.
    */
   public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      if (code != 1) {
         if (code != 2) {
            if (code != 3) {
               if (code != 4) {
                  // 1598968902 is IBinder.INTERFACE_TRANSACTION. The reply carries only the
                  // descriptor, with no exception header.
                  if (code != 1598968902) {
                     return super.onTransact(code, data, reply, flags);
                  } else {
                     reply.writeString("com.brirara.apiservice.aidl.paramfile.UParamFile");
                     return true;
                  }
               } else {
                  data.enforceInterface("com.brirara.apiservice.aidl.paramfile.UParamFile");
                  String name = data.readString();
                  // This second string is read and its value ignored; getParam receives only the
                  // first.
                  data.readString();
                  String value = this.getParam(name);
                  reply.writeNoException();
                  reply.writeString(value);
                  return true;
               }
            } else {
               data.enforceInterface("com.brirara.apiservice.aidl.paramfile.UParamFile");
               // The string and int are consumed but not passed to isWritable.
               data.readString();
               data.readInt();
               boolean writable = this.isWritable();
               reply.writeNoException();
               // Booleans travel as an int, 1 for true and 0 for false.
               reply.writeInt(writable ? 1 : 0);
               return true;
            }
         } else {
            data.enforceInterface("com.brirara.apiservice.aidl.paramfile.UParamFile");
            boolean loaded = this.isLoaded();
            reply.writeNoException();
            reply.writeInt(loaded ? 1 : 0);
            return true;
         }
      } else {
         data.enforceInterface("com.brirara.apiservice.aidl.paramfile.UParamFile");
         boolean valid = this.isValid();
         reply.writeNoException();
         reply.writeInt(valid ? 1 : 0);
         return true;
      }
   }

   public final IBinder asBinder() {
      return this;
   }
}
}
