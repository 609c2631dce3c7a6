/*
 * Serves the UAT1608Reader descriptor on the binder side. asInterface turns an IBinder into a
 * UAT1608Reader, returning a same-process object as is or wrapping a remote one in a
 * UAT1608ReaderProxy. onTransact checks the interface token, takes each request's arguments off
 * the parcel in a fixed order, and calls the matching no-argument method. It then writes the
 * no-exception header, the int result and a fixed tail that depends on the code. The sender's
 * write order and the proxy's read order have to match these per-code layouts exactly, or every
 * later value is misread.
 */
package com.brirara.apiservice.aidl.icreader;
import android.os.Bundle;
import java.util.List;

import cardreader.UAT1608ReaderProxy;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder-side base for UAT1608Reader: codes 1 to 17 run the abstract methods in switch order, and
 * any other code falls to Binder's default handling.
 */
public interface UAT1608Reader extends IInterface {
    /**
     * Declaration order matches the transaction codes, so getStatus is code 1, write is code 3 and
     * getData is code 17. Inserting a method without renumbering the switch would call the wrong
     * method for a code.
     */
    int getStatus() throws RemoteException;
    int getVersion() throws RemoteException;
    int write() throws RemoteException;
    int erase() throws RemoteException;
    int getCount() throws RemoteException;
    int read() throws RemoteException;
    int verify() throws RemoteException;
    int getType() throws RemoteException;
    int getSlot() throws RemoteException;
    int getIndex() throws RemoteException;
    int getPower() throws RemoteException;
    int getLength() throws RemoteException;
    int calibrate() throws RemoteException;
    int getFlags() throws RemoteException;
    int compare() throws RemoteException;
    int getMode() throws RemoteException;
    int getData() throws RemoteException;

    /**
     * A concrete subclass supplies all seventeen methods, and the same object acts as the binder
     * that receives transactions.
     */
    abstract class Stub extends Binder implements UAT1608Reader {
    public static UAT1608Reader asInterface(IBinder iBinder) {
        // Callers get null back for a null binder and must check it before making any call.
        if (iBinder == null) {
            return null;
        }
        // Same-process callers get the object itself and skip parceling; a remote binder is
        // wrapped in a proxy.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.brirara.apiservice.aidl.icreader.UAT1608Reader");
        // A local object of some other type fails the instanceof test and is treated like a remote
        // binder, so it gets a proxy.
        if (queryLocalInterface != null && queryLocalInterface instanceof UAT1608Reader) {
            return (UAT1608Reader) queryLocalInterface;
        }
        // No proxy is cached, so each call with a remote binder builds a new one whose remote
        // field points at that binder.
        UAT1608ReaderProxy proxy = new UAT1608ReaderProxy();
        proxy.remote = iBinder;
        return proxy;
    }

