package com.brirara.apiservice.aidl.emv;

import app.emv.EmvCallback;
import app.emv.ServiceBinder;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder stub that dispatches card search events to the listener methods.
 */
public interface SearchCardListener extends EmvCallback {
    abstract class Stub extends Binder implements EmvCallback {

	private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.emv.SearchCardListener";
	/**
	 * Binder.FIRST_CALL_TRANSACTION is the same base IBinder uses. These five codes must match the
	 * sender's numbering.
	 */
	static final int TRANSACTION_onResult = Binder.FIRST_CALL_TRANSACTION
			+ 0;
	static final int TRANSACTION_onStarted = Binder.FIRST_CALL_TRANSACTION
			+ 1;
	static final int TRANSACTION_onStatusChanged = Binder.FIRST_CALL_TRANSACTION
			+ 2;
	static final int TRANSACTION_onCompleted = Binder.FIRST_CALL_TRANSACTION
			+ 3;
	static final int TRANSACTION_onError = Binder.FIRST_CALL_TRANSACTION + 4;

	/**
	 * A null binder gives null. A listener in this process is returned directly, and a remote one
	 * is wrapped in a ServiceBinder.
	 */
	public static EmvCallback asInterface(IBinder obj) {
		if ((obj == null)) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if (((iin != null) && (iin instanceof EmvCallback))) {
			return ((EmvCallback) iin);
		}
		ServiceBinder binder = new ServiceBinder();
		binder.binder = obj;
		return binder;
	}

	@Override
	public final IBinder asBinder() {
		return this;
	}

	@Override
	public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		// Declared outside the switch for onResult. The int cases use _arg0_ because Java forbids
		// redeclaring _arg0 in the nested blocks.
		Bundle _arg0;
		switch (code) {
		case INTERFACE_TRANSACTION: {
			reply.writeString(DESCRIPTOR);
			return true;
		}
		case TRANSACTION_onResult: {
			data.enforceInterface(DESCRIPTOR);
			// A zero flag means the sender passed a null Bundle; otherwise its contents follow.
			if (data.readInt() != 0) {
				_arg0 = Bundle.CREATOR.createFromParcel(data);
			} else {
				_arg0 = null;
			}
			this.onResult(_arg0);
			// These callbacks return nothing, so the reply carries only the exception header.
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_onStarted: {
			data.enforceInterface(DESCRIPTOR);
			this.onStarted();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_onStatusChanged: {
			data.enforceInterface(DESCRIPTOR);
			int _arg0_;
			_arg0_ = data.readInt();
			this.onStatusChanged(_arg0_);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_onCompleted: {
			data.enforceInterface(DESCRIPTOR);
			this.onCompleted();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_onError: {
			data.enforceInterface(DESCRIPTOR);
			int _arg0_;
			_arg0_ = data.readInt();
			String _arg1;
			_arg1 = data.readString();
			this.onError(_arg0_, _arg1);
			reply.writeNoException();
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}
}
}
