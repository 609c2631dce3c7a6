/*
 * Serves serial-port calls over Binder. The Stub reads each numbered transaction from the incoming
 * parcel and calls the matching abstract method, which a subclass implements. It then writes an
 * exception header followed by an int result, and some codes append more data. asInterface gives a
 * caller null, the local object, or a USerialPortProxy holding the binder in its remote field.
 * Each reply layout must match, field for field, what the caller reads back.
 */
package com.brirara.apiservice.aidl.serialport;
import android.os.Bundle;
import java.util.List;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import serialportapi.USerialPortProxy;

public interface USerialPort extends IInterface {
    boolean isOpen() throws RemoteException;

    int open() throws RemoteException;
    int close() throws RemoteException;
    int configure(int baudRate, int parity, int dataBits) throws RemoteException;
    int read(byte[] buffer, int timeout) throws RemoteException;
    int write(byte[] bytes, int length) throws RemoteException;
    int available() throws RemoteException;
    int getBaudRate() throws RemoteException;
    int getStatus() throws RemoteException;

    abstract class Stub extends Binder
  implements USerialPort
{
  /**
   * Null binder gives null, a binder from this process gives the local object, and any other
   * binder is wrapped in a proxy.
   */
  public static USerialPort asInterface(IBinder binder)
  {
    if (binder == null)
      return null;
    IInterface localInterface = binder.queryLocalInterface("com.brirara.apiservice.aidl.serialport.USerialPort");
    if ((localInterface != null) && ((localInterface instanceof USerialPort)))
      return (USerialPort)localInterface;
    USerialPortProxy proxy = new USerialPortProxy();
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
    // Codes map as 1 open, 2 close, 3 configure, 4 read, 5 write, 6 available, 7 isOpen, 8
    // getBaudRate and 9 getStatus. This numbering, not the declaration order in the interface, is
    // what both sides must agree on.
    switch (code)
    {
    default:
      // Unknown codes go to Binder, which handles its own system codes and returns false for the
      // rest.
      return super.onTransact(code, data, reply, flags);
    // This is the descriptor query, which carries no interface token, so it is answered without
    // enforceInterface.
    case 1598968902:
      reply.writeString("com.brirara.apiservice.aidl.serialport.USerialPort");
      return true;
    case 1:
      // enforceInterface throws SecurityException when the parcel's token differs from this
      // descriptor, before open runs.
      data.enforceInterface("com.brirara.apiservice.aidl.serialport.USerialPort");
      int openResult = open();
      reply.writeNoException();
      reply.writeInt(openResult);
      return true;
    case 2:
      data.enforceInterface("com.brirara.apiservice.aidl.serialport.USerialPort");
      int closeResult = close();
      reply.writeNoException();
      reply.writeInt(closeResult);
      return true;
    case 3:
      data.enforceInterface("com.brirara.apiservice.aidl.serialport.USerialPort");
      // The three ints are read as baud rate, parity, then data bits, matching configure's
      // parameter order. The sender must write them in that order.
      int baud = data.readInt();
      int parity = data.readInt();
      int dataBits = data.readInt();
      int configureResult = configure(baud, parity, dataBits);
      reply.writeNoException();
      reply.writeInt(configureResult);
      return true;
    case 4:
      data.enforceInterface("com.brirara.apiservice.aidl.serialport.USerialPort");
      // read() fills the caller's array, which goes back to it. The reply layout is exception
      // header, int result, then the array.
      byte[] buffer = data.createByteArray();
      int timeout = data.readInt();
      int readResult = read(buffer, timeout);
      reply.writeNoException();
      reply.writeInt(readResult);
      reply.writeByteArray(buffer);
      return true;
    case 5:
      data.enforceInterface("com.brirara.apiservice.aidl.serialport.USerialPort");
      // The array comes first and the length after it. Both go to write exactly as sent.
      byte[] bytes = data.createByteArray();
      int length = data.readInt();
      int writeResult = write(bytes, length);
      reply.writeNoException();
      reply.writeInt(writeResult);
      return true;
    case 6:
      data.enforceInterface("com.brirara.apiservice.aidl.serialport.USerialPort");
      int availableResult = available();
      reply.writeNoException();
      reply.writeInt(availableResult);
      return true;
    case 7:
      data.enforceInterface("com.brirara.apiservice.aidl.serialport.USerialPort");
      // One int argument is read and dropped; isOpen takes no arguments.
      data.readInt();
      // Booleans travel as int 1 or 0.
      int openFlag = isOpen() ? 1 : 0;
      reply.writeNoException();
      reply.writeInt(openFlag);
      return true;
    case 8:
      data.enforceInterface("com.brirara.apiservice.aidl.serialport.USerialPort");
      int baudRate = getBaudRate();
      reply.writeNoException();
      reply.writeInt(baudRate);
      return true;
    case 9:
    }
    // Only code 9 gets here, because every other code returns inside the switch.
    data.enforceInterface("com.brirara.apiservice.aidl.serialport.USerialPort");
    // Two int arguments are read and dropped before getStatus, which takes none.
    data.readInt();
    data.readInt();
    int status = getStatus();
    reply.writeNoException();
    reply.writeInt(status);
    // A fixed int 1 and a null array follow the status; Parcel writes the null array as length -1.
    reply.writeInt(1);
    reply.writeByteArray(null);
    return true;
  }
}
}
