package com.brirara.apiservice.aidl.printer;

import android.os.IInterface;
import android.os.RemoteException;

import br.com.calnolio.selvetix.hal.landi.printer.PrintListener;

/**
 * Printer contract implemented by UPrinterProxy and served by UPrinter$Stub. Transaction codes are
 * fixed in those two classes, not by the method order here.
 */
public interface UPrinter extends IInterface {
   void cutPaper();

   void feedPaper();

   int getPrintCount();

   int getStatus();

   void initPrinter();

   void printBarcode();

   void printBitmap(byte[] bitmap);

   void printBitmapList();

   void printLine();

   void printQrCode();

   void printTemplate();

   void printText(int value, String text);

   void resetPrinter();

   void setAlignment(int value);

   /**
    * This is the only method that declares RemoteException; the others surface it unchecked.
    */
   void setGrayLevel(int value) throws RemoteException;

   void setLineSpacing();

   void setMode(int value);

   void setSpeed(int value);

   void startPrint(PrintListener listener);

   void stopPrint();
}
