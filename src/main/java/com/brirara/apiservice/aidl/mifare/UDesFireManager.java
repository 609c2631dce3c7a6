/*
 * Receives binder transactions sent under the UDesFireManager descriptor and answers each one
 * through a handler method from DesFireManagerInterface, which subclasses of Stub supply.
 * asInterface turns an IBinder into either an in-process DesFireManagerInterface or a
 * UDesFireManagerProxy that holds the binder. For each transaction code, onTransact checks the
 * interface token, reads that code's arguments off the incoming parcel, and calls one handler with
 * no arguments. It then writes an exception header, the handler's int result where there is one,
 * and for some codes fixed trailing fields. Every read must match the sender's write order,
 * because one Parcel keeps a single read position for all fields.
 */
package com.brirara.apiservice.aidl.mifare;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import mifareipc.DesFireManagerInterface;
import mifareipc.MifareData;
import mifareipc.UDesFireManagerProxy;

import java.util.ArrayList;

/**
 * Declares no members of its own; the nested Stub holds all of the binder dispatch.
 */
public interface UDesFireManager extends DesFireManagerInterface {
    /**
     * Abstract because the handlers that onTransact calls, such as handleLong, getVersion and
     * readList, are left to subclasses. Being a Binder lets asBinder return the instance itself.
     */
    abstract class Stub extends Binder implements DesFireManagerInterface {

    public Stub() {
    }

    /**
     * Returns null for a null binder and returns a same-process object directly. Any other binder
     * is wrapped in a proxy that marshals calls.
     */
    public static DesFireManagerInterface asInterface(IBinder binder) {
        // A null binder yields null rather than a proxy, so callers must check the result before
        // use.
        if (binder == null) {
            return null;
        }
        // queryLocalInterface matches on the descriptor string. The same literal is passed to
        // every enforceInterface call and returned for INTERFACE_TRANSACTION, so a change to one
        // copy must be made to all of them.
        IInterface iface = binder.queryLocalInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
        // A local object found under this descriptor but of another type is not returned; control
        // falls through to the proxy path.
        if (iface != null && iface instanceof DesFireManagerInterface) {
            return (DesFireManagerInterface) iface;
        }
        // The proxy's remote field is assigned after construction, so calls made through the
        // returned proxy go out over that binder.
        UDesFireManagerProxy proxy = new UDesFireManagerProxy();
        proxy.remote = binder;
        return proxy;
    }

