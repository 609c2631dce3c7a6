/*
 * Turns each IUAlgorithm call into one synchronous binder transaction. Two pooled parcels are
 * obtained, and the request parcel gets the interface token and a fixed payload. remote.transact
 * sends that payload under the call's code, from 1 to 20. The reply is checked for a service-side
 * exception before its int is returned. No call takes caller data: every payload is built from
 * zero numbers and null byte arrays, so a given method sends identical bytes each time. Both
 * parcels go back to the pool in finally, whether the call returns or throws.
 */
package algorithm;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/**
 * Client side of "com.brirara.apiservice.aidl.algorithm.UAlgorithm": each call writes the interface token and its arguments in the order
 * UAlgorithm.Stub reads them, and transacts with that call's code. remote must be set first.
 */
public final class UAlgorithmProxy implements IUAlgorithm {
    /**
     * The service's binder, used directly by every call. While it is null, the first transact
     * throws NullPointerException after both parcels are obtained, and finally still recycles
     * them.
     */
    public IBinder remote;

    /**
     * Reports remote itself as this proxy's binder, so it returns null until remote is assigned.
     */
    @Override
    public IBinder asBinder() {
        return remote;
    }

    /**
     * Code 1. After the token it writes a zero long and two null byte arrays, 16 bytes in all: 8
     * for the long and 4 for each null marker. decryptData, computeMac, encryptBlock and
     * decryptBlock send this same layout under codes 2, 3, 4 and 6.
     */
    @Override
    public int encryptData() throws RemoteException {
        // obtain draws from Parcel's shared pool, which is why each parcel is recycled exactly
        // once in finally.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token must come first: the receiving Stub checks it before reading any argument
            // and rejects a request whose token differs from its descriptor.
            data.writeInterfaceToken("com.brirara.apiservice.aidl.algorithm.UAlgorithm");
            // Writes must follow the order the Stub reads them. If the long came after the arrays,
            // the reader would take the two -1 null markers as its long.
            data.writeLong(0L);
            // A null array is written as the length -1, so the reader gets null rather than an
            // empty array.
            data.writeByteArray(null);
            data.writeByteArray(null);
            // Flag 0 makes the call synchronous: transact blocks until the service has filled
            // reply.
            remote.transact(1, data, reply, 0);
            // readException must come before readInt. It consumes the status header the service
            // writes first and rethrows any exception reported there, which leaves readInt
            // positioned on the returned value.
            reply.readException();
            // Whatever int the service wrote is returned as is; no value is checked here.
            return reply.readInt();
        } finally {
            // Recycling in finally returns both parcels to the pool even when transact or
            // readException throws. Neither parcel may be used after this point.
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 2, sent with encryptData's layout.
     */
    @Override
    public int decryptData() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.algorithm.UAlgorithm");
            data.writeLong(0L);
            data.writeByteArray(null);
            data.writeByteArray(null);
            remote.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 3, sent with encryptData's layout.
     */
    @Override
    public int computeMac() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.algorithm.UAlgorithm");
            data.writeLong(0L);
            data.writeByteArray(null);
            data.writeByteArray(null);
            remote.transact(3, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 4, sent with encryptData's layout.
     */
    @Override
    public int encryptBlock() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.algorithm.UAlgorithm");
            data.writeLong(0L);
            data.writeByteArray(null);
            data.writeByteArray(null);
            remote.transact(4, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 5: only the token and one null byte array, 4 bytes of payload. digestData,
     * digestMessage and checksumData send the same layout under codes 8, 9 and 10.
     */
    @Override
    public int hashData() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.algorithm.UAlgorithm");
            data.writeByteArray(null);
            remote.transact(5, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 6, sent with encryptData's layout. The codes follow declaration order, so this call
     * follows hashData's 5.
     */
    @Override
    public int decryptBlock() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.algorithm.UAlgorithm");
            data.writeLong(0L);
            data.writeByteArray(null);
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
     * Code 7: a single int 0. createKeyPair sends the same 4-byte payload under code 14, so only
     * the code tells the service which call was made.
     */
    @Override
    public int generateRandom() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.algorithm.UAlgorithm");
            data.writeInt(0);
            remote.transact(7, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int digestData() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.algorithm.UAlgorithm");
            data.writeByteArray(null);
            remote.transact(8, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int digestMessage() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.algorithm.UAlgorithm");
            data.writeByteArray(null);
            remote.transact(9, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int checksumData() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.algorithm.UAlgorithm");
            data.writeByteArray(null);
            remote.transact(10, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 11: an int 0 followed by a null byte array, 8 bytes after the token.
     * privateKeyOperation uses this layout under code 12.
     */
    @Override
    public int publicKeyOperation() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.algorithm.UAlgorithm");
            data.writeInt(0);
            data.writeByteArray(null);
            remote.transact(11, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int privateKeyOperation() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.algorithm.UAlgorithm");
            data.writeInt(0);
            data.writeByteArray(null);
            remote.transact(12, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 13: two int zeros. That is 8 bytes, the same size as publicKeyOperation's payload, but
     * read as two ints.
     */
    @Override
    public int generateKeyPair() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.algorithm.UAlgorithm");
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

    @Override
    public int createKeyPair() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.algorithm.UAlgorithm");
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
     * Code 15: one long 0. The reader must take it as a long, since reading an int would consume
     * only its first 4 bytes.
     */
    @Override
    public int selectMode() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.algorithm.UAlgorithm");
            data.writeLong(0L);
            remote.transact(15, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 16: two null byte arrays. deriveKey and computeSharedSecret send the same payload under
     * codes 17 and 19.
     */
    @Override
    public int signData() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.algorithm.UAlgorithm");
            data.writeByteArray(null);
            data.writeByteArray(null);
            remote.transact(16, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int deriveKey() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.algorithm.UAlgorithm");
            data.writeByteArray(null);
            data.writeByteArray(null);
            remote.transact(17, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 18: three null byte arrays, 12 bytes. verifySignature sends the same payload under code
     * 20.
     */
    @Override
    public int cipherWithIv() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.algorithm.UAlgorithm");
            data.writeByteArray(null);
            data.writeByteArray(null);
            data.writeByteArray(null);
            remote.transact(18, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int computeSharedSecret() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.algorithm.UAlgorithm");
            data.writeByteArray(null);
            data.writeByteArray(null);
            remote.transact(19, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int verifySignature() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.algorithm.UAlgorithm");
            data.writeByteArray(null);
            data.writeByteArray(null);
            data.writeByteArray(null);
            // Code 20, the highest code this proxy sends.
            remote.transact(20, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
