package com.brirara.apiservice.aidl.pinpad;

import app.values.IntResult;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import pinpad.CryptoParams;
import pinpad.DataBlock;
import pinpad.ExtraParams;
import pinpad.AuthParams;
import pinpad.KeyConfig;
import pinpad.OutputData;
import pinpad.PinEntryConfig;
import pinpad.PinRequest;
import pinpad.PinpadProxy;
import pinpad.PinpadState;
import pinpad.RemotePinpad;

import java.util.List;

/**
 * Binder-side dispatcher for the "com.brirara.apiservice.aidl.pinpad.UPinpad" interface. Subclasses
 * supply the RemotePinpad methods. onTransact reads each call's arguments in wire order and writes the
 * reply in the layout the client expects.
 */
public interface UPinpad extends RemotePinpad {
    abstract class Stub extends Binder implements RemotePinpad {
    /**
     * Returns null for a null binder. A binder living in this process is returned as is, so calls
     * skip parceling. Any other binder is wrapped in a PinpadProxy that sends calls across Binder.
     */
    public static RemotePinpad asInterface(IBinder object) {
        if (object == null) {
            return null;
        }
        // The descriptor must match the one written in the interface-transaction reply and checked
        // by every enforceInterface call. Otherwise a same-process binder is not recognised and
        // gets a proxy.
        IInterface iInterface = object.queryLocalInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
        if (iInterface != null && iInterface instanceof RemotePinpad) {
            return (RemotePinpad)iInterface;
        }
        // The proxy holds the remote binder in a field. That field is set right after
        // construction, so the proxy is never handed out without its target.
        PinpadProxy pinpadProxy = new PinpadProxy();
        pinpadProxy.remote = object;
        return pinpadProxy;
    }

    @Override
    public final IBinder asBinder() {
        // The stub is both the Binder and the interface object, so no separate binder has to be
        // kept in step.
        return this;
    }

