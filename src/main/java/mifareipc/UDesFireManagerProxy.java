/*
 * Every method makes the same round trip on the UDesFireManager binder: obtain a request and a
 * reply parcel, write the interface descriptor, then the call's argument values, which are
 * constants (zero for ints, longs and the byte, null for strings and byte arrays). The blocking
 * transact carries the call's code, readException rethrows what the service reported, and each
 * method except handleBundle then reads one int result. Both parcels return to the pool in
 * finally, so a RemoteException or a null remote still releases them. The stub reads arguments by
 * position, so the write order in each method is the wire contract.
 */
package mifareipc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/**
 * Client side of "com.brirara.apiservice.aidl.mifare.UDesFireManager": each call writes the interface token and its arguments in the order
 * UDesFireManager.Stub reads them, and transacts with that call's code. remote must be set first.
 */
public final class UDesFireManagerProxy implements DesFireManagerInterface {
    /**
     * The bound service's binder; every method dereferences it directly, so it must be non-null
     * before the first call, and asBinder hands it out as is.
     */
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /**
     * Code 1: one int (0) after the token, 4 bytes of arguments; the reply is only checked for an
     * exception, matching the void return.
     */
    @Override
    public void handleBundle() throws RemoteException {
        // Both parcels are pooled objects; they must not be touched after the recycle calls in
        // finally.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The descriptor comes first in every method; the stub compares it with its own and a
            // mismatch returns as an exception through readException.
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            data.writeInt(0);
            // Flags 0 make the call blocking and two-way; a dead service process surfaces here as
            // a RemoteException such as DeadObjectException.
            remote.transact(1, data, reply, 0);
            // Must run before any result is read, because reply starts with the exception header
            // and a service-side exception is rethrown here.
            reply.readException();
        } finally {
            // Reply is recycled before data, both in finally, so even a thrown RemoteException
            // returns them to the pool.
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 2: a single long, 8 bytes; the stub has to read it with readLong or every later
     * position would shift. Returns the reply's int.
     */
    @Override
    public int handleLong() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            data.writeLong(0L);
            remote.transact(2, data, reply, 0);
            reply.readException();
            // The int result sits right after the exception header in reply.
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 3: two ints, 8 bytes of arguments, both 0; the int result follows the exception header.
     */
    @Override
    public int handleIntWithData() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            data.writeInt(0);
            data.writeInt(0);
            remote.transact(3, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 4: three ints in a row, 12 bytes of arguments, then the int the service replies with.
     */
    @Override
    public int readWithThreeInts() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            data.writeInt(0);
            data.writeInt(0);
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
     * Code 5: one int argument (4 bytes) and one int result.
     */
    @Override
    public int getValue() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            data.writeInt(0);
            remote.transact(5, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 6: two ints then a null byte array, 12 bytes in all counting the array's length marker;
     * the stub sees a null array.
     */
    @Override
    public int writeWithTwoInts() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            data.writeInt(0);
            data.writeInt(0);
            // A null array is encoded as the int -1 with no elements after it; a non-null one
            // would be its length followed by its bytes.
            data.writeByteArray(null);
            remote.transact(6, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 7: two ints, 8 bytes; the same layout as codes 3, 9, 10, 32, 33 and 40, which differ
     * only by transaction code.
     */
    @Override
    public int handleTwoInts() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            data.writeInt(0);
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
     * Code 8: the token alone, so the service gets no arguments, and it answers with one int.
     */
    @Override
    public int handleNoArgs() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            remote.transact(8, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 9: two ints, 8 bytes, then one int read back after the exception check.
     */
    @Override
    public int handleIntWithDataSecond() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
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

    /**
     * Code 10: two ints again; only the transaction code separates it from codes 7 and 9.
     */
    @Override
    public int handleIntWithDataThird() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            data.writeInt(0);
            data.writeInt(0);
            remote.transact(10, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 11: one int argument (4 bytes); the result is read after readException.
     */
    @Override
    public int handleInt() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            data.writeInt(0);
            remote.transact(11, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 12: no arguments, and the reply yields one int only.
     */
    @Override
    public int readTwoValues() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            remote.transact(12, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 13: three ints, 12 bytes; the same shape as codes 4, 34, 41, 42 and 43.
     */
    @Override
    public int handleIntWithTwoData() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            remote.transact(13, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 14: a single int argument and a single int result.
     */
    @Override
    public int readValueByInt() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            data.writeInt(0);
            remote.transact(14, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 15: one int then a null byte array (its -1 length), 8 bytes; the stub reads null for
     * the array.
     */
    @Override
    public int writeWithInt() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            data.writeInt(0);
            data.writeByteArray(null);
            remote.transact(15, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 16: no arguments; the result is one int and no byte array is read from reply.
     */
    @Override
    public int readBytes() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            remote.transact(16, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 17, the widest mixed layout: a long (8 bytes), three ints (12), then a null string (4),
     * 24 bytes after the token in this order.
     */
    @Override
    public int handleLongIntsAndString() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            data.writeLong(0L);
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            // A null string is written as the length marker -1, so the stub's readString yields
            // null.
            data.writeString(null);
            remote.transact(17, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 18: one long, 8 bytes, the same layout as code 2.
     */
    @Override
    public int handleLongSecond() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            data.writeLong(0L);
            remote.transact(18, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 20, not 19, which belongs to readList at the end of the class. No arguments; one int
     * comes back.
     */
    @Override
    public int readLongValue() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            remote.transact(20, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 21: token only, then an int result; nothing list-shaped is read from reply.
     */
    @Override
    public int readListSecond() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            remote.transact(21, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 22: no arguments and an int result.
     */
    @Override
    public int handleNoArgsSecond() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            remote.transact(22, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 23: token only; the result is the reply's single int.
     */
    @Override
    public int getVersion() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            remote.transact(23, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 24: no arguments, one int read back.
     */
    @Override
    public int readListThird() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            remote.transact(24, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 25: no arguments; like codes 21 and 24 it reads a single int.
     */
    @Override
    public int readListFourth() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            remote.transact(25, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 26: one int argument, one int result; the same shape as codes 5, 11, 14 and 37.
     */
    @Override
    public int handleIntSecond() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            data.writeInt(0);
            remote.transact(26, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 27: five ints, 20 bytes of arguments.
     */
    @Override
    public int handleFiveInts() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            remote.transact(27, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 28: the same five-int, 20-byte layout as code 27.
     */
    @Override
    public int handleFiveIntsSecond() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            remote.transact(28, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 29: six ints (24 bytes) and a byte; the byte takes a full 4-byte slot, so 28 bytes
     * follow the token.
     */
    @Override
    public int handleSixIntsAndByte() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            // writeByte stores the value as an int, so the stub's readByte consumes 4 bytes.
            data.writeByte((byte) 0);
            remote.transact(29, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 30: six ints, 24 bytes, without the trailing byte of code 29.
     */
    @Override
    public int handleSixInts() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            remote.transact(30, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 31: six ints again, the same 24 bytes as code 30.
     */
    @Override
    public int handleSixIntsSecond() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            remote.transact(31, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 32: two ints, 8 bytes of arguments.
     */
    @Override
    public int handleTwoIntsSecond() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            data.writeInt(0);
            data.writeInt(0);
            remote.transact(32, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 33: two ints, 8 bytes; the same layout as code 32.
     */
    @Override
    public int handleTwoIntsThird() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            data.writeInt(0);
            data.writeInt(0);
            remote.transact(33, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 34: three ints, 12 bytes of arguments.
     */
    @Override
    public int readWithThreeIntsSecond() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            remote.transact(34, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 35: two ints and a null byte array, 12 bytes, the same layout as code 6.
     */
    @Override
    public int writeWithTwoIntsSecond() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            data.writeInt(0);
            data.writeInt(0);
            data.writeByteArray(null);
            remote.transact(35, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 36: no arguments, one int result.
     */
    @Override
    public int handleNoArgsThird() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            remote.transact(36, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 37: one int argument, 4 bytes.
     */
    @Override
    public int handleIntThird() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            data.writeInt(0);
            remote.transact(37, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 38: four ints, 16 bytes of arguments.
     */
    @Override
    public int readWithFourInts() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            remote.transact(38, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 39: three ints then a null array, 16 bytes; codes 6, 15, 35, 39, 44, 46, 47 and 48 all
     * end with such an array.
     */
    @Override
    public int writeWithThreeInts() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeByteArray(null);
            remote.transact(39, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 40: two ints, 8 bytes of arguments.
     */
    @Override
    public int readWithTwoInts() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            data.writeInt(0);
            data.writeInt(0);
            remote.transact(40, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 41: three ints, 12 bytes of arguments.
     */
    @Override
    public int handleThreeInts() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            remote.transact(41, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 42: three ints, 12 bytes, the same as code 41.
     */
    @Override
    public int handleThreeIntsSecond() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            remote.transact(42, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 43: three ints, 12 bytes, the same as codes 41 and 42.
     */
    @Override
    public int handleThreeIntsThird() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            remote.transact(43, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 44: three ints and a null array, 16 bytes, the same layout as code 39.
     */
    @Override
    public int writeWithThreeIntsSecond() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeByteArray(null);
            remote.transact(44, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 45: four ints, 16 bytes, the same as code 38.
     */
    @Override
    public int readWithFourIntsSecond() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            remote.transact(45, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 46: four ints and a null array, 20 bytes of arguments.
     */
    @Override
    public int writeWithFourInts() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeByteArray(null);
            remote.transact(46, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 47: five ints and a null array, 24 bytes of arguments.
     */
    @Override
    public int writeWithFiveInts() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeByteArray(null);
            remote.transact(47, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 48, the highest code here: seven ints (28 bytes) and a null array (4), 32 bytes after
     * the token.
     */
    @Override
    public int writeWithSevenInts() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeByteArray(null);
            remote.transact(48, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 19, placed out of order at the end of the class: the token alone, then one int from the
     * reply.
     */
    @Override
    public int readList() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UDesFireManager");
            remote.transact(19, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
