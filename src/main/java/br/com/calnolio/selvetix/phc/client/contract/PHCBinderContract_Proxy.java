/*
 * Client side of a binder interface with four remote calls. Each method obtains request and reply
 * parcels, writes the interface descriptor and its arguments, transacts with a fixed code, then
 * reads a status header through checkException before decoding any result. The codes, descriptor
 * and argument layout must match PHCBinderContract_Stub's onTransact, which reads them in the same
 * order. Enum arguments go either as a Parceler-wrapped object tagged 1 with its class name, or as
 * a plain writeValue tagged 2, as chosen by getParcelerClass. Remote failures surface as
 * RuntimeException.
 */
package br.com.calnolio.selvetix.phc.client.contract;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import br.com.calnolio.selvetix.phc.client.model.EnvironmentEnum;
import br.com.calnolio.selvetix.phc.client.model.RequestReasonEnum;
import br.com.calnolio.selvetix.phc.client.model.ServiceHost;
import br.com.calnolio.selvetix.phc.client.model.TerminalIdentifier;

import java.lang.reflect.Field;

import remoter.RemoterProxyListener;
import org.parceler.Parcels;

public class PHCBinderContract_Proxy implements PHCBinderContract {
    private static final String DESCRIPTOR = "br.com.calnolio.selvetix.phc.client.contract.PHCBinderContract";
    /**
     * Codes count up from FIRST_CALL_TRANSACTION in the same order as in the stub, so renumbering
     * one side alone would invoke the wrong remote method.
     */
    private static final int TRANSACTION_priorityHost_0 = (IBinder.FIRST_CALL_TRANSACTION + 0);
    private static final int TRANSACTION_fallbackHost_1 = (IBinder.FIRST_CALL_TRANSACTION + 1);
    private static final int TRANSACTION_updateHosts_2 = (IBinder.FIRST_CALL_TRANSACTION + 2);
    private static final int TRANSACTION_configure_3 = (IBinder.FIRST_CALL_TRANSACTION + 3);
    /**
     * Reply status value that marks a serialized throwable written by the stub.
     */
    private static final int REMOTER_EXCEPTION_CODE = -99999;