    // Many transactions consume their arguments from the parcel but call the implementation without them.
    @Override
    public final boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        // 1598968902 is the platform's IBinder.INTERFACE_TRANSACTION code. It is answered by
        // writing the descriptor at the bottom of this method, not through the switch.
        if (code != 1598968902) {
            switch (code) {
                // Codes this interface does not define go to Binder's own handling. That handling
                // returns false for codes it does not know either.
                default: {
                    return super.onTransact(code, parcel, reply, flags);
                }
                case 63: {
                    // Each case checks the interface token first, because the client writes it at
                    // the head of the parcel. A mismatch throws before any argument is read.
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    // A nullable parcelable arrives as an int flag. Zero means null and no body
                    // follows; any other value means the body follows. The flag must be read even
                    // when the body is ignored, or every later read is misaligned.
                    if (parcel.readInt() != 0) {
                        CryptoParams.CREATOR.createFromParcel(parcel);
                    }
                    byte[] result = this.getData();
                    // The exception header goes out before the result. The client reads it first
                    // and only then reads the return value.
                    reply.writeNoException();
                    // A null result is written with a length of -1, which the client reads back as
                    // null rather than an empty array.
                    reply.writeByteArray(result);
                    return true;
                }
                case 62: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    if (parcel.readInt() != 0) {
                        CryptoParams.CREATOR.createFromParcel(parcel);
                    }
                    parcel.readInt();
                    byte[] result = this.getCiphertext();
                    reply.writeNoException();
                    reply.writeByteArray(result);
                    return true;
                }
                case 61: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    if (parcel.readInt() != 0) {
                        CryptoParams.CREATOR.createFromParcel(parcel);
                    }
                    // createByteArray takes a length prefix and then that many bytes. Skipping it
                    // consumes the whole array, so the ints after it stay aligned.
                    parcel.createByteArray();
                    parcel.readInt();
                    boolean result = this.isEmpty();
                    reply.writeNoException();
                    // Booleans travel as an int, 1 for true and 0 for false.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 60: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    parcel.readInt();
                    parcel.readInt();
                    boolean result = this.isEncrypted();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 59: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    if (parcel.readInt() != 0) {
                        CryptoParams.CREATOR.createFromParcel(parcel);
                    }
                    parcel.readInt();
                    parcel.readInt();
                    parcel.createByteArray();
                    byte[] result = this.getBuffer();
                    reply.writeNoException();
                    reply.writeByteArray(result);
                    return true;
                }
                case 58: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    if (parcel.readInt() != 0) {
                        AuthParams.CREATOR.createFromParcel(parcel);
                    }
                    boolean result = this.isSupported();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 57: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    parcel.readInt();
                    if (parcel.readInt() != 0) {
                        CryptoParams.CREATOR.createFromParcel(parcel);
                    }
                    parcel.createByteArray();
                    byte[] result = this.getSignature();
                    reply.writeNoException();
                    reply.writeByteArray(result);
                    return true;
                }
                case 56: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    parcel.readInt();
                    if (parcel.readInt() != 0) {
                        CryptoParams.CREATOR.createFromParcel(parcel);
                    }
                    if (parcel.readInt() != 0) {
                        CryptoParams.CREATOR.createFromParcel(parcel);
                    }
                    if (parcel.readInt() != 0) {
                        KeyConfig.CREATOR.createFromParcel(parcel);
                    }
                    parcel.createByteArray();
                    boolean result = this.isValid();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    // After the boolean, the reply carries a presence flag of 1 and then a null
                    // array. The client reads this as a returned array slot, so the count and
                    // order of these writes must match what it expects.
                    reply.writeInt(1);
                    reply.writeByteArray(null);
                    return true;
                }
                case 55: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    parcel.readInt();
                    if (parcel.readInt() != 0) {
                        CryptoParams.CREATOR.createFromParcel(parcel);
                    }
                    parcel.createByteArray();
                    int result = this.getVersion();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 54: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    if (parcel.readInt() != 0) {
                        CryptoParams.CREATOR.createFromParcel(parcel);
                    }
                    if (parcel.readInt() != 0) {
                        Bundle.CREATOR.createFromParcel(parcel);
                    }
                    // The listener binder is the last field of this call. It is read after the two
                    // nullable parcelables so those flags stay in sync.
                    OnPinEntryListener.Stub.asInterface(parcel.readStrongBinder());
                    this.clearKeys();
                    reply.writeNoException();
                    return true;
                }
                case 53: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    if (parcel.readInt() != 0) {
                        CryptoParams.CREATOR.createFromParcel(parcel);
                    }
                    if (parcel.readInt() != 0) {
                        DataBlock.CREATOR.createFromParcel(parcel);
                    }
                    parcel.createByteArray();
                    parcel.createByteArray();
                    byte[] result = this.getResponse();
                    reply.writeNoException();
                    reply.writeByteArray(result);
                    return true;
                }
                case 52: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    parcel.readInt();
                    if (parcel.readInt() != 0) {
                        CryptoParams.CREATOR.createFromParcel(parcel);
                    }
                    parcel.createByteArray();
                    byte[] result = this.getRandom();
                    reply.writeNoException();
                    reply.writeByteArray(result);
                    return true;
                }
                case 51: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    if (parcel.readInt() != 0) {
                        CryptoParams.CREATOR.createFromParcel(parcel);
                    }
                    parcel.readInt();
                    parcel.readInt();
                    parcel.createByteArray();
                    parcel.createByteArray();
                    byte[] result = this.getCheckValue();
                    reply.writeNoException();
                    reply.writeByteArray(result);
                    return true;
                }
                case 50: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    if (parcel.readInt() != 0) {
                        CryptoParams.CREATOR.createFromParcel(parcel);
                    }
                    byte[] result = this.getHash();
                    reply.writeNoException();
                    reply.writeByteArray(result);
                    return true;
                }
                case 49: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    if (parcel.readInt() != 0) {
                        CryptoParams.CREATOR.createFromParcel(parcel);
                    }
                    boolean result = this.isConnected();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 48: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    if (parcel.readInt() != 0) {
                        CryptoParams.CREATOR.createFromParcel(parcel);
                    }
                    if (parcel.readInt() != 0) {
                        CryptoParams.CREATOR.createFromParcel(parcel);
                    }
                    parcel.readInt();
                    if (parcel.readInt() != 0) {
                        KeyConfig.CREATOR.createFromParcel(parcel);
                    }
                    parcel.createByteArray();
                    parcel.createByteArray();
                    boolean result = this.isSwitchOn();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 47: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    if (parcel.readInt() != 0) {
                        CryptoParams.CREATOR.createFromParcel(parcel);
                    }
                    boolean result = this.isCardInserted();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 46: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    // setConfig gets null when the client's flag is 0. Any nonzero flag means a
                    // Bundle body follows.
                    boolean result = this.setConfig(parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 45: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    parcel.readInt();
                    if (parcel.readInt() != 0) {
                        CryptoParams.CREATOR.createFromParcel(parcel);
                    }
                    if (parcel.readInt() != 0) {
                        CryptoParams.CREATOR.createFromParcel(parcel);
                    }
                    if (parcel.readInt() != 0) {
                        KeyConfig.CREATOR.createFromParcel(parcel);
                    }
                    parcel.createByteArray();
                    byte[] result = this.getKeyInfo();
                    reply.writeNoException();
                    reply.writeByteArray(result);
                    return true;
                }
                case 44: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    parcel.readInt();
                    parcel.readInt();
                    parcel.createByteArray();
                    byte[] result = this.getChallenge();
                    reply.writeNoException();
                    reply.writeByteArray(result);
                    return true;
                }
                case 43: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    parcel.readInt();
                    parcel.readInt();
                    parcel.readInt();
                    if (parcel.readInt() != 0) {
                        KeyConfig.CREATOR.createFromParcel(parcel);
                    }
                    parcel.createByteArray();
                    boolean result = this.isTampered();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    // Same reply layout as code 56: the boolean, then a flag of 1, then a null
                    // array.
                    reply.writeInt(1);
                    reply.writeByteArray(null);
                    return true;
                }
                case 42: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    parcel.readInt();
                    parcel.createByteArray();
                    parcel.createByteArray();
                    boolean result = this.hasPin();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 41: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    parcel.createByteArray();
                    boolean result = this.isPowered();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 40: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    parcel.createByteArray();
                    boolean result = this.isOpened();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 39: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    boolean result = this.hasError();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    // This reply holds the boolean and then three flag-and-null-array pairs, six
                    // extra writes in all. The client must read exactly that sequence.
                    reply.writeInt(1);
                    reply.writeByteArray(null);
                    reply.writeInt(1);
                    reply.writeByteArray(null);
                    reply.writeInt(1);
                    reply.writeByteArray(null);
                    return true;
                }
                case 38: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    parcel.readInt();
                    boolean result = this.isDisplayed();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 37: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    parcel.readInt();
                    parcel.createByteArray();
                    PinpadState state = this.getState();
                    reply.writeNoException();
                    // A nullable parcelable return uses the same flag rule as arguments: 1 and the
                    // body, or 0 alone.
                    if (state != null) {
                        reply.writeInt(1);
                        // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE, which marks the object as a
                        // return value.
                        state.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 36: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    parcel.readInt();
                    parcel.readInt();
                    parcel.createByteArray();
                    int result = this.getCount();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 35: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    parcel.readInt();
                    parcel.createByteArray();
                    parcel.createByteArray();
                    int result = this.getTimeout();
                    reply.writeNoException();
                    reply.writeInt(result);
                    // After the int result come a flag of 1, an int 0 and a null array. The client
                    // reads them in this order.
                    reply.writeInt(1);
                    reply.writeInt(0);
                    reply.writeByteArray(null);
                    return true;
                }
                case 34: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    parcel.readInt();
                    if (parcel.readInt() != 0) {
                        ExtraParams.CREATOR.createFromParcel(parcel);
                    }
                    int result = this.getRetryCount();
                    reply.writeNoException();
                    // Same trailing layout as code 35: a flag of 1, an int 0, then a null array.
                    reply.writeInt(result);
                    reply.writeInt(1);
                    reply.writeInt(0);
                    reply.writeByteArray(null);
                    return true;
                }
                case 33: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    parcel.readInt();
                    int result = this.getMode();
                    reply.writeNoException();
                    reply.writeInt(result);
                    // After the int result come a flag of 1 and three null arrays in a row.
                    reply.writeInt(1);
                    reply.writeByteArray(null);
                    reply.writeByteArray(null);
                    reply.writeByteArray(null);
                    return true;
                }
                case 32: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    // readByte still uses a full 4-byte slot in the parcel, the same width as an
                    // int.
                    parcel.readByte();
                    List list = this.getKeyList();
                    reply.writeNoException();
                    // writeTypedList writes the element count first and -1 for a null list. Each
                    // element gets its own presence flag.
                    reply.writeTypedList(list);
                    return true;
                }
                case 31: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    List list = this.getSlots();
                    reply.writeNoException();
                    reply.writeTypedList(list);
                    return true;
                }
                case 30: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    Bundle info = this.getInfo();
                    reply.writeNoException();
                    if (info != null) {
                        reply.writeInt(1);
                        // The Bundle is written with the return-value flag. The early return keeps
                        // the 0 marker from being written after the body.
                        info.writeToParcel(reply, 1);
                        return true;
                    }
                    reply.writeInt(0);
                    return true;
                }
                case 29: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    int result = this.getLastError();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 28: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    boolean result = this.isLocked();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 27: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    parcel.createByteArray();
                    boolean result = this.isPresent();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 26: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    parcel.readInt();
                    boolean result = this.isWaiting();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 25: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    parcel.readInt();
                    parcel.readString();
                    boolean result = this.isActive();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 24: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    boolean result = this.isBusy();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 23: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    boolean result = this.isReady();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 22: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    parcel.readInt();
                    boolean result = this.isInitialized();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 21: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    // The PIN entry config comes before the request, and each has its own null
                    // flag. Swapping the two reads would decode one type's bytes as the other.
                    PinEntryConfig pinEntryConfig = parcel.readInt() != 0 ? PinEntryConfig.CREATOR.createFromParcel(parcel) : null;
                    PinRequest pinRequest = parcel.readInt() != 0 ? PinRequest.CREATOR.createFromParcel(parcel) : null;
                    // OutputData is created here, never read from the parcel, so encryptPin always
                    // fills a fresh object. It is always sent back with a presence flag of 1, even
                    // when the result is false.
                    OutputData outputData = new OutputData();
                    boolean result = this.encryptPin(pinEntryConfig, pinRequest, outputData);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    reply.writeInt(1);
                    outputData.writeToParcel(reply, 1);
                    return true;
                }
                case 20: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    // Java evaluates arguments left to right. So the Bundle flag and body are read
                    // before the listener binder, which matches the wire order.
                    this.startListening(parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null,
                            OnPinEntryListener.Stub.asInterface(parcel.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case 19: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    // Left-to-right evaluation reads the int first, then the nullable Bundle, then
                    // the listener binder.
                    this.startCountdown(parcel.readInt(), parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null,
                            OnPinEntryListener.Stub.asInterface(parcel.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case 18: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    parcel.readInt();
                    byte[] result = this.getSessionKey();
                    reply.writeNoException();
                    reply.writeByteArray(result);
                    return true;
                }
                case 17: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    int keyIndex = parcel.readInt();
                    // The key index comes first, then the nullable DataBlock.
                    DataBlock dataBlock = parcel.readInt() != 0 ? DataBlock.CREATOR.createFromParcel(parcel) : null;
                    // The first of the two arrays is consumed and dropped. Only the second reaches
                    // encryptData.
                    parcel.createByteArray();
                    byte[] result = this.encryptData(keyIndex, dataBlock, parcel.createByteArray());
                    reply.writeNoException();
                    reply.writeByteArray(result);
                    return true;
                }
                case 16: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    // Argument evaluation order gives the wire order: two ints, then the array.
                    byte[] result = this.calculateMac(parcel.readInt(), parcel.readInt(), parcel.createByteArray());
                    reply.writeNoException();
                    reply.writeByteArray(result);
                    return true;
                }
                case 15: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    parcel.readInt();
                    parcel.readInt();
                    parcel.readInt();
                    parcel.createByteArray();
                    parcel.createByteArray();
                    byte[] result = this.getSerialNumber();
                    reply.writeNoException();
                    reply.writeByteArray(result);
                    return true;
                }
                case 14: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    byte[] result = this.getPublicKey(parcel.readInt());
                    reply.writeNoException();
                    reply.writeByteArray(result);
                    return true;
                }
                case 13: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    parcel.readInt();
                    boolean result = this.isSecure();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 12: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    int first = parcel.readInt();
                    int second = parcel.readInt();
                    int third = parcel.readInt();
                    // Only the first array goes to verifyMac. The second is read so that the
                    // parcel is fully consumed.
                    byte[] data = parcel.createByteArray();
                    parcel.createByteArray();
                    boolean result = this.verifyMac(first, second, third, data);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 11: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    parcel.readInt();
                    parcel.readInt();
                    // The two leading ints are skipped, and the array after them is the only
                    // argument passed.
                    boolean result = this.loadMasterKey(parcel.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 10: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    // The single int read here is the sole argument to isKeyPresent.
                    boolean result = this.isKeyPresent(parcel.readInt());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 9: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    parcel.readInt();
                    this.reset();
                    reply.writeNoException();
                    return true;
                }
                case 8: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    parcel.readInt();
                    this.cancel();
                    reply.writeNoException();
                    return true;
                }
                case 7: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    byte[] result = this.readKey(parcel.readInt());
                    reply.writeNoException();
                    reply.writeByteArray(result);
                    return true;
                }
                case 6: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    boolean result = this.hasKey(parcel.readInt());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 5: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    parcel.readInt();
                    boolean result = this.loadKey(parcel.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 4: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    // IntResult works as an out-parameter. getStatusCode sets its value, and the
                    // reply sends the boolean, a flag of 1, then that value.
                    IntResult intResult = new IntResult();
                    boolean result = this.getStatusCode(intResult);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    reply.writeInt(1);
                    reply.writeInt(intResult.value);
                    return true;
                }
                case 3: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    parcel.readInt();
                    List list = this.getAlgorithms();
                    reply.writeNoException();
                    reply.writeTypedList(list);
                    return true;
                }
                case 2: {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                    boolean result = this.close();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                // Code 1 leaves the switch and falls through to the initialize handling below.
                // Every other listed code has already returned.
                case 1: 
            }
            parcel.enforceInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
            boolean result = this.initialize();
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            return true;
        }
        // The interface query reply holds only the descriptor string. No exception header is
        // written.
        reply.writeString("com.brirara.apiservice.aidl.pinpad.UPinpad");
        return true;
    }
}
}
