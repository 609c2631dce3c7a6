/*
 * Implements HEMVListener by passing each callback to a matching native method and returning that
 * method's result unchanged.
 */
package br.com.talrezo.sunmi.ppcomp.hemv;

import br.com.talrezo.sunmi.ppcomp.PINplug;
import br.com.talrezo.sunmi.ppcomp.UI;

public class HEMVCbk implements HEMVListener{

	@Override
	public int onInfResult( int status){
		return infResult(status);
	}

	@Override
	public byte[] onGetCAPK(byte[] rid, int keyIndex) {
		return getCAPK(rid, keyIndex);
	}

	@Override
	public byte[] onGetTermData(int tag) {
		return getTermData(tag);
	}

	@Override
	public int onGetOnlinePIN() {
		return getOnlinePIN();
	}

	@Override
	public int onGetOfflinePIN(int remainTimes) {
		// The remaining offline PIN tries are handed to PINplug only when a UI is registered, and
		// before the native call runs.
		if(UI.getInterface() != null) {
			PINplug.setPinpadRetry(remainTimes);
		}
		return getOfflinePIN(remainTimes);
	}

	private native byte[] getCAPK(byte[]rid , int keyIndex);
	private native byte[] getTermData(int tag);
	private native int getOnlinePIN();
	private native int getOfflinePIN(int remainTimes);
	private native int infResult(int status);



}
