package com.brirara.apiservice.aidl.emv;

import app.emv.EmvAidParams;
import app.emv.EmvCallback;
import app.emv.EmvCardData;
import app.emv.EmvInterface;
import app.emv.EmvSecondaryParams;
import app.emv.EmvService;
import app.emv.EmvServiceProxy;
import app.values.ByteArrayHolder;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;

/**
 * Binder stub for the EMV service. Many calls read their arguments from the
 * parcel without passing them on to the implementation.
 */
public interface UEMV extends EmvService {
    abstract class Stub extends Binder implements EmvService {

	/**
	 * Every transaction below is checked against this string, so it must match the caller's
	 * descriptor exactly.
	 */
	private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.emv.UEMV";
	/**
	 * Thirty-five codes, FIRST_CALL_TRANSACTION + 0 through + 34. The proxy must use the same
	 * numbers; inserting a method in the middle would shift every later code and send existing
	 * callers to the wrong case.
	 */
	static final int TRANSACTION_initialize = IBinder.FIRST_CALL_TRANSACTION
			+ 0;
	static final int TRANSACTION_stopProcess = IBinder.FIRST_CALL_TRANSACTION
			+ 1;
	static final int TRANSACTION_loadCaKey = IBinder.FIRST_CALL_TRANSACTION
			+ 2;
	static final int TRANSACTION_getCardState = IBinder.FIRST_CALL_TRANSACTION
			+ 3;
	static final int TRANSACTION_setTerminalParams = IBinder.FIRST_CALL_TRANSACTION
			+ 4;
	static final int TRANSACTION_setCardData = IBinder.FIRST_CALL_TRANSACTION
			+ 5;
	static final int TRANSACTION_setAidParams = IBinder.FIRST_CALL_TRANSACTION
			+ 6;
	static final int TRANSACTION_setTransactionType = IBinder.FIRST_CALL_TRANSACTION
			+ 7;
	static final int TRANSACTION_getVersion = IBinder.FIRST_CALL_TRANSACTION
			+ 8;
	static final int TRANSACTION_readTrack = IBinder.FIRST_CALL_TRANSACTION + 9;
	static final int TRANSACTION_setDataField = IBinder.FIRST_CALL_TRANSACTION
			+ 10;
	static final int TRANSACTION_setOnlineResult = IBinder.FIRST_CALL_TRANSACTION
			+ 11;
	static final int TRANSACTION_getCardInfo = IBinder.FIRST_CALL_TRANSACTION
			+ 12;
	static final int TRANSACTION_getElapsedTime = IBinder.FIRST_CALL_TRANSACTION
			+ 13;
	static final int TRANSACTION_loadPublicKey = IBinder.FIRST_CALL_TRANSACTION
			+ 14;
	static final int TRANSACTION_loadIssuerKey = IBinder.FIRST_CALL_TRANSACTION
			+ 15;
	static final int TRANSACTION_verifyPin = IBinder.FIRST_CALL_TRANSACTION
			+ 16;
	static final int TRANSACTION_registerEventHandler = IBinder.FIRST_CALL_TRANSACTION
			+ 17;
	static final int TRANSACTION_startSearchCard = IBinder.FIRST_CALL_TRANSACTION
			+ 18;
	static final int TRANSACTION_cancelSearch = IBinder.FIRST_CALL_TRANSACTION
			+ 19;
	static final int TRANSACTION_stopSearchCard = IBinder.FIRST_CALL_TRANSACTION
			+ 20;
	static final int TRANSACTION_startTransaction = IBinder.FIRST_CALL_TRANSACTION
			+ 21;
	static final int TRANSACTION_getKernelVersion = IBinder.FIRST_CALL_TRANSACTION
			+ 22;
	static final int TRANSACTION_abortTransaction = IBinder.FIRST_CALL_TRANSACTION
			+ 23;
	static final int TRANSACTION_checkPinStatus = IBinder.FIRST_CALL_TRANSACTION
			+ 24;
	static final int TRANSACTION_getTransactionStatus = IBinder.FIRST_CALL_TRANSACTION
			+ 25;
	static final int TRANSACTION_selectApplication = IBinder.FIRST_CALL_TRANSACTION
			+ 26;
	static final int TRANSACTION_queryCard = IBinder.FIRST_CALL_TRANSACTION
			+ 27;
	static final int TRANSACTION_checkBalance = IBinder.FIRST_CALL_TRANSACTION
			+ 28;
	static final int TRANSACTION_getPublicKey = IBinder.FIRST_CALL_TRANSACTION
			+ 29;
	static final int TRANSACTION_getCardData = IBinder.FIRST_CALL_TRANSACTION
			+ 30;
	static final int TRANSACTION_resetKernel = IBinder.FIRST_CALL_TRANSACTION
			+ 31;
	static final int TRANSACTION_isCardPresent = IBinder.FIRST_CALL_TRANSACTION
			+ 32;
	static final int TRANSACTION_prepareCard = IBinder.FIRST_CALL_TRANSACTION
			+ 33;
	static final int TRANSACTION_getOutcome = IBinder.FIRST_CALL_TRANSACTION
			+ 34;

