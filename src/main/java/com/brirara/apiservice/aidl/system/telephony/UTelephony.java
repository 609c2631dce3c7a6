/*
 * Serves telephony calls that arrive over a binder, and turns a binder back into a callable
 * interface for clients. onTransact checks the interface token, consumes the caller's arguments in
 * order, calls the matching no-argument handler on this object, and writes the exception header
 * followed by an int result. Some codes add extra reply fields, and code 10 returns a whole
 * ApnConfig. asInterface picks a local object or a proxy, and case 12 uses the listener's stub the
 * same way.
 */
package com.brirara.apiservice.aidl.system.telephony;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;

/**
 * Binder-side dispatcher for telephony. Codes 1 to 12 map in order to getIMEI, getSimState,
 * getSignalLevel, getCallState, getNetworkType, getDataState, addApn, updateApn, queryApns,
 * getCurrentApn, deleteApn and setDefaultApnListener.
 */
public interface UTelephony extends IUTelephony {
    /**
     * Concrete subclasses supply the IUTelephony handlers, and the stub routes each transaction to
     * them.
     */
    abstract class Stub extends Binder implements IUTelephony {
    /**
     * Local object when in-process and of the right type, otherwise a UTelephonyProxy. Null gives
     * null.
     */
    public static IUTelephony asInterface(IBinder binder) {
        // A null binder returns null before any lookup.
        if (binder == null) {
            return null;
        }
        // queryLocalInterface only finds an object in the same process that registered this
        // descriptor; a binder from another process yields null.
        IInterface queryLocalInterface = binder.queryLocalInterface("com.brirara.apiservice.aidl.system.telephony.UTelephony");
        if (queryLocalInterface == null || !(queryLocalInterface instanceof IUTelephony)) {
            UTelephonyProxy uTelephonyProxy = new UTelephonyProxy();
            // The proxy sends every call through this binder, so the binder is set before the
            // proxy is returned.
            uTelephonyProxy.binder = binder;
            return uTelephonyProxy;
        }
        return (IUTelephony) queryLocalInterface;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        switch (i) {
            case 1:
                parcel.enforceInterface("com.brirara.apiservice.aidl.system.telephony.UTelephony");
                // Case 1 takes one int argument, which is read and dropped. The reply is header,
                // result int, 1, then a null string, so for a result of 5 the caller reads 5, 1,
                // null.
                parcel.readInt();
                int imei = getIMEI();
                parcel2.writeNoException();
                parcel2.writeInt(imei);
                parcel2.writeInt(1);
                parcel2.writeString((String) null);
                return true;
            case 2:
                parcel.enforceInterface("com.brirara.apiservice.aidl.system.telephony.UTelephony");
                parcel.readInt();
                int simState = getSimState();
                parcel2.writeNoException();
                parcel2.writeInt(simState);
                parcel2.writeInt(1);
                parcel2.writeString((String) null);
                return true;
            case 3:
                parcel.enforceInterface("com.brirara.apiservice.aidl.system.telephony.UTelephony");
                // Cases 3 and 6 also consume one int, but they reply with only the header and the
                // result.
                parcel.readInt();
                int signalLevel = getSignalLevel();
                parcel2.writeNoException();
                parcel2.writeInt(signalLevel);
                return true;
            case 4:
                parcel.enforceInterface("com.brirara.apiservice.aidl.system.telephony.UTelephony");
                // Cases 4 and 5 read no argument after the token, so any extra value a caller
                // sends is left unread.
                int callState = getCallState();
                parcel2.writeNoException();
                parcel2.writeInt(callState);
                // The reply is three ints: state, 1, 0.
                parcel2.writeInt(1);
                parcel2.writeInt(0);
                return true;
            case 5:
                parcel.enforceInterface("com.brirara.apiservice.aidl.system.telephony.UTelephony");
                int networkType = getNetworkType();
                parcel2.writeNoException();
                parcel2.writeInt(networkType);
                parcel2.writeInt(1);
                parcel2.writeInt(0);
                return true;
            case 6:
                parcel.enforceInterface("com.brirara.apiservice.aidl.system.telephony.UTelephony");
                parcel.readInt();
                int dataState = getDataState();
                parcel2.writeNoException();
                parcel2.writeInt(dataState);
                return true;
            case 7:
                parcel.enforceInterface("com.brirara.apiservice.aidl.system.telephony.UTelephony");
                // Nullable parcelable rule: a zero int means null and no ApnConfig data follows.
                // Otherwise the fields follow in ApnConfig's write order.
                if (parcel.readInt() != 0) {
                    // The parsed config is not kept; reading it only moves the parcel position
                    // past its fields.
                    ApnConfig.CREATOR.createFromParcel(parcel);
                }
                int addApn = addApn();
                parcel2.writeNoException();
                parcel2.writeInt(addApn);
                return true;
            case 8:
                parcel.enforceInterface("com.brirara.apiservice.aidl.system.telephony.UTelephony");
                if (parcel.readInt() != 0) {
                    ApnConfig.CREATOR.createFromParcel(parcel);
                }
                int updateApn = updateApn();
                parcel2.writeNoException();
                parcel2.writeInt(updateApn);
                return true;
            case 9:
                parcel.enforceInterface("com.brirara.apiservice.aidl.system.telephony.UTelephony");
                parcel.readString();
                // The string is read before the string array; reading them in the other order
                // would misread the parcel.
                parcel.createStringArray();
                // The list stays empty, so writeTypedList writes a count of 0 and no elements
                // after the queryApns int.
                ArrayList arrayList = new ArrayList();
                int queryApns = queryApns();
                parcel2.writeNoException();
                parcel2.writeInt(queryApns);
                parcel2.writeTypedList(arrayList);
                return true;
            case 10:
                parcel.enforceInterface("com.brirara.apiservice.aidl.system.telephony.UTelephony");
                // A freshly built ApnConfig, not a value from the handler, is what gets written
                // back, so the caller receives its default field values.
                ApnConfig apnConfig = new ApnConfig();
                int currentApn = getCurrentApn();
                parcel2.writeNoException();
                parcel2.writeInt(currentApn);
                // The 1 marks a present ApnConfig ahead of its fields, matching the marker read in
                // cases 7, 8 and 11.
                parcel2.writeInt(1);
                // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE; ApnConfig.writeToParcel does not look
                // at its flags.
                apnConfig.writeToParcel(parcel2, 1);
                return true;
            case 11:
                parcel.enforceInterface("com.brirara.apiservice.aidl.system.telephony.UTelephony");
                if (parcel.readInt() != 0) {
                    ApnConfig.CREATOR.createFromParcel(parcel);
                }
                // deleteApn, like addApn and updateApn, takes no arguments, and its int is the
                // whole result after the header.
                int deleteApn = deleteApn();
                parcel2.writeNoException();
                parcel2.writeInt(deleteApn);
                return true;
            case 12:
                parcel.enforceInterface("com.brirara.apiservice.aidl.system.telephony.UTelephony");
                // A null binder from the parcel gives a null listener.
                RestoreDefaultAPNListener.Stub.asInterface(parcel.readStrongBinder());
                // This case does not store the listener built from the binder;
                // setDefaultApnListener is called with no arguments.
                int defaultApnListener = setDefaultApnListener();
                parcel2.writeNoException();
                parcel2.writeInt(defaultApnListener);
                return true;
            // The descriptor query skips enforceInterface, because it is how a caller learns the
            // descriptor in the first place.
            case 1598968902:
                parcel2.writeString("com.brirara.apiservice.aidl.system.telephony.UTelephony");
                return true;
            default:
                // Any other code, such as 13, falls through to Binder.onTransact, which returns
                // false for codes it does not know.
                return super.onTransact(i, parcel, parcel2, i2);
        }
    }
}
}
