package com.brirara.apiservice.aidl.system.setting;

import app.values.OutString;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;

import setting.USettingProxy;
import setting.IUSetting;

/**
 * Server side of the USetting binder interface. Transaction codes 1 to 26 each call one method,
 * and every reply starts with the exception header and an int result.
 */
public interface USetting extends IUSetting {
    abstract class Stub extends Binder implements IUSetting {
    /**
     * A null binder gives null. An object in the same process is returned without parceling. A
     * remote binder is wrapped in a proxy that sends calls to obj.
     */
    public static IUSetting asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        } else {
            // This descriptor must be the same string that every branch of onTransact enforces and
            // that the interface transaction returns.
            IInterface local = obj.queryLocalInterface("com.brirara.apiservice.aidl.system.setting.USetting");
            if (local != null && local instanceof IUSetting) {
                return (IUSetting) local;
            }
            USettingProxy proxy = new USettingProxy();
            proxy.remote = obj;
            return proxy;
        }
    }

    // Most request arguments are read from the parcel but not passed on.
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes are tested from 1 upward. Adding a code means adding a branch here and keeping its
        // reads and writes in step with the calling side.
        if (code != 1) {
            if (code != 2) {
                if (code != 3) {
                    if (code != 4) {
                        if (code != 5) {
                            if (code != 6) {
                                if (code != 7) {
                                    if (code != 8) {
                                        if (code != 9) {
                                            if (code != 10) {
                                                if (code != 11) {
                                                    if (code != 12) {
                                                        if (code != 13) {
                                                            if (code != 14) {
                                                                if (code != 15) {
                                                                    if (code != 16) {
                                                                        if (code != 17) {
                                                                            if (code != 18) {
                                                                                if (code != 19) {
                                                                                    if (code != 20) {
                                                                                        if (code != 21) {
                                                                                            if (code != 22) {
                                                                                                if (code != 23) {
                                                                                                    if (code != 24) {
                                                                                                        if (code != 25) {
                                                                                                            if (code != 26) {
                                                                                                                // 1598968902 is the interface transaction: reply with the descriptor.
                                                                                                                if (code != 1598968902) {
                                                                                                                    // Binder's default handling takes every code that is
                                                                                                                    // not 1 to 26 and not the interface transaction. It
                                                                                                                    // returns false for codes it does not know.
                                                                                                                    return super.onTransact(code, data, reply, flags);
                                                                                                                } else {
                                                                                                                    reply.writeString("com.brirara.apiservice.aidl.system.setting.USetting");
                                                                                                                    return true;
                                                                                                                }
                                                                                                            } else {
                                                                                                                // A wrong interface token makes enforceInterface
                                                                                                                // throw before the long is read.
                                                                                                                data.enforceInterface("com.brirara.apiservice.aidl.system.setting.USetting");
                                                                                                                // readLong takes 8 bytes, so the caller must have
                                                                                                                // written a long, not an int. Otherwise every later
                                                                                                                // position shifts.
                                                                                                                long value = data.readLong();
                                                                                                                // The only value passed on in this branch is the
                                                                                                                // long that was read.
                                                                                                                int result = this.setLongValue(value);
                                                                                                                reply.writeNoException();
                                                                                                                reply.writeInt(result);
                                                                                                                return true;
                                                                                                            }
                                                                                                        } else {
                                                                                                            data.enforceInterface("com.brirara.apiservice.aidl.system.setting.USetting");
                                                                                                            // Code 25 reads no arguments.
                                                                                                            int result = this.queryIntTx25();
                                                                                                            reply.writeNoException();
                                                                                                            reply.writeInt(result);
                                                                                                            // The reply is result, 1, 0. The reader takes these
                                                                                                            // values by position, so the count and order must
                                                                                                            // match it.
                                                                                                            reply.writeInt(1);
                                                                                                            reply.writeInt(0);
                                                                                                            return true;
                                                                                                        }
                                                                                                    } else {
                                                                                                        data.enforceInterface("com.brirara.apiservice.aidl.system.setting.USetting");
                                                                                                        // The int is read and dropped. setIntTx24 receives
                                                                                                        // no input.
                                                                                                        data.readInt();
                                                                                                        int result = this.setIntTx24();
                                                                                                        reply.writeNoException();
                                                                                                        reply.writeInt(result);
                                                                                                        return true;
                                                                                                    }
                                                                                                } else {
                                                                                                    data.enforceInterface("com.brirara.apiservice.aidl.system.setting.USetting");
                                                                                                    // The list stays empty, so writeTypedList sends a
                                                                                                    // size of 0 and no elements.
                                                                                                    ArrayList list = new ArrayList();
                                                                                                    int result = this.queryTypedListTx23();
                                                                                                    reply.writeNoException();
                                                                                                    // The result is written before the list because the
                                                                                                    // caller reads it first.
                                                                                                    reply.writeInt(result);
                                                                                                    reply.writeTypedList(list);
                                                                                                    return true;
                                                                                                }
                                                                                            } else {
                                                                                                data.enforceInterface("com.brirara.apiservice.aidl.system.setting.USetting");
                                                                                                // The int is read and dropped. setIntTx22 receives
                                                                                                // no input.
                                                                                                data.readInt();
                                                                                                int result = this.setIntTx22();
                                                                                                reply.writeNoException();
                                                                                                reply.writeInt(result);
                                                                                                return true;
                                                                                            }
                                                                                        } else {
                                                                                            data.enforceInterface("com.brirara.apiservice.aidl.system.setting.USetting");
                                                                                            // Code 21 reads no arguments.
                                                                                            int result = this.queryIntTx21();
                                                                                            reply.writeNoException();
                                                                                            reply.writeInt(result);
                                                                                            // This has the same 1, 0 layout as code 25. The
                                                                                            // reader takes the values by position.
                                                                                            reply.writeInt(1);
                                                                                            reply.writeInt(0);
                                                                                            return true;
                                                                                        }
                                                                                    } else {
                                                                                        data.enforceInterface("com.brirara.apiservice.aidl.system.setting.USetting");
                                                                                        // The string is read and dropped. setStringTx20
                                                                                        // receives no input.
                                                                                        data.readString();
                                                                                        int result = this.setStringTx20();
                                                                                        reply.writeNoException();
                                                                                        reply.writeInt(result);
                                                                                        return true;
                                                                                    }
                                                                                } else {
                                                                                    data.enforceInterface("com.brirara.apiservice.aidl.system.setting.USetting");
                                                                                    // The int is read and dropped. setIntTx19 receives
                                                                                    // no input.
                                                                                    data.readInt();
                                                                                    int result = this.setIntTx19();
                                                                                    reply.writeNoException();
                                                                                    reply.writeInt(result);
                                                                                    return true;
                                                                                }
                                                                            } else {
                                                                                data.enforceInterface("com.brirara.apiservice.aidl.system.setting.USetting");
                                                                                // Code 18 reads no arguments and replies with the
                                                                                // result only.
                                                                                int result = this.executeTx18();
                                                                                reply.writeNoException();
                                                                                reply.writeInt(result);
                                                                                return true;
                                                                            }
                                                                        } else {
                                                                            data.enforceInterface("com.brirara.apiservice.aidl.system.setting.USetting");
                                                                            // Code 17 reads no arguments and replies with the
                                                                            // result only.
                                                                            int result = this.executeTx17();
                                                                            reply.writeNoException();
                                                                            reply.writeInt(result);
                                                                            return true;
                                                                        }
                                                                    } else {
                                                                        data.enforceInterface("com.brirara.apiservice.aidl.system.setting.USetting");
                                                                        // The string is read and dropped. setStringTx16
                                                                        // receives no input.
                                                                        data.readString();
                                                                        int result = this.setStringTx16();
                                                                        reply.writeNoException();
                                                                        reply.writeInt(result);
                                                                        return true;
                                                                    }
                                                                } else {
                                                                    data.enforceInterface("com.brirara.apiservice.aidl.system.setting.USetting");
                                                                    // The int is read and dropped. setIntTx15 receives
                                                                    // no input.
                                                                    data.readInt();
                                                                    int result = this.setIntTx15();
                                                                    reply.writeNoException();
                                                                    reply.writeInt(result);
                                                                    return true;
                                                                }
                                                            } else {
                                                                data.enforceInterface("com.brirara.apiservice.aidl.system.setting.USetting");
                                                                // The list is always empty, so the reply carries a
                                                                // list size of 0.
                                                                ArrayList list = new ArrayList();
                                                                int result = this.queryTypedListTx14();
                                                                reply.writeNoException();
                                                                reply.writeInt(result);
                                                                reply.writeTypedList(list);
                                                                return true;
                                                            }
                                                        } else {
                                                            data.enforceInterface("com.brirara.apiservice.aidl.system.setting.USetting");
                                                            // Both strings are read in the caller's order and
                                                            // dropped. setStringPairTx13 receives no input.
                                                            data.readString();
                                                            data.readString();
                                                            int result = this.setStringPairTx13();
                                                            reply.writeNoException();
                                                            reply.writeInt(result);
                                                            return true;
                                                        }
                                                    } else {
                                                        data.enforceInterface("com.brirara.apiservice.aidl.system.setting.USetting");
                                                        // This list is never filled, so writeStringList
                                                        // sends a size of 0.
                                                        ArrayList<String> list = new ArrayList<>();
                                                        int result = this.queryDetailRecord();
                                                        reply.writeNoException();
                                                        reply.writeInt(result);
                                                        // After the result the reply holds a 1 and then
                                                        // twelve values: seven null strings, two zero ints,
                                                        // two null strings and the empty string list. The
                                                        // reader takes these by position, so their order
                                                        // must not change.
                                                        reply.writeInt(1);
                                                        reply.writeString((String) null);
                                                        reply.writeString((String) null);
                                                        reply.writeString((String) null);
                                                        reply.writeString((String) null);
                                                        reply.writeString((String) null);
                                                        reply.writeString((String) null);
                                                        reply.writeString((String) null);
                                                        reply.writeInt(0);
                                                        reply.writeInt(0);
                                                        reply.writeString((String) null);
                                                        reply.writeString((String) null);
                                                        reply.writeStringList(list);
                                                        return true;
                                                    }
                                                } else {
                                                    data.enforceInterface("com.brirara.apiservice.aidl.system.setting.USetting");
                                                    // The list is always empty, so the reply carries a
                                                    // list size of 0.
                                                    ArrayList list = new ArrayList();
                                                    int result = this.queryTypedListTx11();
                                                    reply.writeNoException();
                                                    reply.writeInt(result);
                                                    reply.writeTypedList(list);
                                                    return true;
                                                }
                                            } else {
                                                data.enforceInterface("com.brirara.apiservice.aidl.system.setting.USetting");
                                                // Both strings are read in the caller's order and
                                                // dropped. setStringPairTx10 receives no input.
                                                data.readString();
                                                data.readString();
                                                int result = this.setStringPairTx10();
                                                reply.writeNoException();
                                                reply.writeInt(result);
                                                return true;
                                            }
                                        } else {
                                            data.enforceInterface("com.brirara.apiservice.aidl.system.setting.USetting");
                                            // The list is always empty, so the reply carries a
                                            // list size of 0.
                                            ArrayList list = new ArrayList();
                                            int result = this.queryTypedListTx9();
                                            reply.writeNoException();
                                            reply.writeInt(result);
                                            reply.writeTypedList(list);
                                            return true;
                                        }
                                    } else {
                                        data.enforceInterface("com.brirara.apiservice.aidl.system.setting.USetting");
                                        // getScreenTimeout takes no argument. The reply uses the
                                        // same result, 1, 0 layout as codes 21 and 25.
                                        int result = this.getScreenTimeout();
                                        reply.writeNoException();
                                        reply.writeInt(result);
                                        reply.writeInt(1);
                                        reply.writeInt(0);
                                        return true;
                                    }
                                } else {
                                    data.enforceInterface("com.brirara.apiservice.aidl.system.setting.USetting");
                                    // The int is read and dropped. setIntTx7 receives no input.
                                    data.readInt();
                                    int result = this.setIntTx7();
                                    reply.writeNoException();
                                    reply.writeInt(result);
                                    return true;
                                }
                            } else {
                                data.enforceInterface("com.brirara.apiservice.aidl.system.setting.USetting");
                                // Each call gets a new holder. Whatever getStringValue leaves in
                                // holder.value is sent back, and a null value goes out as a null
                                // string.
                                OutString holder = new OutString();
                                int result = this.getStringValue(holder);
                                reply.writeNoException();
                                reply.writeInt(result);
                                // The 1 precedes the string, so the reply is result, 1, string in
                                // that order.
                                reply.writeInt(1);
                                reply.writeString(holder.value);
                                return true;
                            }
                        } else {
                            data.enforceInterface("com.brirara.apiservice.aidl.system.setting.USetting");
                            // The three ints are passed to setIntTriple in the same order the
                            // caller wrote them. Swapping these reads would swap the arguments.
                            int first = data.readInt();
                            int second = data.readInt();
                            int third = data.readInt();
                            int result = this.setIntTriple(first, second, third);
                            reply.writeNoException();
                            reply.writeInt(result);
                            return true;
                        }
                    } else {
                        data.enforceInterface("com.brirara.apiservice.aidl.system.setting.USetting");
                        // The int is read and dropped. setIntTx4 receives no input.
                        data.readInt();
                        int result = this.setIntTx4();
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                } else {
                    data.enforceInterface("com.brirara.apiservice.aidl.system.setting.USetting");
                    // The string is passed to setTimeZone exactly as read. If the caller wrote
                    // null, null is passed on.
                    String timeZone = data.readString();
                    int result = this.setTimeZone(timeZone);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
            } else {
                data.enforceInterface("com.brirara.apiservice.aidl.system.setting.USetting");
                // Code 2 reads no arguments.
                int result = this.queryRecord();
                reply.writeNoException();
                reply.writeInt(result);
                // After the result the reply holds 1, two null strings and two zero ints. The
                // reader takes these by position.
                reply.writeInt(1);
                reply.writeString((String) null);
                reply.writeString((String) null);
                reply.writeInt(0);
                reply.writeInt(0);
                return true;
            }
        } else {
            data.enforceInterface("com.brirara.apiservice.aidl.system.setting.USetting");
            // The list is always empty, so the reply carries a list size of 0 after the result.
            ArrayList list = new ArrayList();
            int result = this.queryTypedListTx1();
            reply.writeNoException();
            reply.writeInt(result);
            reply.writeTypedList(list);
            return true;
        }
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }
}
}