	/**
	 * A null binder gives null. A binder owned by this process is returned directly so calls run
	 * without parceling. Any other binder is wrapped in an EmvServiceProxy that forwards through
	 * obj.
	 */
	public static EmvService asInterface(IBinder obj) {
		if ((obj == null)) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if (((iin != null) && (iin instanceof EmvService))) {
			return ((EmvService) iin);
		}
		EmvServiceProxy proxy = new EmvServiceProxy();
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
		// Handled before any token check, since this is how a caller asks which descriptor the
		// binder serves.
		case INTERFACE_TRANSACTION: {
			reply.writeString(DESCRIPTOR);
			return true;
		}
		case TRANSACTION_initialize: {
			// Each case checks the interface token first; a missing or different token throws
			// before any argument is read.
			data.enforceInterface(DESCRIPTOR);
			Bundle _arg0;
			// A zero int means the caller sent a null Bundle; otherwise the Bundle's contents
			// follow immediately.
			if ((0 != data.readInt())) {
				_arg0 = Bundle.CREATOR.createFromParcel(data);
			} else {
				_arg0 = null;
			}
			// The handler binder sits after the Bundle in the parcel, so the Bundle or its null
			// flag has to be consumed first.
			EmvInterface _arg1 = EMVEventHandler.Stub.asInterface(data.readStrongBinder());
			this.initialize(_arg0, _arg1);
			// initialize has no return value, so the reply holds only the exception header.
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_stopProcess: {
			data.enforceInterface(DESCRIPTOR);
			int _result = this.stopProcess();
			reply.writeNoException();
			// The exception header always precedes the result, because the caller reads it first.
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_loadCaKey: {
			data.enforceInterface(DESCRIPTOR);
			String _arg0;
			_arg0 = data.readString();
			// readString gives null when the caller wrote a null string, and that null reaches
			// loadCaKey unchanged.
			int _result = this.loadCaKey(_arg0);
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_getCardState: {
			data.enforceInterface(DESCRIPTOR);
			int _arg0;
			_arg0 = data.readInt();
			String _arg1;
			_arg1 = data.readString();
			int _arg2;
			_arg2 = data.readInt();
			int _result = this.getCardState();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_setTerminalParams: {
			data.enforceInterface(DESCRIPTOR);
			int _arg0;
			_arg0 = data.readInt();
			EmvSecondaryParams _arg1;
			// The int comes before the flag-prefixed params object; reading them in the other
			// order would misread both.
			if ((0 != data.readInt())) {
				_arg1 = EmvSecondaryParams.CREATOR.createFromParcel(data);
			} else {
				_arg1 = null;
			}
			int _result = this.setTerminalParams(_arg0, _arg1);
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_setCardData: {
			data.enforceInterface(DESCRIPTOR);
			EmvCardData _arg0;
			if ((0 != data.readInt())) {
				_arg0 = EmvCardData.CREATOR.createFromParcel(data);
			} else {
				_arg0 = null;
			}
			int _result = this.setCardData(_arg0);
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_setAidParams: {
			data.enforceInterface(DESCRIPTOR);
			EmvAidParams _arg0;
			if ((0 != data.readInt())) {
				_arg0 = EmvAidParams.CREATOR.createFromParcel(data);
			} else {
				_arg0 = null;
			}
			int _result = this.setAidParams(_arg0);
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_setTransactionType: {
			data.enforceInterface(DESCRIPTOR);
			int _arg0;
			_arg0 = data.readInt();
			String _arg1;
			_arg1 = data.readString();
			int _result = this.setTransactionType(_arg0, _arg1);
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_getVersion: {
			data.enforceInterface(DESCRIPTOR);
			int _arg0;
			_arg0 = data.readInt();
			// writeString accepts null, so a null version reaches the caller as null.
			String _result = this.getVersion();
			reply.writeNoException();
			reply.writeString(_result);
			return true;
		}
		case TRANSACTION_readTrack: {
			data.enforceInterface(DESCRIPTOR);
			String _arg0;
			_arg0 = data.readString();
			String _result = this.readTrack(_arg0);
			reply.writeNoException();
			reply.writeString(_result);
			return true;
		}
		case TRANSACTION_setDataField: {
			data.enforceInterface(DESCRIPTOR);
			int _arg0;
			_arg0 = data.readInt();
			String _arg1;
			_arg1 = data.readString();
			String _arg2;
			_arg2 = data.readString();
			int _result = this.setDataField(_arg0, _arg1, _arg2);
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_setOnlineResult: {
			data.enforceInterface(DESCRIPTOR);
			int _arg0;
			_arg0 = data.readInt();
			String _arg1;
			_arg1 = data.readString();
			int _result = this.setOnlineResult(_arg0, _arg1);
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_getCardInfo: {
			data.enforceInterface(DESCRIPTOR);
			String _arg0;
			_arg0 = data.readString();
			String _result = this.getCardInfo();
			reply.writeNoException();
			reply.writeString(_result);
			return true;
		}
		case TRANSACTION_getElapsedTime: {
			data.enforceInterface(DESCRIPTOR);
			long _result = this.getElapsedTime();
			reply.writeNoException();
			// The result is a long, so the caller must read it with readLong, not readInt.
			reply.writeLong(_result);
			return true;
		}
		case TRANSACTION_loadPublicKey: {
			data.enforceInterface(DESCRIPTOR);
			byte[] _arg0;
			// A length of -1 in the parcel yields a null array here.
			_arg0 = data.createByteArray();
			ArrayList _arg1;
			_arg1 = new ArrayList<>();
			int _result = this.loadPublicKey(_arg0, _arg1);
			reply.writeNoException();
			reply.writeInt(_result);
			// After the result int, the reply holds the typed list the implementation filled.
			reply.writeTypedList(_arg1);
			return true;
		}
		case TRANSACTION_loadIssuerKey: {
			data.enforceInterface(DESCRIPTOR);
			byte[] _arg0;
			_arg0 = data.createByteArray();
			ArrayList _arg1;
			_arg1 = new ArrayList<>();
			int _result = this.loadIssuerKey(_arg0, _arg1);
			reply.writeNoException();
			reply.writeInt(_result);
			reply.writeTypedList(_arg1);
			return true;
		}
		case TRANSACTION_verifyPin: {
			data.enforceInterface(DESCRIPTOR);
			String _arg0;
			_arg0 = data.readString();
			int _result = this.verifyPin();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_registerEventHandler: {
			data.enforceInterface(DESCRIPTOR);
			EmvInterface _arg0 = EMVEventHandler.Stub.asInterface(data.readStrongBinder());
			this.registerEventHandler(_arg0);
			reply.writeNoException();
			return true;
		}
		// Argument order on the wire is the flag-prefixed Bundle, an int, then the listener
		// binder.
		case TRANSACTION_startSearchCard: {
			data.enforceInterface(DESCRIPTOR);
			Bundle _arg0;
			if ((0 != data.readInt())) {
				_arg0 = Bundle.CREATOR.createFromParcel(data);
			} else {
				_arg0 = null;
			}
			int _arg1;
			_arg1 = data.readInt();
			EmvCallback _arg2;
			_arg2 = SearchCardListener.Stub.asInterface(data.readStrongBinder());
			this.startSearchCard(_arg0, _arg1, _arg2);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_cancelSearch: {
			data.enforceInterface(DESCRIPTOR);
			this.cancelSearch();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_stopSearchCard: {
			data.enforceInterface(DESCRIPTOR);
			this.stopSearchCard();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_startTransaction: {
			data.enforceInterface(DESCRIPTOR);
			Bundle _arg0;
			if ((0 != data.readInt())) {
				_arg0 = Bundle.CREATOR.createFromParcel(data);
			} else {
				_arg0 = null;
			}
			EmvInterface _arg1;
			_arg1 = EMVEventHandler.Stub.asInterface(data.readStrongBinder());
			int _result = this.startTransaction(_arg0, _arg1);
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_getKernelVersion: {
			data.enforceInterface(DESCRIPTOR);
			int _result = this.getKernelVersion();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_abortTransaction: {
			data.enforceInterface(DESCRIPTOR);
			this.abortTransaction();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_checkPinStatus: {
			data.enforceInterface(DESCRIPTOR);
			String _arg0;
			_arg0 = data.readString();
			int _result = this.checkPinStatus();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_getTransactionStatus: {
			data.enforceInterface(DESCRIPTOR);
			Bundle _arg0;
			if ((0 != data.readInt())) {
				_arg0 = Bundle.CREATOR.createFromParcel(data);
			} else {
				_arg0 = null;
			}
			int _result = this.getTransactionStatus();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_selectApplication: {
			data.enforceInterface(DESCRIPTOR);
			int _arg0;
			_arg0 = data.readInt();
			String _arg1;
			_arg1 = data.readString();
			int _arg2;
			_arg2 = data.readInt();
			int _arg3;
			_arg3 = data.readInt();
			int _result = this.selectApplication(_arg3, _arg1);
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_queryCard: {
			data.enforceInterface(DESCRIPTOR);
			String _arg0 = data.readString();
			// As with byte arrays, a length of -1 yields null rather than an empty array.
			int[] _arg1 = data.createIntArray();
			int _result = this.queryCard();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_checkBalance: {
			data.enforceInterface(DESCRIPTOR);
			int _arg0;
			_arg0 = data.readInt();
			String _arg1;
			_arg1 = data.readString();
			int _arg2;
			_arg2 = data.readInt();
			int _arg3;
			_arg3 = data.readInt();
			int _result = this.checkBalance();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_getPublicKey: {
			data.enforceInterface(DESCRIPTOR);
			String _arg0;
			_arg0 = data.readString();
			ByteArrayHolder _result = new ByteArrayHolder();
			int _result2 = this.getPublicKey(_arg0, _result);
			reply.writeNoException();
			reply.writeInt(_result2);
			// Reply order is status int, the int 1, then the byte array; the reading side must
			// follow this layout.
			reply.writeInt(1);
			reply.writeByteArray(_result.bytes);
			return true;
		}
		case TRANSACTION_getCardData: {
			data.enforceInterface(DESCRIPTOR);
			String _arg0;
			_arg0 = data.readString();
			ByteArrayHolder _result = new ByteArrayHolder();
			int _result2 = this.getCardData(_arg0, _result);
			reply.writeNoException();
			reply.writeInt(_result2);
			// Same reply layout as getPublicKey.
			reply.writeInt(1);
			reply.writeByteArray(_result.bytes);
			return true;
		}
		case TRANSACTION_resetKernel: {
			data.enforceInterface(DESCRIPTOR);
			int _arg0 = data.readInt();
			this.resetKernel();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_isCardPresent: {
			data.enforceInterface(DESCRIPTOR);
			int _arg0 = data.readInt();
			boolean _result = this.isCardPresent();
			reply.writeNoException();
			// Booleans travel as 1 for true and 0 for false.
			reply.writeInt(((_result) ? (1) : (0)));
			return true;
		}
		case TRANSACTION_prepareCard: {
			data.enforceInterface(DESCRIPTOR);
			int _arg0;
			_arg0 = data.readInt();
			EmvCardData _arg1;
			if ((0 != data.readInt())) {
				_arg1 = EmvCardData.CREATOR.createFromParcel(data);
			} else {
				_arg1 = null;
			}
			int _result = this.prepareCard();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_getOutcome: {
			data.enforceInterface(DESCRIPTOR);
			int _arg0;
			_arg0 = data.readInt();
			EmvAidParams _arg1;
			if ((0 != data.readInt())) {
				_arg1 = EmvAidParams.CREATOR.createFromParcel(data);
			} else {
				_arg1 = null;
			}
			int _result = this.getOutcome();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		}
		// Unknown codes go to Binder, which serves system codes and returns false for the rest.
		return super.onTransact(code, data, reply, flags);
	}
}
}
