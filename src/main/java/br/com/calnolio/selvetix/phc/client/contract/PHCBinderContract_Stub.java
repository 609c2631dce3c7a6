/*
 * Service side of the same binder interface: onTransact checks the descriptor, reads the arguments
 * in the order PHCBinderContract_Proxy writes them, calls the wrapped PHCBinderContract
 * implementation and writes a status header plus any result. Any throwable from reading, checking
 * or the implementation leaves its switch case and is encoded at the end as
 * REMOTER_EXCEPTION_CODE, a message and a serialized throwable, which the proxy's checkException
 * turns back into an exception. Enum arguments are decoded by the tag the proxy wrote: 1 for a
 * Parceler wrapper with a class name, anything else for readValue.
 */
package br.com.calnolio.selvetix.phc.client.contract;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import br.com.calnolio.selvetix.phc.client.model.EnvironmentEnum;
import br.com.calnolio.selvetix.phc.client.model.RequestReasonEnum;
import br.com.calnolio.selvetix.phc.client.model.ServiceHost;
import br.com.calnolio.selvetix.phc.client.model.TerminalIdentifier;

import java.lang.reflect.Field;

public class PHCBinderContract_Stub extends Binder {
    private static final String DESCRIPTOR = "br.com.calnolio.selvetix.phc.client.contract.PHCBinderContract";
    private static final int TRANSACTION_priorityHost_0 = (IBinder.FIRST_CALL_TRANSACTION + 0);
    private static final int TRANSACTION_fallbackHost_1 = (IBinder.FIRST_CALL_TRANSACTION + 1);
    private static final int TRANSACTION_updateHosts_2 = (IBinder.FIRST_CALL_TRANSACTION + 2);
    private static final int TRANSACTION_configure_3 = (IBinder.FIRST_CALL_TRANSACTION + 3);
    private static final int REMOTER_EXCEPTION_CODE = -99999;

    /**
     * All calls are forwarded to this implementation; the stub holds no other state.
     */
    private PHCBinderContract serviceImpl;

    public PHCBinderContract_Stub(PHCBinderContract instance) {
        serviceImpl = instance;
        // Attaching the interface under DESCRIPTOR lets a same-process queryLocalInterface for
        // that descriptor return this object instead of a proxy.
        IInterface ii = new IInterface(){
            @Override
            public IBinder asBinder() {
                return PHCBinderContract_Stub.this;
            }
        };
        attachInterface(ii, DESCRIPTOR);
    }



    // Finds the nearest class in the hierarchy that has a generated $$Parcelable wrapper
    private Class getParcelerClass(Object instance) {
        // Same search as in the proxy: superclasses are tried until one has a companion class, and
        // null input or no match yields null.
        Class parceler_class = null;
        if (instance != null) {
            Class clazz = instance.getClass();
            boolean success = false;
            for (; !success && clazz != null; ) {
                try {
                    Class.forName(clazz.getName() + "$$Parcelable");
                    parceler_class = clazz;
                    success = true;
                } catch (ClassNotFoundException e) {
                    clazz = clazz.getSuperclass();
                }
            }
        }
        return parceler_class;
    }

