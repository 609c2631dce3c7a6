package com.brirara.apiservice.aidl.signpanel;
import java.util.List;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import signpanelapi.USignPanelProxy;

public interface USignPanel extends IInterface {
    boolean isReady() throws RemoteException;
    boolean isSigning() throws RemoteException;
    boolean isConnected() throws RemoteException;

    void close() throws RemoteException;
    void startSigning(Bundle options, OnSignListener listener) throws RemoteException;

    abstract class Stub extends Binder
  implements USignPanel
{
  /**
   * Null binder gives null, a binder from this process gives the local object, and any other
   * binder is wrapped in a proxy.
   */
  public static USignPanel asInterface(IBinder binder)
  {
    if (binder == null)
      return null;
    IInterface localInterface = binder.queryLocalInterface("com.brirara.apiservice.aidl.signpanel.USignPanel");
    if ((localInterface != null) && ((localInterface instanceof USignPanel)))
      return (USignPanel)localInterface;
    USignPanelProxy proxy = new USignPanelProxy();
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
    case 1598968902:
      reply.writeString("com.brirara.apiservice.aidl.signpanel.USignPanel");
      return true;
    case 1:
      data.enforceInterface("com.brirara.apiservice.aidl.signpanel.USignPanel");
      // Booleans travel as int 1 or 0.
      int ready = isReady() ? 1 : 0;
      reply.writeNoException();
      reply.writeInt(ready);
      return true;
    case 2:
      data.enforceInterface("com.brirara.apiservice.aidl.signpanel.USignPanel");
      close();
      reply.writeNoException();
      return true;
    case 3:
      data.enforceInterface("com.brirara.apiservice.aidl.signpanel.USignPanel");
      data.readInt();
      data.readInt();
      int signing = isSigning() ? 1 : 0;
      reply.writeNoException();
      reply.writeInt(signing);
      return true;
    case 4:
      data.enforceInterface("com.brirara.apiservice.aidl.signpanel.USignPanel");
      data.readInt();
      int connected = isConnected() ? 1 : 0;
      reply.writeNoException();
      reply.writeInt(connected);
      // Two fixed ints, 1 then 0, follow the connection flag, so the caller reads three ints in
      // this order.
      reply.writeInt(1);
      reply.writeInt(0);
      return true;
    case 5:
    }
    // Only code 5 gets here, because every other code returns inside the switch.
    data.enforceInterface("com.brirara.apiservice.aidl.signpanel.USignPanel");
    // The bundle and listener are read from the parcel and passed on
    Bundle options = null;
    if (data.readInt() != 0)
      options = Bundle.CREATOR.createFromParcel(data);
    // The binder follows the optional bundle, so the flag, bundle, binder order must match what
    // the caller wrote.
    startSigning(options, OnSignListener.Stub.asInterface(data.readStrongBinder()));
    reply.writeNoException();
    return true;
  }
}
}