    // Incoming arguments are read off the parcel but not passed on; out-values are fixed placeholders.
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Every case reads exactly the fields the caller wrote, in the same order, even when the
        // values are dropped. Skipping or reordering a read would shift every later field in the
        // parcel.
        switch (code) {
            case 1:
                // enforceInterface reads the interface token that the sender wrote ahead of the
                // arguments and throws SecurityException when the descriptor differs. Each case
                // therefore calls it before any argument read.
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                // An int marker comes before the Bundle. A value of 0 means null and nothing more
                // follows; any other value means a Bundle body follows. Reading both keeps the
                // parcel position correct.
                Bundle options = data.readInt() != 0
                        ? Bundle.CREATOR.createFromParcel(data)
                        : null;
                // No result value follows, so the reply for code 1 is only the exception header.
                handleBundle();
                // writeNoException puts a zero header first; a reader takes this header before any
                // value, so it always precedes the result write.
                reply.writeNoException();
                return true;
            case 2:
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                // The single argument is a long. Reading it with readInt would consume only four
                // of its eight bytes.
                data.readLong();
                // The handler's int goes after the header. For a result of 0 the reply reads as 0
                // then 0.
                int rclr = handleLong();
                reply.writeNoException();
                reply.writeInt(rclr);
                return true;
            // Code 3 takes an int, then an optional MifareData. A null MifareData arrives as a
            // lone 0 marker, and no CREATOR read happens.
            case 3:
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                data.readInt();
                // The int argument comes first, then the MifareData with its marker, in that
                // order. Cases 9 and 10 use the same layout.
                MifareData appData2 = data.readInt() != 0
                        ? MifareData.CREATOR.createFromParcel(data)
                        : null;
                int rsel = handleIntWithData();
                reply.writeNoException();
                reply.writeInt(rsel);
                return true;
            // Code 4 reads three ints. With a handler result of 7 the reply reads 0, 7, 1, -1,
            // where -1 is how writeByteArray encodes a null array.
            case 4: {
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                data.readInt();
                data.readInt();
                data.readInt();
                // The reply is the status, the return int, a fixed 1, then a null array of length
                // -1. Cases 5, 16, 34, 38, 40 and 45 reply the same way.
                int ret4 = readWithThreeInts();
                reply.writeNoException();
                reply.writeInt(ret4);
                reply.writeInt(1);
                reply.writeByteArray(null);
                return true;
            }
            // Code 5 reads one int, unlike code 4's three, but replies in the same four-field
            // layout.
            case 5: {
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                data.readInt();
                int value = getValue();
                reply.writeNoException();
                reply.writeInt(value);
                reply.writeInt(1);
                reply.writeByteArray(null);
                return true;
            }
            // Code 6 reads two ints and then a byte array whose contents are dropped. Its reply
            // carries only the header and the int.
            case 6:
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                data.readInt();
                data.readInt();
                // The byte array follows both ints. createByteArray reads a length and then that
                // many bytes, or yields null when the length is -1.
                data.createByteArray();
                // The handler is called after all three arguments are read, so the parcel is fully
                // consumed before the reply is written.
                int rde = writeWithTwoInts();
                reply.writeNoException();
                reply.writeInt(rde);
                return true;
            // Code 7 reads two ints and replies with the header and one int, with no trailing
            // fields.
            case 7: {
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                data.readInt();
                data.readInt();
                int rauth = handleTwoInts();
                reply.writeNoException();
                reply.writeInt(rauth);
                return true;
            }
            // Code 8 takes no arguments, so a sender writes only the interface token.
            case 8: {
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                // No arguments are read here; only the token check runs before the call.
                int authKeyData = handleNoArgs();
                reply.writeNoException();
                reply.writeInt(authKeyData);
                return true;
            }
            // Code 9 has the same request layout as code 3 but calls a different handler.
            case 9: {
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                data.readInt();
                MifareData authKeyData2 = data.readInt() != 0
                        ? MifareData.CREATOR.createFromParcel(data)
                        : null;
                int rga = handleIntWithDataSecond();
                reply.writeNoException();
                reply.writeInt(rga);
                return true;
            }
            // Code 10 repeats the int-then-optional-MifareData layout once more, answered by its
            // own handler.
            case 10: {
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                data.readInt();
                MifareData keyData = data.readInt() != 0
                        ? MifareData.CREATOR.createFromParcel(data)
                        : null;
                int rks = handleIntWithDataThird();
                reply.writeNoException();
                reply.writeInt(rks);
                return true;
            }
            // Code 11 reads a single int and replies with a single int.
            case 11:
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                data.readInt();
                int rlen14 = handleInt();
                reply.writeNoException();
                reply.writeInt(rlen14);
                return true;
            case 12: {
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                // After the return value the reply holds four fixed ints: 1, 0, 1, 0. Whatever
                // reads this reply must consume all four.
                int ret12 = readTwoValues();
                // With a handler result of 3 the reply reads 0, 3, 1, 0, 1, 0.
                reply.writeNoException();
                reply.writeInt(ret12);
                reply.writeInt(1);
                reply.writeInt(0);
                reply.writeInt(1);
                reply.writeInt(0);
                return true;
            }
            case 13: {
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                data.readInt();
                // Two optional MifareData values follow the int, each with its own null marker.
                // The first must be fully read before the second marker is reached.
                MifareData settings = data.readInt() != 0
                        ? MifareData.CREATOR.createFromParcel(data)
                        : null;
                MifareData reAuth = data.readInt() != 0
                        ? MifareData.CREATOR.createFromParcel(data)
                        : null;
                // Both MifareData markers are read before the handler runs, whether each is 0 or
                // not.
                int rcks = handleIntWithTwoData();
                reply.writeNoException();
                reply.writeInt(rcks);
                return true;
            }
            // Code 14 reads one int; its reply is shorter than code 12's by two ints.
            case 14: {
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                data.readInt();
                // The reply ends with two fixed ints, 1 and then 0.
                int ret14 = readValueByInt();
                reply.writeNoException();
                reply.writeInt(ret14);
                reply.writeInt(1);
                reply.writeInt(0);
                return true;
            }
            // Code 15 reads one int, then a byte array. That is one int fewer than code 6, which
            // has the same shape otherwise.
            case 15: {
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                data.readInt();
                // createByteArray consumes the length and the bytes even though the array is
                // discarded, so nothing is left unread in the request.
                data.createByteArray();
                int rck = writeWithInt();
                reply.writeNoException();
                reply.writeInt(rck);
                return true;
            }
            // Code 16 reads no arguments but replies with the same trailing 1 and null array as
            // code 4.
            case 16: {
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                int count = readBytes();
                reply.writeNoException();
                reply.writeInt(count);
                reply.writeInt(1);
                reply.writeByteArray(null);
                return true;
            }
            case 17: {
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                // The arguments are one long, three ints, then a string. The long takes eight
                // bytes, so reading it as an int would misalign every later read.
                data.readLong();
                data.readInt();
                data.readInt();
                data.readInt();
                data.readString();
                int rc0 = handleLongIntsAndString();
                reply.writeNoException();
                reply.writeInt(rc0);
                return true;
            }
            // Code 18 reads only a long, as code 2 does, but sends it to a different handler.
            case 18: {
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                data.readLong();
                int rl18 = handleLongSecond();
                reply.writeNoException();
                reply.writeInt(rl18);
                return true;
            }
            case 19: {
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                // The list is always empty, so writeTypedList writes only a count of 0. Cases 21,
                // 24 and 25 reply the same way.
                ArrayList parcel = new ArrayList();
                int rl19 = readList();
                reply.writeNoException();
                reply.writeInt(rl19);
                // An empty list written with writeTypedList becomes a single 0 count. With a
                // handler result of 2 the reply reads 0, 2, 0.
                reply.writeTypedList(parcel);
                return true;
            }
            // Code 20 reads no arguments.
            case 20: {
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                // After the return value the reply holds a fixed 1 followed by a long 0.
                int uidLen = readLongValue();
                reply.writeNoException();
                reply.writeInt(uidLen);
                reply.writeInt(1);
                // writeLong takes eight bytes, so a reader must use readLong here. Reading an int
                // would leave four bytes behind.
                reply.writeLong(0L);
                return true;
            }
            // Code 21 takes no arguments and replies with an empty typed list, like code 19.
            case 21:
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                ArrayList parcel1 = new ArrayList();
                int rl21 = readListSecond();
                reply.writeNoException();
                reply.writeInt(rl21);
                reply.writeTypedList(parcel1);
                return true;
            // Code 22 takes no arguments; its reply is the header and one int.
            case 22:
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                int hasCard = handleNoArgsSecond();
                reply.writeNoException();
                reply.writeInt(hasCard);
                return true;
            case 23:
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                // After the return value the reply holds a fixed 1, two null parcelables, two null
                // arrays and two zero bytes. The reader must take these eight fields in this
                // order.
                int version = getVersion();
                reply.writeNoException();
                reply.writeInt(version);
                reply.writeInt(1);
                // writeParcelable with a null value writes only a null class-name string, so each
                // of these two fields takes one string slot.
                reply.writeParcelable(null, 1);
                reply.writeParcelable(null, 1);
                reply.writeByteArray(null);
                reply.writeByteArray(null);
                // Parcel.writeByte stores the byte in a full int slot, so the two trailing bytes
                // take as much space as two ints.
                reply.writeByte((byte) 0);
                reply.writeByte((byte) 0);
                return true;
            // Code 24 takes no arguments and has the same reply layout as code 19.
            case 24:
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                ArrayList parcel2 = new ArrayList();
                int av = readListThird();
                reply.writeNoException();
                reply.writeInt(av);
                reply.writeTypedList(parcel2);
                return true;
            // Code 25 also takes no arguments, and its reply is likewise an int followed by an
            // empty typed list.
            case 25:
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                ArrayList fidlist = new ArrayList();
                int fc = readListFourth();
                reply.writeNoException();
                reply.writeInt(fc);
                reply.writeTypedList(fidlist);
                return true;
            // Code 26 reads one int, the same request shape as codes 11 and 37, with a different
            // handler.
            case 26:
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                data.readInt();
                int fl = handleIntSecond();
                reply.writeNoException();
                reply.writeInt(fl);
                return true;
            // Code 27 reads five ints and replies with the header and one int. Code 28 has the
            // identical layout.
            case 27: {
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                data.readInt();
                data.readInt();
                data.readInt();
                data.readInt();
                data.readInt();
                int rl = handleFiveInts();
                reply.writeNoException();
                reply.writeInt(rl);
                return true;
            }
            // Code 28 consumes the same five ints as code 27 but calls handleFiveIntsSecond.
            case 28: {
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                data.readInt();
                data.readInt();
                data.readInt();
                data.readInt();
                data.readInt();
                int rl1 = handleFiveIntsSecond();
                reply.writeNoException();
                reply.writeInt(rl1);
                return true;
            }
            // Code 29 reads six ints plus one byte. Code 30, which reads six ints, differs from it
            // only by that final byte.
            case 29: {
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                data.readInt();
                data.readInt();
                data.readInt();
                data.readInt();
                data.readInt();
                data.readInt();
                // The trailing byte comes after six ints and must be read with readByte to match
                // the caller's writeByte.
                data.readByte();
                int ret29 = handleSixIntsAndByte();
                reply.writeNoException();
                reply.writeInt(ret29);
                return true;
            }
            // Code 30 reads six ints with no trailing byte; code 31 has the same layout.
            case 30: {
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                data.readInt();
                data.readInt();
                data.readInt();
                data.readInt();
                data.readInt();
                data.readInt();
                int ret30 = handleSixInts();
                reply.writeNoException();
                reply.writeInt(ret30);
                return true;
            }
            // Code 31 matches code 30's request and reply shape but calls its own handler.
            case 31: {
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                data.readInt();
                data.readInt();
                data.readInt();
                data.readInt();
                data.readInt();
                data.readInt();
                int ret31 = handleSixIntsSecond();
                reply.writeNoException();
                reply.writeInt(ret31);
                return true;
            }
            // Code 32 reads two ints; code 33 has the same shape, with a different handler.
            case 32:
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                data.readInt();
                data.readInt();
                int rl3 = handleTwoIntsSecond();
                reply.writeNoException();
                reply.writeInt(rl3);
                return true;
            // Code 33 reads two ints and replies with one int.
            case 33:
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                data.readInt();
                data.readInt();
                int rl2 = handleTwoIntsThird();
                reply.writeNoException();
                reply.writeInt(rl2);
                return true;
            // Code 34 reads three ints and replies like code 4: header, result, fixed 1 and a null
            // array.
            case 34: {
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                data.readInt();
                data.readInt();
                data.readInt();
                int fs = readWithThreeIntsSecond();
                reply.writeNoException();
                reply.writeInt(fs);
                reply.writeInt(1);
                reply.writeByteArray(null);
                return true;
            }
            // Code 35 reads two ints and an array, the same request shape as code 6, and replies
            // with just the header and an int.
            case 35:
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                data.readInt();
                data.readInt();
                // The array comes last, after two ints. The same "ints first, then array" rule
                // holds for cases 39, 44, 46, 47 and 48.
                data.createByteArray();
                int delResult = writeWithTwoIntsSecond();
                reply.writeNoException();
                reply.writeInt(delResult);
                return true;
            // Code 36 takes no arguments.
            case 36:
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                int selResult = handleNoArgsThird();
                reply.writeNoException();
                reply.writeInt(selResult);
                return true;
            // Code 37 reads one int and replies with one int.
            case 37:
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                data.readInt();
                int hwVer = handleIntThird();
                reply.writeNoException();
                reply.writeInt(hwVer);
                return true;
            // Code 38 reads four ints, one more than codes 4 and 34, before the same four-field
            // reply.
            case 38: {
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                data.readInt();
                data.readInt();
                data.readInt();
                data.readInt();
                int ret38 = readWithFourInts();
                reply.writeNoException();
                reply.writeInt(ret38);
                reply.writeInt(1);
                reply.writeByteArray(null);
                return true;
            }
            // Code 39 reads three ints, then the array.
            case 39: {
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                data.readInt();
                data.readInt();
                data.readInt();
                data.createByteArray();
                int rl39 = writeWithThreeInts();
                reply.writeNoException();
                reply.writeInt(rl39);
                return true;
            }
            // Code 40 reads two ints and ends its reply with a fixed 1 and a null array.
            case 40: {
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                data.readInt();
                data.readInt();
                int fileIdLen = readWithTwoInts();
                reply.writeNoException();
                reply.writeInt(fileIdLen);
                reply.writeInt(1);
                reply.writeByteArray(null);
                return true;
            }
            // Codes 41, 42 and 43 each read three ints and reply with only the header and an int.
            case 41: {
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                data.readInt();
                data.readInt();
                data.readInt();
                int labelLen = handleThreeInts();
                reply.writeNoException();
                reply.writeInt(labelLen);
                return true;
            }
            // The request is the same as in code 41; only the handler differs.
            case 42: {
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                data.readInt();
                data.readInt();
                data.readInt();
                int ret42 = handleThreeIntsSecond();
                reply.writeNoException();
                reply.writeInt(ret42);
                return true;
            }
            // The third handler with the three-int layout.
            case 43: {
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                data.readInt();
                data.readInt();
                data.readInt();
                int fileType = handleThreeIntsThird();
                reply.writeNoException();
                reply.writeInt(fileType);
                return true;
            }
            // Code 44 has the same request layout as code 39: three ints, then an array.
            case 44:
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                data.readInt();
                data.readInt();
                data.readInt();
                data.createByteArray();
                int ret44 = writeWithThreeIntsSecond();
                reply.writeNoException();
                reply.writeInt(ret44);
                return true;
            // Code 45 matches code 38, with four ints in and the four-field reply out.
            case 45: {
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                data.readInt();
                data.readInt();
                data.readInt();
                data.readInt();
                int ret45 = readWithFourIntsSecond();
                reply.writeNoException();
                reply.writeInt(ret45);
                reply.writeInt(1);
                reply.writeByteArray(null);
                return true;
            }
            // Code 46 reads four ints, then an array.
            case 46:
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                data.readInt();
                data.readInt();
                data.readInt();
                data.readInt();
                data.createByteArray();
                int ret46 = writeWithFourInts();
                reply.writeNoException();
                reply.writeInt(ret46);
                return true;
            // Code 47 reads five ints, then an array.
            case 47:
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                data.readInt();
                data.readInt();
                data.readInt();
                data.readInt();
                data.readInt();
                data.createByteArray();
                int ret47 = writeWithFiveInts();
                reply.writeNoException();
                reply.writeInt(ret47);
                return true;
            // Code 48 has the longest int run in this switch before its array.
            case 48:
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                data.readInt();
                data.readInt();
                data.readInt();
                data.readInt();
                data.readInt();
                data.readInt();
                data.readInt();
                // The array follows seven ints. Dropping one int read here would make
                // createByteArray treat the last int as the array length.
                data.createByteArray();
                int ret48 = writeWithSevenInts();
                reply.writeNoException();
                reply.writeInt(ret48);
                return true;
            // This is IBinder.INTERFACE_TRANSACTION. It answers with the descriptor and skips the
            // token check.
            case 1598968902: {
                // This branch writes neither a token check nor an exception header, so the reply
                // holds only the descriptor string.
                reply.writeString("com.brirara.apiservice.aidl.mifare.UDesFireManager");
                return true;
            }
            // Codes not listed here go to Binder.onTransact.
            default:
                // Binder.onTransact handles its own system codes and returns false for a code it
                // does not know. That false return tells the sender the transaction was not
                // handled.
                return super.onTransact(code, data, reply, flags);
        }
    }

    @Override
    public final IBinder asBinder() {
        // Returning this means the stub is its own binder, so it can be passed directly wherever
        // an IBinder is expected.
        return this;
    }
}
}