    /**
     * Loads the wrapper class by name, obtains its CREATOR reflectively, reads the wrapper from
     * the parcel and unwraps it with getParcel; it returns null on any failure, so the caller gets
     * a null argument rather than an exception.
     */
    private Object getParcelerObject(String argClassPath, Parcel parcel) {
        Object argObject = null;
        try {
            Class parcelableClass = Class.forName(argClassPath + "$$Parcelable");
            Field creator_field = parcelableClass.getField("CREATOR");
            Parcelable.Creator creator = (Parcelable.Creator)creator_field.get(null);
            argObject = creator.createFromParcel(parcel);
            argObject = argObject.getClass().getMethod("getParcel").invoke(argObject);
        } catch (Exception e) {
            argObject = null;
        }
        return argObject;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        Throwable throwable = null;
        switch (code) {

            // Answers the framework's descriptor query with DESCRIPTOR.
            case INTERFACE_TRANSACTION: {
                try {
                    reply.writeString(DESCRIPTOR);
                    return true;
                } catch (Throwable e) {
                    throwable = e;
                }
                break;
            }


            case TRANSACTION_priorityHost_0: {
                try {
                    // Throws SecurityException when the caller's interface token differs; that too
                    // is caught and sent back as an exception reply.
                    data.enforceInterface(DESCRIPTOR);

                    String currentHost;
                    currentHost = data.readString();
                    ServiceHost _result = this.serviceImpl.priorityHost(currentHost);
                    // Status 0 goes first, then the presence flag and the ServiceHost, matching
                    // what the proxy reads.
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                } catch (Throwable e) {
                    throwable = e;
                }
                break;
            }


            case TRANSACTION_fallbackHost_1: {
                try {
                    data.enforceInterface(DESCRIPTOR);

                    String currentHost;
                    currentHost = data.readString();
                    ServiceHost _result = this.serviceImpl.fallbackHost(currentHost);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                } catch (Throwable e) {
                    throwable = e;
                }
                break;
            }


            case TRANSACTION_updateHosts_2: {
                try {
                    data.enforceInterface(DESCRIPTOR);

                    RequestReasonEnum requestReason;
                    int requestReasoncode = data.readInt();
                    if (requestReasoncode == 1) {
                        String argClassPath = data.readString();
                        // The transmitted class name must be exactly the enum's own name; any
                        // other type is rejected with IllegalArgumentException before reflection
                        // is used.
                        if (!RequestReasonEnum.class.getName().equals(argClassPath)) {
                            throw new IllegalArgumentException("Unexpected type: " + argClassPath);
                        }
                        requestReason = (RequestReasonEnum)getParcelerObject(argClassPath, data);
                    }
                    else {
                        // Tag 2, and any other value besides 1, is read with readValue using this
                        // class's loader; a null written by the proxy arrives as null.
                        Object readObject = data.readValue(getClass().getClassLoader());
                        requestReason = (RequestReasonEnum)readObject;
                    }
                    this.serviceImpl.updateHosts(requestReason);
                    reply.writeNoException();
                    return true;
                } catch (Throwable e) {
                    throwable = e;
                }
                break;
            }


            case TRANSACTION_configure_3: {
                try {
                    data.enforceInterface(DESCRIPTOR);

                    TerminalIdentifier terminalIdentifier = null;
                    EnvironmentEnum environment;
                    // With an identifier presence flag of zero, terminalIdentifier stays null.
                    if ((0 != data.readInt())) {
                        terminalIdentifier = TerminalIdentifier.CREATOR.createFromParcel(data);
                    }
                    int environmentcode = data.readInt();
                    if (environmentcode == 1) {
                        String argClassPath = data.readString();
                        if (!EnvironmentEnum.class.getName().equals(argClassPath)) {
                            throw new IllegalArgumentException("Unexpected type: " + argClassPath);
                        }
                        environment = (EnvironmentEnum)getParcelerObject(argClassPath, data);
                    }
                    else {
                        Object readObject = data.readValue(getClass().getClassLoader());
                        environment = (EnvironmentEnum)readObject;
                    }
                    // The implementation may modify terminalIdentifier in place; that state is
                    // written back after a flag so the proxy can copy it into the caller's object.
                    this.serviceImpl.configure(terminalIdentifier, environment);
                    reply.writeNoException();
                    if (terminalIdentifier != null) {
                        reply.writeInt(1);
                        terminalIdentifier.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                } catch (Throwable e) {
                    throwable = e;
                }
                break;
            }

            // Unknown codes go to Binder's default handling.
            default:
                return super.onTransact(code, data, reply, flags);
        }

        // For a two-way call the reply is rewound to position 0, discarding any partial output,
        // and overwritten with the exception code, message and serialized throwable; a one-way
        // call has no reply to fill, and true is returned either way, marking the transaction as
        // handled.
        if ((FLAG_ONEWAY & flags) == 0) {
            reply.setDataPosition(0);
            reply.writeInt(REMOTER_EXCEPTION_CODE);
            reply.writeString(throwable.getMessage());
            reply.writeSerializable(throwable);
        }
        return true;
    }



}
