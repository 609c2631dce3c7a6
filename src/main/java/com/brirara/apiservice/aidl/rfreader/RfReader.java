package com.brirara.apiservice.aidl.rfreader;

import android.os.IInterface;
import android.os.RemoteException;

import rfdata.ByteArrayHolder;
import device.service.ParcelableResult;

/**
 * Card reader contract reached over Binder. Only the methods that declare RemoteException pass a
 * remote failure to the caller as a checked exception. The others declare none, so callers are not
 * made to handle one.
 */
public interface RfReader extends IInterface
{
	void open() throws RemoteException;
	void close();
	boolean isReady();
	void reset();
	int getErrorCode();
	int setTimeout(int ms) throws RemoteException;
	
	int startSession(int type, ByteArrayHolder data) throws RemoteException;
	ParcelableResult getSession();
	
	int transceive(int infoType, int length, byte[] responseData) throws RemoteException;
	int getType();
	int getMode();
	int getState();
	int getRetryCount();
	int getReadCount();
	int getBaudRate();
	int getSignal();
	
	int authenticate(int keyType, int sector)throws RemoteException;
	int writeBlock(int block, byte[] data) throws RemoteException;
	int selectTag(int tagIndex)throws RemoteException;
	int writeRegister(int address, int value)throws RemoteException;
	int getLastError();
	
	int getSelectedCount();
	int getCardCount();		
	
	int deactivate();
	boolean isPolling();
	
	void release() throws RemoteException;
	int getVersionCode();
	
	/**
	 * Takes the concrete listener class, not an interface, so only that class or its subclasses
	 * can be registered.
	 */
	void setListener(OnPassAndActiveListener listener) throws RemoteException;
	
	byte[] sendCommand(byte[] cmdData) throws RemoteException;

	/**
	 * Value-block operations of a contactless memory card. increment, decrement and restore load the
	 * value of a block (plus or minus value, or unchanged) into the reader's transfer buffer;
	 * transfer writes that buffer into a block. Each returns 0 on success.
	 */
	int increment(int block, int value) throws RemoteException;
	int decrement(int block, int value) throws RemoteException;
	int restore(int block) throws RemoteException;
	int transfer(int block) throws RemoteException;

}