    // Request arguments are read from the parcel and discarded.
    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        // INTERFACE_TRANSACTION is answered before the switch with the descriptor, without
        // enforceInterface.
        if (code != 1598968902) {
            switch (code) {
                case 1:
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UAT1608Reader");
                    // The int is consumed but never passed on, because getStatus takes no
                    // parameters.
                    parcel.readInt();
                    int status = getStatus();
                    reply.writeNoException();
                    reply.writeInt(status);
                    // After the result come the int 1 and a null byte array written as length -1;
                    // the proxy reads them in that order.
                    reply.writeInt(1);
                    reply.writeByteArray(null);
                    return true;
                case 2:
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UAT1608Reader");
                    // Code 2 reads nothing after the token and replies with the result alone.
                    int version = getVersion();
                    reply.writeNoException();
                    reply.writeInt(version);
                    return true;
                case 3:
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UAT1608Reader");
                    parcel.readInt();
                    // createByteArray reads a length and then that many bytes, and a length of -1
                    // yields null.
                    parcel.createByteArray();
                    int write = write();
                    reply.writeNoException();
                    reply.writeInt(write);
                    reply.writeInt(1);
                    // Write replies with the result, then 1, then 0; codes 5, 8, 11 and 13 use the
                    // same three-int layout.
                    reply.writeInt(0);
                    return true;
                case 4:
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UAT1608Reader");
                    // Erase takes the same int and byte array as write, but its reply is only the
                    // result, with no trailing 1 and 0.
                    parcel.readInt();
                    parcel.createByteArray();
                    int erase = erase();
                    reply.writeNoException();
                    reply.writeInt(erase);
                    return true;
                case 5:
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UAT1608Reader");
                    parcel.readInt();
                    // Code 5 takes one int and no array, yet replies in write's three-int layout.
                    int count = getCount();
                    reply.writeNoException();
                    reply.writeInt(count);
                    reply.writeInt(1);
                    reply.writeInt(0);
                    return true;
                case 6:
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UAT1608Reader");
                    parcel.readInt();
                    // Code 6 takes two ints and no byte array.
                    parcel.readInt();
                    // Neither int reaches read(). The reply is result, 1, then length -1 for the
                    // null array, the same as code 1.
                    int read = read();
                    reply.writeNoException();
                    reply.writeInt(read);
                    reply.writeInt(1);
                    reply.writeByteArray(null);
                    return true;
                case 7:
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UAT1608Reader");
                    parcel.readInt();
                    parcel.createByteArray();
                    int verify = verify();
                    reply.writeNoException();
                    // Verify reads an int and an array and returns only the result, as erase does.
                    reply.writeInt(verify);
                    return true;
                case 8:
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UAT1608Reader");
                    // Unlike the 1604 reader, code 8 here takes no arguments and replies with
                    // three ints.
                    int type = getType();
                    reply.writeNoException();
                    reply.writeInt(type);
                    reply.writeInt(1);
                    reply.writeInt(0);
                    return true;
                case 9:
                    // Codes 9 and 10 each take one int and reply with the result alone.
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UAT1608Reader");
                    parcel.readInt();
                    int slot = getSlot();
                    reply.writeNoException();
                    reply.writeInt(slot);
                    return true;
                case 10:
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UAT1608Reader");
                    parcel.readInt();
                    int index = getIndex();
                    reply.writeNoException();
                    reply.writeInt(index);
                    return true;
                case 11:
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UAT1608Reader");
                    // getPower reads nothing but still replies with result, 1, 0.
                    int power = getPower();
                    reply.writeNoException();
                    reply.writeInt(power);
                    reply.writeInt(1);
                    reply.writeInt(0);
                    return true;
                case 12:
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UAT1608Reader");
                    // Code 12 has the smallest layout in the switch: no arguments and a bare
                    // result.
                    int length = getLength();
                    reply.writeNoException();
                    reply.writeInt(length);
                    return true;
                case 13:
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UAT1608Reader");
                    // Here the byte array precedes the binder, so a sender that puts the binder
                    // first would have its data misread.
                    parcel.createByteArray();
                    // The binder is read and wrapped as a GcCalculator; a null binder yields null
                    // rather than an error.
                    GcCalculator.Stub.asInterface(parcel.readStrongBinder());
                    // The wrapped calculator is dropped, so calibrate runs the same whether the
                    // binder was null or not.
                    int calibrate = calibrate();
                    reply.writeNoException();
                    reply.writeInt(calibrate);
                    reply.writeInt(1);
                    reply.writeInt(0);
                    return true;
                case 14:
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UAT1608Reader");
                    // This is the longest reply in the class: result, 1, 0, 1, then a null byte
                    // array, all read by the proxy in this order.
                    int flagsResult = getFlags();
                    reply.writeNoException();
                    // This is named flagsResult so it doesn't clash with the onTransact parameter
                    // flags, which is later passed to super.
                    reply.writeInt(flagsResult);
                    reply.writeInt(1);
                    reply.writeInt(0);
                    reply.writeInt(1);
                    reply.writeByteArray(null);
                    return true;
                case 15:
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UAT1608Reader");
                    // For example, a compare request carries an int, then array A, then array B,
                    // and none of them reaches compare().
                    parcel.readInt();
                    // Code 15 takes an int and then two byte arrays, in that order.
                    parcel.createByteArray();
                    parcel.createByteArray();
                    int compare = compare();
                    reply.writeNoException();
                    reply.writeInt(compare);
                    return true;
                case 16:
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UAT1608Reader");
                    // Codes 11, 12, 14 and 16 take nothing after the interface token.
                    int mode = getMode();
                    reply.writeNoException();
                    reply.writeInt(mode);
                    return true;
                case 17:
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UAT1608Reader");
                    parcel.readInt();
                    parcel.createByteArray();
                    // getData takes an int and an array and replies like code 1: result, 1, then
                    // length -1.
                    int data = getData();
                    reply.writeNoException();
                    reply.writeInt(data);
                    reply.writeInt(1);
                    reply.writeByteArray(null);
                    return true;
                default:
                    // Unknown codes go to Binder's default handling, which returns false for codes
                    // it doesn't handle itself.
                    return super.onTransact(code, parcel, reply, flags);
            }
        }
        // The descriptor reply has no no-exception header, since the caller reads only a string
        // here.
        reply.writeString("com.brirara.apiservice.aidl.icreader.UAT1608Reader");
        return true;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        // Returning this lets asInterface's queryLocalInterface path hand a same-process caller
        // this object itself.
        return this;
    }
}
}
