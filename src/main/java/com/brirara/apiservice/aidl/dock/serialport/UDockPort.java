package com.brirara.apiservice.aidl.dock.serialport;
import android.os.Bundle;
import java.util.List;

import dock.UDockPortProxy;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder stub for the dock serial port service. Call arguments are read from
 * the parcel but not passed on to the implementation.
 */
public interface UDockPort extends IInterface {
    int open() throws RemoteException;
    int close() throws RemoteException;
    int setup() throws RemoteException;
    int write() throws RemoteException;
    int read() throws RemoteException;
    boolean isOpen() throws RemoteException;
    int clearBuffer() throws RemoteException;

    abstract class Stub extends Binder implements UDockPort {

	/**
	 * The descriptor must match the caller's string exactly; enforceInterface and
	 * queryLocalInterface both compare against it.
	 */
	private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.dock.serialport.UDockPort";
	/**
	 * Codes start at FIRST_CALL_TRANSACTION and must stay in step with the proxy's numbering.
	 * Reordering these changes which method a given code reaches.
	 */
	static final int TRANSACTION_open = (IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_close = (IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_setup = (IBinder.FIRST_CALL_TRANSACTION + 2);
	static final int TRANSACTION_write = (IBinder.FIRST_CALL_TRANSACTION + 3);
	static final int TRANSACTION_read = (IBinder.FIRST_CALL_TRANSACTION + 4);
	static final int TRANSACTION_isOpen = (IBinder.FIRST_CALL_TRANSACTION + 5);
	static final int TRANSACTION_clearBuffer = (IBinder.FIRST_CALL_TRANSACTION + 6);

	/**
	 * Returns null for a null binder and the local object itself when the binder lives in this
	 * process. Any other binder is wrapped in a proxy that marshals calls over obj.
	 */
	public static UDockPort asInterface(IBinder obj) {
		if ((obj == null)) {
			return null;
		}
		IInterface iin =  obj.queryLocalInterface(DESCRIPTOR);
		if (((iin != null) && (iin instanceof UDockPort))) {
			return ((UDockPort) iin);
		}
		UDockPortProxy proxy = new UDockPortProxy();
		proxy.remote = obj;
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
		// Answered without enforceInterface, since this query is how a caller learns the
		// descriptor.
		case INTERFACE_TRANSACTION: {
			reply.writeString(DESCRIPTOR);
			return true;
		}
		case TRANSACTION_open: {
			data.enforceInterface(DESCRIPTOR);
			int _arg0;
			_arg0 = data.readInt();
			int _arg1;
			_arg1 = data.readInt();
			int _arg2;
			_arg2 = data.readInt();
			int _result = this.open();
			// The exception header goes first because the caller reads it before any result.
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_close: {
			data.enforceInterface(DESCRIPTOR);
			int _result = this.close();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_setup: {
			data.enforceInterface(DESCRIPTOR);
			int _arg0;
			_arg0 = data.readInt();
			int _arg1;
			_arg1 = data.readInt();
			int _arg2;
			_arg2 = data.readInt();
			int _result = this.setup();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_write: {
			data.enforceInterface(DESCRIPTOR);
			byte[] _arg0;
			_arg0 = data.createByteArray();
			int _arg1;
			_arg1 = data.readInt();
			int _result = this.write();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_read: {
			data.enforceInterface(DESCRIPTOR);
			int _arg0;
			_arg0 = data.readInt();
			int _arg1;
			_arg1 = data.readInt();
			byte[] _result = null;
			int _result2 = this.read();
			reply.writeNoException();
			reply.writeInt(_result2);
			// Reply order is status int, the int 1, then the byte array; the reading side must
			// follow it.
			reply.writeInt(1);
			reply.writeByteArray(_result);
			return true;
		}
		case TRANSACTION_isOpen: {
			data.enforceInterface(DESCRIPTOR);
			boolean _result = this.isOpen();
			reply.writeNoException();
			// Parcel has no boolean slot here, so true travels as 1 and false as 0.
			reply.writeInt(((_result) ? (1) : (0)));
			return true;
		}
		case TRANSACTION_clearBuffer: {
			data.enforceInterface(DESCRIPTOR);
			int _result = this.clearBuffer();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		}
		// Unknown codes fall through to Binder, which handles system codes and returns false for
		// the rest.
		return super.onTransact(code, data, reply, flags);
	}
}
}
