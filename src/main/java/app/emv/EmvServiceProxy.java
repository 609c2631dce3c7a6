/*
 * Each call obtains a request parcel and a reply parcel and transacts with flags 0, so the call
 * blocks until the service replies. readException then rethrows any failure the service reported,
 * the result is read, and both parcels are recycled. The binder field is the only state the calls
 * share. It must be assigned before any call, because a null binder throws NullPointerException at
 * transact. Parcelable arguments travel as a 1 marker followed by their own writeToParcel body.
 * Where a method checks for null, a null argument sends a lone 0 marker instead. The alias methods
 * at the end only forward to earlier calls, so each alias sends exactly that call's code and
 * layout.
 */
package app.emv;
import java.util.List;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;


import app.values.ByteArrayHolder;
import com.brirara.apiservice.aidl.emv.SearchCardListener;

/**
 * Client stub for the remote UEMV interface. Each call writes the interface token, then its
 * arguments in the order the service reads them. The transaction code picks the remote method, so
 * codes and argument order have to match the service side.
 */
public final class EmvServiceProxy implements EmvService {
    /**
     * The remote endpoint that every call transacts on, and the value asBinder hands back.
     */
    public IBinder binder;

    /**
     * Transaction 24, with no arguments and no result read. stopEmv and setCtlesStatus2 both
     * forward here.
     */
    @Override
    public void abortTransaction() throws RemoteException {
        try {
            // Both parcels come from a pool. The finally block recycles them even when transact or
            // readException throws.
            Parcel data = Parcel.obtain();
            Parcel out = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.UEMV");
                // With flags 0 the transact is synchronous, so out is already filled when
                // readException runs.
                this.binder.transact(24, data, out, 0);
                // Rethrows any exception the service reported, before any result is read.
                out.readException();
            } finally {
                // Recycled parcels go back to the pool and must not be touched afterwards.
                out.recycle();
                data.recycle();
            }
        } catch (Throwable thrown) {
            // Lets a RemoteException pass unchanged out of a method that declares no checked
            // exceptions.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Transaction 8 sends mode and then typeData, and returns the reply int unchanged.
     */
    @Override
    public int setTransactionType(int mode, String typeData) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel out = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.UEMV");
            data.writeInt(mode);
            // A null typeData is written as a null string, which the service reads back as null.
            data.writeString(typeData);
            this.binder.transact(8, data, out, 0);
            out.readException();
            // The status is read only after readException has passed, so an error reply never
            // reaches this read.
            return out.readInt();
        } finally {
            out.recycle();
            data.recycle();
        }
    }

    /**
     * Transaction 11 sends fieldId, fieldData and fieldValue in parameter order, and returns the
     * reply int.
     */
    @Override
    public int setDataField(int fieldId, String fieldData, String fieldValue) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel out = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.UEMV");
            data.writeInt(fieldId);
            data.writeString(fieldData);
            data.writeString(fieldValue);
            this.binder.transact(11, data, out, 0);
            out.readException();
            return out.readInt();
        } finally {
            out.recycle();
            data.recycle();
        }
    }

    /**
     * Transaction 3 sends one string. sendTlvData forwards to this same call, so both names
     * produce identical parcels.
     */
    @Override
    public int loadCaKey(String casData) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel out = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.UEMV");
            data.writeString(casData);
            this.binder.transact(3, data, out, 0);
            out.readException();
            return out.readInt();
        } finally {
            out.recycle();
            data.recycle();
        }
    }

    /**
     * Transaction 22, returning the reply int. processTags is an alias for it.
     */
    @Override
    public int startTransaction(Bundle extras, EmvInterface handler) throws RemoteException {
        // extras must be non-null. The 1 marker and the Bundle are written without a null check.
        Parcel data = Parcel.obtain();
        Parcel out = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.UEMV");
            data.writeInt(1);
            // With null extras this line throws NullPointerException after the token and marker
            // are written but before transact, so nothing reaches the service and the finally
            // block still recycles.
            extras.writeToParcel(data, 0);
            // The handler goes as its binder. Null is sent as a null binder.
            data.writeStrongBinder(handler == null ? null : handler.asBinder());
            this.binder.transact(22, data, out, 0);
            out.readException();
            return out.readInt();
        } finally {
            out.recycle();
            data.recycle();
        }
    }

    /**
     * Transaction 10 sends one string and returns the string the service writes back.
     */
    @Override
    public String readTrack(String data2) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel out = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.UEMV");
            data.writeString(data2);
            this.binder.transact(10, data, out, 0);
            out.readException();
            // Can return null if the service wrote a null string.
            return out.readString();
        } finally {
            out.recycle();
            data.recycle();
        }
    }

    /**
     * Transaction 4, returning the reply int.
     */
    @Override
    public int getCardState() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel out = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.UEMV");
            // This call takes no parameters and always sends 3, null and 1.
            data.writeInt(3);
            data.writeString(null);
            data.writeInt(1);
            this.binder.transact(4, data, out, 0);
            out.readException();
            return out.readInt();
        } finally {
            out.recycle();
            data.recycle();
        }
    }

    /**
     * Transaction 27, returning the reply int.
     */
    @Override
    public int selectApplication(int fieldId, String fieldData) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel out = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.UEMV");
            // The parcel order differs from the parameter order: 1, fieldData, 1, then fieldId.
            data.writeInt(1);
            data.writeString(fieldData);
            data.writeInt(1);
            // For fieldId 5 and fieldData "A0", the body after the token is 1, "A0", 1, 5.
            data.writeInt(fieldId);
            this.binder.transact(27, data, out, 0);
            out.readException();
            return out.readInt();
        } finally {
            out.recycle();
            data.recycle();
        }
    }

    /**
     * Transaction 12 sends fieldId and then fieldData. setTLVList forwards its type and tlv here
     * unchanged.
     */
    @Override
    public int setOnlineResult(int fieldId, String fieldData) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel out = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.UEMV");
            data.writeInt(fieldId);
            data.writeString(fieldData);
            this.binder.transact(12, data, out, 0);
            out.readException();
            return out.readInt();
        } finally {
            out.recycle();
            data.recycle();
        }
    }

    /**
     * Transaction 19, with no result read. searchCard and checkCard both forward here and pass
     * their timeout as flags.
     */
    @Override
    public void startSearchCard(Bundle extras, int flags, EmvCallback listener) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel out = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.UEMV");
            // Null extras send a 0 marker and no Bundle. Otherwise a 1 marker precedes the Bundle.
            if (extras != null) {
                data.writeInt(1);
                extras.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // flags follows the Bundle or its 0 marker, so the service reads the marker first to
            // learn whether a Bundle precedes this int.
            data.writeInt(flags);
            // A null listener is sent as a null binder.
            data.writeStrongBinder(listener == null ? null : listener.asBinder());
            this.binder.transact(19, data, out, 0);
            out.readException();
        } finally {
            out.recycle();
            data.recycle();
        }
    }

    /**
     * Transaction 21, which stopSearch and onTimeout also reach. It is a different code from
     * cancelSearch, which sends 20.
     */
    @Override
    public void stopSearchCard() throws RemoteException {
        try {
            Parcel data = Parcel.obtain();
            Parcel out = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.UEMV");
                this.binder.transact(21, data, out, 0);
                out.readException();
            } finally {
                out.recycle();
                data.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Transaction 20 with no arguments. stopCardReader forwards here.
     */
    @Override
    public void cancelSearch() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel out = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.UEMV");
            this.binder.transact(20, data, out, 0);
            out.readException();
        } finally {
            out.recycle();
            data.recycle();
        }
    }

    /**
     * Transaction 6. After the 1 marker, the body follows EmvCardData.writeToParcel's field order,
     * so the service has to read that same sequence.
     */
    @Override
    public int setCardData(EmvCardData carddata) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel out = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.UEMV");
            // carddata must be non-null, because the 1 marker and its body are written
            // unconditionally.
            data.writeInt(1);
            carddata.writeToParcel(data, 0);
            this.binder.transact(6, data, out, 0);
            out.readException();
            return out.readInt();
        } finally {
            out.recycle();
            data.recycle();
        }
    }

    /**
     * Transaction 5 sends type first and then the optional params.
     */
    @Override
    public int setTerminalParams(int type, EmvSecondaryParams params) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel out = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.UEMV");
            data.writeInt(type);
            // Null params send only a 0 marker with no body.
            if (params != null) {
                data.writeInt(1);
                // Writes flag, data1 and data2 in the order EmvSecondaryParams defines.
                params.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            this.binder.transact(5, data, out, 0);
            out.readException();
            return out.readInt();
        } finally {
            out.recycle();
            data.recycle();
        }
    }

    /**
     * Transaction 23 with no arguments, returning the reply int. stop forwards here.
     */
    @Override
    public int getKernelVersion() throws RemoteException {
        try {
            Parcel data = Parcel.obtain();
            Parcel out = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.UEMV");
                this.binder.transact(23, data, out, 0);
                out.readException();
                return out.readInt();
            } finally {
                out.recycle();
                data.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the held endpoint itself, not a wrapper around this proxy.
     */
    @Override
    public IBinder asBinder() {
        return binder;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable propagates as is. Callers write "throw
        // sneakyThrow(t)" so the compiler sees the method end.
        throw (T) thrown;
    }

    // Calls the service side answers that this proxy did not send; codes and layouts as the
    // Stub reads them.

    @Override
    public void initialize(Bundle arg0, EmvInterface arg1) throws RemoteException {
        // Transaction 1 sends an optional Bundle with its 0 or 1 marker, then the handler's binder
        // or null. No result is read.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.UEMV");
            if (arg0 != null) {
                data.writeInt(1);
                arg0.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            data.writeStrongBinder(arg1 == null ? null : arg1.asBinder());
            binder.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int stopProcess() throws RemoteException {
        // Transaction 2 with no arguments, returning the reply int.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.UEMV");
            binder.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int setAidParams(EmvAidParams arg0) throws RemoteException {
        // Transaction 7. A non-null arg0 is written as 1 followed by data1, flag, data2 and data3,
        // as EmvAidParams writes them.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.UEMV");
            if (arg0 != null) {
                data.writeInt(1);
                arg0.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            binder.transact(7, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public String getVersion() throws RemoteException {
        // Transaction 9 sends a single 0 int and returns the reply string, which can be null.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.UEMV");
            data.writeInt(0);
            binder.transact(9, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public String getCardInfo() throws RemoteException {
        // Transaction 13 sends one null string and returns the reply string.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.UEMV");
            data.writeString(null);
            binder.transact(13, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public long getElapsedTime() throws RemoteException {
        // Transaction 14 with no arguments. The reply value is read as a long, so the service has
        // to write a long at this position, not an int.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.UEMV");
            binder.transact(14, data, reply, 0);
            reply.readException();
            return reply.readLong();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int loadPublicKey(byte[] keyData, List keys) throws RemoteException {
        // Transaction 15 sends keyData as a length-prefixed byte array, where null is written as a
        // -1 length, and returns the status int.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.UEMV");
            data.writeByteArray(keyData);
            binder.transact(15, data, reply, 0);
            reply.readException();
            // The service's key list follows the result; its elements name no type this client can read into keys.
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int loadIssuerKey(byte[] keyData, List keys) throws RemoteException {
        // Same request and reply layout as loadPublicKey, but on transaction 16.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.UEMV");
            data.writeByteArray(keyData);
            binder.transact(16, data, reply, 0);
            reply.readException();
            // The service's key list follows the result; its elements name no type this client can read into keys.
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int verifyPin() throws RemoteException {
        // Transaction 17 sends one null string and returns the reply int.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.UEMV");
            data.writeString(null);
            binder.transact(17, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void registerEventHandler(EmvInterface arg0) throws RemoteException {
        // Transaction 18 sends only the handler's binder, or null. Nothing is read after the
        // exception check.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.UEMV");
            data.writeStrongBinder(arg0 == null ? null : arg0.asBinder());
            binder.transact(18, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int checkPinStatus() throws RemoteException {
        // Transaction 25 sends one null string and returns the reply int.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.UEMV");
            data.writeString(null);
            binder.transact(25, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getTransactionStatus() throws RemoteException {
        // Transaction 26 sends a single 0 int and returns the reply int.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.UEMV");
            data.writeInt(0);
            binder.transact(26, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int queryCard() throws RemoteException {
        // Transaction 28 sends a null string and a null int array. writeIntArray(null) writes a -1
        // length, which the service reads as a null array.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.UEMV");
            data.writeString(null);
            data.writeIntArray(null);
            binder.transact(28, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int checkBalance() throws RemoteException {
        // Transaction 29 sends the fixed body 0, null string, 0, 0, and returns the reply int.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.UEMV");
            data.writeInt(0);
            data.writeString(null);
            data.writeInt(0);
            data.writeInt(0);
            binder.transact(29, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getPublicKey(String arg0, ByteArrayHolder arg1) throws RemoteException {
        // Transaction 30 sends arg0, returns the status, and may fill arg1.bytes from the reply.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.UEMV");
            data.writeString(arg0);
            binder.transact(30, data, reply, 0);
            reply.readException();
            int result = reply.readInt();
            // The status, then a flag; the bytes follow only when the flag is nonzero.
            if (reply.readInt() != 0) {
                // For a reply of 0, 1, then a 3-byte array, the method returns 0 and arg1.bytes
                // becomes that array. For a reply of 0, 0, arg1 keeps whatever bytes it already
                // held, and arg1 must be non-null whenever the flag is set.
                arg1.bytes = reply.createByteArray();
            }
            return result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getCardData(String arg0, ByteArrayHolder arg1) throws RemoteException {
        // Transaction 31, with the same reply layout and arg1 handling as getPublicKey.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.UEMV");
            data.writeString(arg0);
            binder.transact(31, data, reply, 0);
            reply.readException();
            int result = reply.readInt();
            // The status, then a flag; the bytes follow only when the flag is nonzero.
            if (reply.readInt() != 0) {
                arg1.bytes = reply.createByteArray();
            }
            return result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void resetKernel() throws RemoteException {
        // Transaction 32 sends a single 0 int and reads no result.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.UEMV");
            data.writeInt(0);
            binder.transact(32, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isCardPresent() throws RemoteException {
        // Transaction 33. Any nonzero reply int gives true, so 1, 2 and -1 all return true and
        // only 0 returns false.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.UEMV");
            data.writeInt(0);
            binder.transact(33, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int prepareCard() throws RemoteException {
        // Transaction 34 sends two 0 ints. respondCard forwards here.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.UEMV");
            data.writeInt(0);
            data.writeInt(0);
            binder.transact(34, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getOutcome() throws RemoteException {
        // Transaction 35 sends two 0 ints and returns the reply int.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.UEMV");
            data.writeInt(0);
            data.writeInt(0);
            binder.transact(35, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    // The card code calls the same transactions under the names of its own version of this
    // interface; each of these is one of the calls above.

    public void searchCard(Bundle extras, int timeout, SearchCardListener.Stub listener) throws RemoteException {
        // timeout goes into the flags slot of transaction 19. This builds the same parcel as
        // checkCard.
        startSearchCard(extras, timeout, listener);
    }

    public void checkCard(Bundle extras, int timeout, SearchCardListener.Stub listener) throws RemoteException {
        // Identical to searchCard.
        startSearchCard(extras, timeout, listener);
    }

    public void stopSearch() throws RemoteException {
        // Sends transaction 21, not the 20 that stopCardReader sends.
        stopSearchCard();
    }

    public void stopCardReader() throws RemoteException {
        // Sends transaction 20 by way of cancelSearch.
        cancelSearch();
    }

    public int processTags(Bundle extras, EmvInterface handler) throws RemoteException {
        // Forwards to transaction 22, so extras must be non-null here as well.
        return startTransaction(extras, handler);
    }

    // goOnChip and finishChip answer the kernel's pending event with their TLVs, as the
    // handlers answer the others (transaction 3)
    public int sendTlvData(String tlv) throws RemoteException {
        // Sends tlv as the single string of transaction 3.
        return loadCaKey(tlv);
    }

    // a TLV list for a kernel, as onFinalSelect sends its terminal data (transaction 12)
    public int setTLVList(int type, String tlv) throws RemoteException {
        // type becomes fieldId and tlv becomes fieldData of transaction 12.
        return setOnlineResult(type, tlv);
    }

    public int stop() throws RemoteException {
        // Sends transaction 23 and returns its reply int.
        return getKernelVersion();
    }

    public void setCtlesStatus2() throws RemoteException {
        // Sends transaction 24, the same call stopEmv makes.
        abortTransaction();
    }

    public void onTimeout() throws RemoteException {
        // Sends transaction 21, the same call stopSearch makes.
        stopSearchCard();
    }

    public void stopEmv() throws RemoteException {
        // Sends transaction 24.
        abortTransaction();
    }

    public int respondCard() throws RemoteException {
        // Sends transaction 34 with its two 0 ints and returns the reply int.
        return prepareCard();
    }
}
