package com.brirara.apiservice.aidl.algorithm;

import app.crypto.AlgorithmInput;
import app.crypto.AlgorithmOutput;
import algorithm.UAlgorithmProxy;
import algorithm.IUAlgorithm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server side of the UAlgorithm Binder interface. Each case consumes the request arguments, calls
 * the matching method with no arguments, and writes the int result and then fixed output slots.
 */
public interface UAlgorithm extends IUAlgorithm {
    abstract class Stub extends Binder implements IUAlgorithm
{
    /**
     * Null in, null out. A same-process binder comes back as the local IUAlgorithm, and any other
     * binder is wrapped in UAlgorithmProxy.
     */
    public static IUAlgorithm asInterface(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        final IInterface localInterface = binder.queryLocalInterface("com.brirara.apiservice.aidl.algorithm.UAlgorithm");
        if (localInterface != null && localInterface instanceof IUAlgorithm) {
            return (IUAlgorithm)localInterface;
        }
        final UAlgorithmProxy remote = new UAlgorithmProxy();
        remote.remote = binder;
        return remote;
    }
    
    /**
     * The reply layout per code must match what the proxy reads back: exception header, result
     * int, then the output slots in order. A missing or extra slot misaligns the caller's reads.
     */
    @Override
    public final boolean onTransact(final int code, final Parcel parcel, final Parcel reply, final int flags) throws RemoteException {
        switch (code) {
            default: {
                return super.onTransact(code, parcel, reply, flags);
            }
            case 1598968902: {
                reply.writeString("com.brirara.apiservice.aidl.algorithm.UAlgorithm");
                return true;
            }
            case 1: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.algorithm.UAlgorithm");
                // The long and the two byte arrays are read only to move past them. The called
                // method receives none of them.
                parcel.readLong();
                parcel.createByteArray();
                parcel.createByteArray();
                final int result = this.encryptData();
                reply.writeNoException();
                // The result is written before the outputs, so the caller has the status even when
                // the output array is empty.
                reply.writeInt(result);
                // This int comes before the output array in every reply that carries one. Its
                // count must stay in step with what the proxy expects.
                reply.writeInt(1);
                // A null array is written as a length of -1, so the caller reads back null rather
                // than an empty array.
                reply.writeByteArray(null);
                return true;
            }
            case 2: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.algorithm.UAlgorithm");
                parcel.readLong();
                parcel.createByteArray();
                parcel.createByteArray();
                final int result = this.decryptData();
                reply.writeNoException();
                reply.writeInt(result);
                reply.writeInt(1);
                reply.writeByteArray(null);
                return true;
            }
            case 3: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.algorithm.UAlgorithm");
                parcel.readLong();
                parcel.createByteArray();
                parcel.createByteArray();
                final int result = this.computeMac();
                reply.writeNoException();
                reply.writeInt(result);
                reply.writeInt(1);
                reply.writeByteArray(null);
                return true;
            }
            case 4: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.algorithm.UAlgorithm");
                parcel.readLong();
                parcel.createByteArray();
                parcel.createByteArray();
                final int result = this.encryptBlock();
                reply.writeNoException();
                reply.writeInt(result);
                reply.writeInt(1);
                reply.writeByteArray(null);
                return true;
            }
            case 5: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.algorithm.UAlgorithm");
                parcel.createByteArray();
                // Only one byte array is consumed here, unlike the long-plus-two-arrays layout of
                // codes 1 to 4 and 6.
                final int result = this.hashData();
                reply.writeNoException();
                reply.writeInt(result);
                reply.writeInt(1);
                reply.writeByteArray(null);
                return true;
            }
            case 6: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.algorithm.UAlgorithm");
                parcel.readLong();
                parcel.createByteArray();
                parcel.createByteArray();
                final int result = this.decryptBlock();
                reply.writeNoException();
                reply.writeInt(result);
                reply.writeInt(1);
                reply.writeByteArray(null);
                return true;
            }
            case 7: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.algorithm.UAlgorithm");
                parcel.readInt();
                // The single int argument is consumed, but generateRandom is called without it.
                final int result = this.generateRandom();
                reply.writeNoException();
                reply.writeInt(result);
                reply.writeInt(1);
                reply.writeByteArray(null);
                return true;
            }
            case 8: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.algorithm.UAlgorithm");
                parcel.createByteArray();
                final int result = this.digestData();
                reply.writeNoException();
                reply.writeInt(result);
                reply.writeInt(1);
                reply.writeByteArray(null);
                return true;
            }
            case 9: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.algorithm.UAlgorithm");
                parcel.createByteArray();
                final int result = this.digestMessage();
                reply.writeNoException();
                reply.writeInt(result);
                reply.writeInt(1);
                reply.writeByteArray(null);
                return true;
            }
            case 10: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.algorithm.UAlgorithm");
                parcel.createByteArray();
                final int result = this.checksumData();
                reply.writeNoException();
                reply.writeInt(result);
                reply.writeInt(1);
                reply.writeByteArray(null);
                return true;
            }
            case 11: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.algorithm.UAlgorithm");
                // A 0 flag means no parcelable follows. Otherwise it must be read whole before the
                // byte array that comes after it.
                if (parcel.readInt() != 0) {
                    AlgorithmOutput.CREATOR.createFromParcel(parcel);
                }
                parcel.createByteArray();
                final int result = this.publicKeyOperation();
                reply.writeNoException();
                reply.writeInt(result);
                reply.writeInt(1);
                reply.writeByteArray(null);
                return true;
            }
            case 12: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.algorithm.UAlgorithm");
                if (parcel.readInt() != 0) {
                    // Same null-flag layout as code 11, followed by one byte array.
                    AlgorithmInput.CREATOR.createFromParcel(parcel);
                }
                parcel.createByteArray();
                final int result = this.privateKeyOperation();
                reply.writeNoException();
                reply.writeInt(result);
                reply.writeInt(1);
                reply.writeByteArray(null);
                return true;
            }
            case 13: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.algorithm.UAlgorithm");
                parcel.readInt();
                parcel.readInt();
                final int result = this.generateKeyPair();
                reply.writeNoException();
                reply.writeInt(result);
                reply.writeInt(1);
                // This reply has two ints after the result, then four null arrays. The caller
                // reads exactly six values after the status.
                reply.writeInt(0);
                reply.writeByteArray(null);
                reply.writeByteArray(null);
                reply.writeByteArray(null);
                reply.writeByteArray(null);
                return true;
            }
            case 14: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.algorithm.UAlgorithm");
                parcel.readInt();
                final int result = this.createKeyPair();
                reply.writeNoException();
                reply.writeInt(result);
                // Two int-and-array pairs follow the result here, not one.
                reply.writeInt(1);
                reply.writeByteArray(null);
                reply.writeInt(1);
                reply.writeByteArray(null);
                return true;
            }
            case 15: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.algorithm.UAlgorithm");
                parcel.readLong();
                final int result = this.selectMode();
                reply.writeNoException();
                // This reply carries only the result, with no output slots after it.
                reply.writeInt(result);
                return true;
            }
            case 16: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.algorithm.UAlgorithm");
                parcel.createByteArray();
                parcel.createByteArray();
                final int result = this.signData();
                reply.writeNoException();
                reply.writeInt(result);
                reply.writeInt(1);
                reply.writeByteArray(null);
                return true;
            }
            case 17: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.algorithm.UAlgorithm");
                parcel.createByteArray();
                parcel.createByteArray();
                final int result = this.deriveKey();
                reply.writeNoException();
                reply.writeInt(result);
                reply.writeInt(1);
                reply.writeByteArray(null);
                return true;
            }
            case 18: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.algorithm.UAlgorithm");
                parcel.createByteArray();
                parcel.createByteArray();
                parcel.createByteArray();
                // Three byte arrays are consumed before the call, one more than for signData and
                // deriveKey.
                final int result = this.cipherWithIv();
                reply.writeNoException();
                reply.writeInt(result);
                reply.writeInt(1);
                reply.writeByteArray(null);
                return true;
            }
            case 19: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.algorithm.UAlgorithm");
                parcel.createByteArray();
                parcel.createByteArray();
                final int result = this.computeSharedSecret();
                reply.writeNoException();
                reply.writeInt(result);
                reply.writeInt(1);
                reply.writeByteArray(null);
                return true;
            }
            case 20: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.algorithm.UAlgorithm");
                parcel.createByteArray();
                parcel.createByteArray();
                parcel.createByteArray();
                final int result = this.verifySignature();
                reply.writeNoException();
                // Like code 15, only the result is returned. The three input arrays are consumed
                // and not passed on.
                reply.writeInt(result);
                return true;
            }
        }
    }
    
    /**
     * Returns this, so a same-process asInterface call yields the stub itself.
     */
    @Override
    public final IBinder asBinder() {
        return this;
    }
}
}