    private IBinder mRemote;
    private RemoterProxyListener proxyListener;
    /**
     * Registered in the constructor; the death of the remote process triggers binderDied.
     */
    private IBinder.DeathRecipient mDeathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            // No proxy listener is ever registered, so there is nobody to notify
        }
    };

    public PHCBinderContract_Proxy(IBinder remote) {
        mRemote = remote;
        linkToDeath(mDeathRecipient);
    }

    /**
     * Reports false when the binder is dead or when the check itself throws.
     */
    public boolean isRemoteAlive() {
        boolean success = true;
        try {
            success = mRemote.isBinderAlive();
        } catch (Exception e) {
            success = false;
        }
        return success;
    }

    /**
     * Any exception, such as the remote already being dead, is swallowed, so construction never
     * fails here.
     */
    public void linkToDeath(IBinder.DeathRecipient recipient) {
        try {
            mRemote.linkToDeath(recipient, 0);
        } catch (Exception e) {
        }
    }

    public void unlinkToDeath(IBinder.DeathRecipient recipient) {
        try {
            mRemote.unlinkToDeath(recipient, 0);
        } catch (Exception e) {
        }
    }


    public void registerProxyListener(RemoterProxyListener proxyListener) {
    }


    public void unRegisterProxyListener(RemoterProxyListener proxyListener) {
    }


    // Finds the nearest class in the hierarchy that has a generated $$Parcelable wrapper
    private Class getParcelerClass(Object instance) {
        // Walks from the runtime class up through its superclasses until Class.forName finds a
        // companion class; null input or no match yields null, which sends the argument down the
        // writeValue path.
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
     * Loads the $$Parcelable class named after argClassPath, reads a wrapper through its public
     * static CREATOR and unwraps it with getParcel; any reflective or parcel failure returns null.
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

    private Throwable checkException(Parcel reply) {
        Throwable throwable = null;
        // The first int of every reply is a status: 0 means the call returned normally and any
        // result follows; any other value is followed by a message string.
        int code = reply.readInt();
        if (code != 0) {
            String msg = reply.readString();
            if (code == REMOTER_EXCEPTION_CODE) {
                // A checked exception comes back wrapped, so callers can rethrow it unchecked.
                Throwable remote = (Throwable)reply.readSerializable();
                throwable = remote instanceof RuntimeException ? remote : new RuntimeException(remote);
            } else {
                // Other non-zero codes keep only the message text.
                throwable = new RuntimeException(msg);
            }
        }
        return throwable;
    }


    @Override
    public ServiceHost fallbackHost(String currentHost) {
        ServiceHost result = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);

            data.writeString(currentHost);

            // Flags 0 make this a blocking two-way call, so reply holds the stub's answer when
            // transact returns.
            mRemote.transact(TRANSACTION_fallbackHost_1, data, reply, 0);

            Throwable remoteException = checkException(reply);
            if (remoteException != null) {
                throw (RuntimeException)remoteException;
            }

            // A presence flag comes before the result: 0 means the service returned null, and
            // anything else means a ServiceHost follows.
            if (reply.readInt() != 0) {
                result = ServiceHost.CREATOR.createFromParcel(reply);
            } else {
                result = null;
            }
            return result;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            // Both parcels go back to the pool on every path, including the exception ones.
            reply.recycle();
            data.recycle();
        }
    }


    /**
     * Same wire layout as fallbackHost, differing only in the transaction code.
     */
    @Override
    public ServiceHost priorityHost(String currentHost) {
        ServiceHost result = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);

            data.writeString(currentHost);

            mRemote.transact(TRANSACTION_priorityHost_0, data, reply, 0);

            Throwable remoteException = checkException(reply);
            if (remoteException != null) {
                throw (RuntimeException)remoteException;
            }

            if (reply.readInt() != 0) {
                result = ServiceHost.CREATOR.createFromParcel(reply);
            } else {
                result = null;
            }
            return result;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }


    @Override
    public void updateHosts(RequestReasonEnum argRequestReason) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);

            // A null reason finds no class, so it travels as writeValue(null) under tag 2.
            Class serializeType = getParcelerClass(argRequestReason);
            if (serializeType != null) {
                data.writeInt(1);
                data.writeString(serializeType.getName());
                // The class name is written before the payload so the stub can check the type and
                // find the matching CREATOR.
                Parcelable parcerizableObjectInstance = Parcels.wrap(serializeType, argRequestReason);
                parcerizableObjectInstance.writeToParcel(data, 0);
            }

            else {
                data.writeInt(2);
                data.writeValue(argRequestReason);
            }

            mRemote.transact(TRANSACTION_updateHosts_2, data, reply, 0);

            Throwable remoteException = checkException(reply);
            if (remoteException != null) {
                throw (RuntimeException)remoteException;
            }
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }


    @Override
    public void configure(TerminalIdentifier terminalIdentifier, EnvironmentEnum environment) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);

            // A presence flag of 1 or 0 goes before the identifier, and the stub reads it the same
            // way.
            if (terminalIdentifier != null) {
                data.writeInt(1);
                terminalIdentifier.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }

            Class serializeType = getParcelerClass(environment);
            if (serializeType != null) {
                data.writeInt(1);
                data.writeString(serializeType.getName());
                Parcelable parcerizableObjectInstance = Parcels.wrap(serializeType, environment);
                parcerizableObjectInstance.writeToParcel(data, 0);
            }

            else {
                data.writeInt(2);
                data.writeValue(environment);
            }

            mRemote.transact(TRANSACTION_configure_3, data, reply, 0);

            Throwable remoteException = checkException(reply);
            if (remoteException != null) {
                throw (RuntimeException)remoteException;
            }

            // The service may change the identifier; its new state comes back after a flag of 1
            // and is read into the caller's own object rather than a new one.
            if (reply.readInt() != 0) {
                terminalIdentifier.readFromParcel(reply);
            }
        } catch (RemoteException e) {
            // Transport failures from transact are rethrown unchecked, as in every method here.
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
