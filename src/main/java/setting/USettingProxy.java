/*
 * Calls the device service's setting interface over a binder, one method per transaction code from
 * 1 to 26. Each transaction method takes two pooled parcels, writes the interface token and any
 * arguments, and transacts synchronously. It then lets readException rethrow a failure reported by
 * the service, reads the int result and recycles both parcels in finally. Several calls send fixed
 * zeros or null strings rather than caller values. getStringValue alone reads more than the int,
 * copying an optional string into its OutString. remote must be assigned before the first call.
 */
package setting;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;
import app.values.OutString;

/**
 * Client side of "com.brirara.apiservice.aidl.system.setting.USetting": each call writes the interface token and its arguments in the order
 * USetting.Stub reads them, and transacts with that call's code. remote must be set first.
 */
public final class USettingProxy implements IUSetting {
    /**
     * Binder of the setting service, returned by asBinder. While it is null, each transaction
     * method throws NullPointerException at transact, and its finally block still recycles the
     * parcels.
     */
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /**
     * Code 1 sends only the interface token and returns the int the service writes. Codes 2, 8, 9,
     * 11, 12, 14, 17, 18, 21, 23 and 25 use the same token-only layout and differ only in the
     * code.
     */
    @Override
    public int queryTypedListTx1() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The stub checks this descriptor before reading any argument and rejects a call whose
            // token differs, so it must be written first and match the service's interface name
            // exactly.
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.setting.USetting");
            // Flags 0 make the call synchronous: the thread waits here until the service has
            // written its reply, so a slow service stalls the caller.
            remote.transact(1, data, reply, 0);
            // The reply starts with an exception header. readException rethrows what the service
            // reported, and only when nothing was reported does the following readInt see the
            // result; reading the int first would take the header as the result.
            reply.readException();
            return reply.readInt();
        } finally {
            // Recycling in finally returns both parcels to the pool on every path, including a
            // throwing transact or readException; neither may be touched afterwards.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int queryRecord() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.setting.USetting");
            remote.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * The time zone string follows the token. A null is written as a null marker, and the stub
     * reads it back as null, not as an empty string.
     */
    @Override
    public int setTimeZone(String arg0) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.setting.USetting");
            data.writeString(arg0);
            remote.transact(3, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * The request carries one int 0 after the token and no caller value; codes 7, 15, 19, 22 and
     * 24 have the same layout.
     */
    @Override
    public int setIntTx4() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.setting.USetting");
            data.writeInt(0);
            remote.transact(4, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * The three ints go out in parameter order, which must match the order the stub reads them.
     * Because all are ints, a swap would not fail but would hand the service different values.
     */
    @Override
    public int setIntTriple(int arg0, int arg1, int arg2) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.setting.USetting");
            data.writeInt(arg0);
            data.writeInt(arg1);
            data.writeInt(arg2);
            remote.transact(5, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 6 sends only the token. The reply holds the int result, then an int flag, then a string
     * only when the flag is nonzero. For a reply of 0, 1, "x" the method sets arg0.value to "x"
     * and returns 0; for 0, 0 it returns 0 and leaves arg0.value as it was.
     */
    @Override
    public int getStringValue(OutString arg0) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.setting.USetting");
            remote.transact(6, data, reply, 0);
            reply.readException();
            // The result is read before the flag because the stub writes it first; the reads must
            // follow the stub's write order exactly.
            int result = reply.readInt();
            // With a zero flag no string is read, so arg0 keeps its previous value, and a caller
            // needing a default must set it beforehand. arg0 must be non-null whenever the flag is
            // nonzero.
            if (reply.readInt() != 0) {
                arg0.value = reply.readString();
            }
            return result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int setIntTx7() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.setting.USetting");
            data.writeInt(0);
            remote.transact(7, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 8 is token-only like code 1, and the int is returned exactly as the service wrote it,
     * with no conversion here.
     */
    @Override
    public int getScreenTimeout() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.setting.USetting");
            remote.transact(8, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int queryTypedListTx9() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.setting.USetting");
            remote.transact(9, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 10 writes two null strings after the token, which the stub reads as two null values;
     * code 13 has the same layout.
     */
    @Override
    public int setStringPairTx10() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.setting.USetting");
            data.writeString(null);
            data.writeString(null);
            remote.transact(10, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int queryTypedListTx11() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.setting.USetting");
            remote.transact(11, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int queryDetailRecord() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.setting.USetting");
            remote.transact(12, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int setStringPairTx13() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.setting.USetting");
            data.writeString(null);
            data.writeString(null);
            remote.transact(13, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int queryTypedListTx14() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.setting.USetting");
            remote.transact(14, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int setIntTx15() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.setting.USetting");
            data.writeInt(0);
            remote.transact(15, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 16 writes a single null string after the token; code 20 does the same.
     */
    @Override
    public int setStringTx16() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.setting.USetting");
            data.writeString(null);
            remote.transact(16, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Codes 17 and 18 are token-only and differ from each other only in the code the stub switches
     * on.
     */
    @Override
    public int executeTx17() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.setting.USetting");
            remote.transact(17, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int executeTx18() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.setting.USetting");
            remote.transact(18, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int setIntTx19() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.setting.USetting");
            data.writeInt(0);
            remote.transact(19, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int setStringTx20() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.setting.USetting");
            data.writeString(null);
            remote.transact(20, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int queryIntTx21() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.setting.USetting");
            remote.transact(21, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int setIntTx22() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.setting.USetting");
            data.writeInt(0);
            remote.transact(22, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int queryTypedListTx23() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.setting.USetting");
            remote.transact(23, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 24 is the last of the calls that send a single int 0.
     */
    @Override
    public int setIntTx24() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.setting.USetting");
            data.writeInt(0);
            remote.transact(24, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 25 is the last token-only call; the service's int comes back unchanged.
     */
    @Override
    public int queryIntTx25() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.setting.USetting");
            remote.transact(25, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 26 is the only call that writes a long. writeLong puts eight bytes on the parcel, so
     * the stub must read a long at that place or its read would not line up.
     */
    @Override
    public int setLongValue(long arg0) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.setting.USetting");
            data.writeLong(arg0);
            remote.transact(26, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
