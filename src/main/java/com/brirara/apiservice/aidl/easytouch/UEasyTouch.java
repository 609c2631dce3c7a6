package com.brirara.apiservice.aidl.easytouch;

import remote.RemoteParams;
import remote.RemoteService;
import remote.ServiceProxy;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Binder stub for the EasyTouch service. Call arguments are read from the
 * parcel but not passed on to the implementation.
 */
public interface UEasyTouch extends RemoteService {
    abstract class Stub extends Binder implements RemoteService {

	/**
	 * Must equal the descriptor the caller writes; enforceInterface rejects any transaction tagged
	 * otherwise.
	 */
	private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.easytouch.UEasyTouch";
	/**
	 * Codes are fixed by position from FIRST_CALL_TRANSACTION, whatever order the names suggest.
	 * The proxy must use the same numbering.
	 */
	static final int TRANSACTION_getFifthValue = IBinder.FIRST_CALL_TRANSACTION
			+ 0;
	static final int TRANSACTION_getFirstValue = IBinder.FIRST_CALL_TRANSACTION
			+ 1;
	static final int TRANSACTION_getThirdValue = IBinder.FIRST_CALL_TRANSACTION
			+ 2;
	static final int TRANSACTION_getSecondValue = IBinder.FIRST_CALL_TRANSACTION
			+ 3;
	static final int TRANSACTION_getFourthValue = IBinder.FIRST_CALL_TRANSACTION
			+ 4;
	static final int TRANSACTION_getSixthValue = IBinder.FIRST_CALL_TRANSACTION
			+ 5;

	/**
	 * Null in, null out. A binder from this process is returned as-is so calls skip marshalling;
	 * any other binder is wrapped in a ServiceProxy.
	 */
	public static RemoteService asInterface(IBinder obj) {
		if ((obj == null)) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if (((iin != null) && (iin instanceof RemoteService))) {
			return ((RemoteService) iin);
		}
		ServiceProxy proxy = new ServiceProxy();
		proxy.binder = obj;
		return proxy;
	}

	@Override
	public final IBinder asBinder() {
		return this;
	}

	@Override
	public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION: {
			reply.writeString(DESCRIPTOR);
			return true;
		}
		case TRANSACTION_getFifthValue: {
			data.enforceInterface(DESCRIPTOR);
			RemoteParams _arg0;
			// A leading int flags presence: 0 means the caller sent null, anything else means a
			// RemoteParams follows. The flag must be read before the object, and the object before
			// _arg1, to keep the parcel position in step.
			if ((0 != data.readInt())) {
				_arg0 = RemoteParams.CREATOR.createFromParcel(data);
			} else {
				_arg0 = null;
			}
			int _arg1;
			_arg1 = data.readInt();
			int _result = this.getFifthValue();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_getFirstValue: {
			data.enforceInterface(DESCRIPTOR);
			List<RemoteParams> _arg0;
			_arg0 = new ArrayList<RemoteParams>();
			int _result = this.getFirstValue();
			reply.writeNoException();
			reply.writeInt(_result);
			// An empty list goes out after the result int, written as a count of zero.
			reply.writeTypedList(_arg0);
			return true;
		}
		case TRANSACTION_getThirdValue: {
			data.enforceInterface(DESCRIPTOR);
			RemoteParams _arg0;
			if ((0 != data.readInt())) {
				_arg0 = RemoteParams.CREATOR.createFromParcel(data);
			} else {
				_arg0 = null;
			}
			int _result = this.getThirdValue();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_getSecondValue: {
			data.enforceInterface(DESCRIPTOR);
			int _arg0;
			_arg0 = data.readInt();
			int _result = this.getSecondValue();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_getFourthValue: {
			data.enforceInterface(DESCRIPTOR);
			List<RemoteParams> _arg0;
			// A length of -1 in the parcel yields null here rather than an empty list.
			_arg0 = data.createTypedArrayList(RemoteParams.CREATOR);
			int _result = this.getFourthValue();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_getSixthValue: {
			data.enforceInterface(DESCRIPTOR);
			int _arg0;
			_arg0 = data.readInt();
			int _result = this.getSixthValue();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}
}
}
