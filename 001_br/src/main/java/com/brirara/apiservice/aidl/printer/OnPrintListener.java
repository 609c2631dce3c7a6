package com.brirara.apiservice.aidl.printer;

import android.os.IInterface;

/**
 * Callback contract carried across the binder by OnPrintListener$Stub and OnPrintListenerProxy.
 */
public interface OnPrintListener extends IInterface {
   void onError(int error);

   void onFinish();
}
