package com.brirara.apiservice.aidl.scanner;
import java.util.List;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import scannerapi.UScannerProxy;

public interface UScanner extends IInterface {
    void startScan(Bundle options, OnScanListener listener) throws RemoteException;
    void stopScan() throws RemoteException;

    abstract class Stub extends Binder
  implements UScanner
{
  /**
   * Gives back the local object when caller and service share a process. Otherwise it wraps the
   * binder in a proxy; a null binder gives null.
   */
  public static UScanner asInterface(IBinder binder)
  {
    if (binder == null)
      return null;
    IInterface localInterface = binder.queryLocalInterface("com.brirara.apiservice.aidl.scanner.UScanner");
    if ((localInterface != null) && ((localInterface instanceof UScanner)))
      return (UScanner)localInterface;
    UScannerProxy proxy = new UScannerProxy();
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
    // Descriptor query, answered without enforcing the interface token.
    case 1598968902:
      reply.writeString("com.brirara.apiservice.aidl.scanner.UScanner");
      return true;
    case 1:
      data.enforceInterface("com.brirara.apiservice.aidl.scanner.UScanner");
      // The bundle and listener are read from the parcel and passed on
      Bundle options = null;
      if (data.readInt() != 0)
        options = Bundle.CREATOR.createFromParcel(data);
      // The binder follows the optional bundle, so the flag, bundle, binder order must match what
      // the caller wrote.
      startScan(options, OnScanListener.Stub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      return true;
    case 2:
    }
    // Only code 2 gets here, because every other code returns inside the switch.
    data.enforceInterface("com.brirara.apiservice.aidl.scanner.UScanner");
    stopScan();
    reply.writeNoException();
    return true;
  }
}
}
