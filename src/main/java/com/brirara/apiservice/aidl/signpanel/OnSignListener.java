/*
 * Receives signing callbacks over Binder. The Stub turns transactions 1 to 4 into onSuccess,
 * onCancel, onFinish and onError, which a subclass implements, and replies with only the exception
 * header. asInterface gives a caller null, the local listener, or an OnSignListenerProxy around a
 * remote binder.
 */
package com.brirara.apiservice.aidl.signpanel;
import android.os.Bundle;
import java.util.List;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import signpanelapi.OnSignListenerProxy;

public interface OnSignListener extends IInterface {
    void onSuccess(byte[] signature) throws RemoteException;
    void onCancel() throws RemoteException;
    void onFinish() throws RemoteException;
    void onError(int error) throws RemoteException;

    abstract class Stub extends Binder
  implements OnSignListener
{
  /**
   * Returns null, the in-process object, or a proxy around the remote binder, in that order of
   * checks.
   */
  public static OnSignListener asInterface(IBinder binder)
  {
    if (binder == null)
      return null;
    IInterface localInterface = binder.queryLocalInterface("com.brirara.apiservice.aidl.signpanel.OnSignListener");
    if ((localInterface != null) && ((localInterface instanceof OnSignListener)))
      return (OnSignListener)localInterface;
    OnSignListenerProxy proxy = new OnSignListenerProxy();
    proxy.remote = binder;
    return proxy;
  }

  @Override
  public final IBinder asBinder()
  {
    return this;
  }

  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    // Codes map as 1 success, 2 cancel, 3 finish and 4 error, and the sender must use the same
    // numbers.
    switch (code)
    {
    default:
      return super.onTransact(code, data, reply, flags);
    // The descriptor query carries no interface token, so it is answered without enforceInterface.
    case 1598968902:
      reply.writeString("com.brirara.apiservice.aidl.signpanel.OnSignListener");
      return true;
    case 1:
      data.enforceInterface("com.brirara.apiservice.aidl.signpanel.OnSignListener");
      // The signature arrives as one byte array. A length of -1 in the parcel makes
      // createByteArray return null, so onSuccess can receive null.
      onSuccess(data.createByteArray());
      reply.writeNoException();
      return true;
    case 2:
      data.enforceInterface("com.brirara.apiservice.aidl.signpanel.OnSignListener");
      onCancel();
      reply.writeNoException();
      return true;
    case 3:
      data.enforceInterface("com.brirara.apiservice.aidl.signpanel.OnSignListener");
      onFinish();
      reply.writeNoException();
      return true;
    case 4:
    }
    // Only code 4 gets here, because every other code returns inside the switch.
    data.enforceInterface("com.brirara.apiservice.aidl.signpanel.OnSignListener");
    // The error code is the single int argument and is passed on unchanged.
    onError(data.readInt());
    reply.writeNoException();
    return true;
  }
}
}
