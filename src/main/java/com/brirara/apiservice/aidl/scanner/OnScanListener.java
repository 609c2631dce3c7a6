package com.brirara.apiservice.aidl.scanner;
import android.os.Bundle;
import java.util.List;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import scannerapi.OnScanListenerProxy;

public interface OnScanListener extends IInterface {
    void onSuccess(String text) throws RemoteException;
    void onError(int error) throws RemoteException;
    void onFinish() throws RemoteException;
    void onCancel() throws RemoteException;

    abstract class Stub extends Binder implements OnScanListener
{
  /**
   * Returns null for a null binder. Returns the local object when the binder lives in this process
   * and implements the interface. Otherwise returns a proxy that forwards each call over the
   * binder.
   */
  public static OnScanListener asInterface(IBinder binder)
  {
    if (binder == null)
      return null;
    IInterface localInterface = binder.queryLocalInterface("com.brirara.apiservice.aidl.scanner.OnScanListener");
    if ((localInterface != null) && ((localInterface instanceof OnScanListener)))
      return (OnScanListener)localInterface;
    OnScanListenerProxy proxy = new OnScanListenerProxy();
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
    switch (code)
    {
    default:
      return super.onTransact(code, data, reply, flags);
    // Descriptor query: replies with the interface name without checking any interface token.
    case 1598968902:
      reply.writeString("com.brirara.apiservice.aidl.scanner.OnScanListener");
      return true;
    case 1:
      // Rejects a parcel whose interface token differs from this descriptor before any argument is
      // read.
      data.enforceInterface("com.brirara.apiservice.aidl.scanner.OnScanListener");
      onSuccess(data.readString());
      reply.writeNoException();

      return true;
    case 2:
      data.enforceInterface("com.brirara.apiservice.aidl.scanner.OnScanListener");
      onError(data.readInt());
      reply.writeNoException();
      return true;

    case 3:
      data.enforceInterface("com.brirara.apiservice.aidl.scanner.OnScanListener");
      onFinish();
      reply.writeNoException();
      return true;

    // Code 4 leaves the switch and uses the shared return true below.
    case 4:
      data.enforceInterface("com.brirara.apiservice.aidl.scanner.OnScanListener");
      onCancel();
      reply.writeNoException();
    }
    return true;
  }
}
}
