/*
 * Drives a serial port owned by another process through a binder, with nine calls on transaction
 * codes 1 to 9. Each call writes the token and its arguments, transacts synchronously, rethrows
 * any exception the service reports and then reads an int reply; isOpen turns that int into a
 * boolean. read alone also copies data back into the caller's array. remote must be set first.
 */
package serialportapi;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.brirara.apiservice.aidl.serialport.USerialPort;
import java.util.List;

/**
 * Client side of "com.brirara.apiservice.aidl.serialport.USerialPort": each call writes the interface token and its arguments in the order
 * USerialPort.Stub reads them, and transacts with that call's code. remote must be set first.
 */
public final class USerialPortProxy implements USerialPort {
    /**
     * Binder of the serial port service, returned by asBinder; while it is null, each call throws
     * NullPointerException at transact, and finally still recycles both parcels.
     */
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /**
     * Codes 1 and 2 (open, close) send only the token and return the service's int as it is.
     */
    @Override
    public int open() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.serialport.USerialPort");
            remote.transact(1, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int close() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.serialport.USerialPort");
            remote.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * The ints go out as baudRate, parity, dataBits, the order the stub reads them; a swap would
     * not fail, it would configure different values.
     */
    @Override
    public int configure(int baudRate, int parity, int dataBits) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.serialport.USerialPort");
            data.writeInt(baudRate);
            data.writeInt(parity);
            data.writeInt(dataBits);
            remote.transact(3, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * The buffer travels both ways: its bytes and length are sent, and after the status the
     * reply's array is copied into buffer in place. Parcel.readByteArray throws if that array's
     * length differs from buffer.length.
     */
    @Override
    public int read(byte[] buffer, int timeout) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.serialport.USerialPort");
            data.writeByteArray(buffer);
            data.writeInt(timeout);
            remote.transact(4, data, reply, 0);
            reply.readException();
            int result = reply.readInt();
            // This comes after the status int because the stub writes the status first.
            reply.readByteArray(buffer);
            return result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * The whole array is sent, with length as its own int after it; nothing here trims the array
     * to length.
     */
    @Override
    public int write(byte[] bytes, int length) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.serialport.USerialPort");
            data.writeByteArray(bytes);
            data.writeInt(length);
            remote.transact(5, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int available() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.serialport.USerialPort");
            remote.transact(6, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 7 sends one int 0 after the token; any nonzero reply, such as 1 or -1, returns true.
     */
    @Override
    public boolean isOpen() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.serialport.USerialPort");
            data.writeInt(0);
            remote.transact(7, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getBaudRate() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.serialport.USerialPort");
            remote.transact(8, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 9 sends two ints 0 after the token and returns the service's int unchanged.
     */
    @Override
    public int getStatus() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.serialport.USerialPort");
            data.writeInt(0);
            data.writeInt(0);
            remote.transact(9, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
