/*
 * Describes a printer service reachable over Android binder and the Stub that serves it.
 * Stub.asInterface maps an IBinder to either the in-process UPrinter or a UPrinterProxy holding
 * that binder. Incoming transactions reach Stub.onTransact, which checks the interface token,
 * reads arguments in the order the sender wrote them, calls the subclass's method, and writes a
 * no-exception header followed by any return value. startPrint takes an OnPrintListener, so a
 * client can receive onFinish or onError callbacks through the same binder mechanism in the other
 * direction.
 */
package com.brirara.apiservice.aidl.printer;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import android.os.IInterface;
import android.os.RemoteException;


/**
 * Printer contract implemented by UPrinterProxy and served by UPrinter.Stub. Transaction codes are
 * fixed in those two classes, not by the method order here.
 */
public interface UPrinter extends IInterface {
   void cutPaper();

   void feedPaper();

   /**
    * Answered on code 22; the int follows the no-exception header in the reply.
    */
   int getPrintCount();

   /**
    * Answered on code 1, with the same reply layout as getPrintCount.
    */
   int getStatus();

   void initPrinter();

   void printBarcode();

   void printBitmap(byte[] bitmap);

   void printBitmapList();

   void printLine();

   void printQrCode();

   void printTemplate();

   /**
    * Code 11; the int comes before the string in the parcel, and the sender must write them in
    * that order.
    */
   void printText(int value, String text);

   void resetPrinter();

   void setAlignment(int value);

   void setGrayLevel(int value) throws RemoteException;

   void setLineSpacing();

   void setMode(int value);

   void setSpeed(int value);

   void startPrint(OnPrintListener listener);

   void stopPrint();

   void openPrinter();

   void flushBuffer();

   void clearBuffer();

/**
 * Subclasses supply the UPrinter methods; Stub only unpacks parcels and routes them by transaction
 * code.
 */
abstract class Stub extends Binder implements UPrinter {
   /**
    * Returns null for a null binder. The queryLocalInterface check lets an in-process caller use
    * the object directly without parceling; any other binder gets a new UPrinterProxy on each
    * call.
    */
   public static UPrinter asInterface(IBinder binder) {
      if (binder == null) {
         return null;
      } else {
         IInterface local = binder.queryLocalInterface("com.brirara.apiservice.aidl.printer.UPrinter");
         if (local != null && local instanceof UPrinter) {
            return (UPrinter)local;
         }
         UPrinterProxy proxy = new UPrinterProxy();
         proxy.binder = binder;
         return proxy;
      }
   }

   public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // 1598968902 is IBinder.INTERFACE_TRANSACTION, answered with the descriptor string and no
      // token check.
      if (code != 1598968902) {
         switch(code) {
         case 1:
            // enforceInterface throws SecurityException when the token the caller wrote does not
            // match this descriptor, so a parcel for another interface is rejected before any
            // argument is read.
            data.enforceInterface("com.brirara.apiservice.aidl.printer.UPrinter");
            int status = this.getStatus();
            // The exception header comes first and the status int after it, so a reader must call
            // readException before readInt.
            reply.writeNoException();
            reply.writeInt(status);
            return true;
         case 2:
            data.enforceInterface("com.brirara.apiservice.aidl.printer.UPrinter");
            // Each case must read exactly what the sender wrote, in the same order, because Parcel
            // reads are positional.
            this.setMode(data.readInt());
            reply.writeNoException();
            return true;
         case 3:
            data.enforceInterface("com.brirara.apiservice.aidl.printer.UPrinter");
            this.setAlignment(data.readInt());
            reply.writeNoException();
            return true;
         case 4:
            data.enforceInterface("com.brirara.apiservice.aidl.printer.UPrinter");
            data.readInt();
            this.stopPrint();
            reply.writeNoException();
            return true;
         case 5:
            data.enforceInterface("com.brirara.apiservice.aidl.printer.UPrinter");
            data.readInt();
            this.feedPaper();
            reply.writeNoException();
            return true;
         case 6:
            data.enforceInterface("com.brirara.apiservice.aidl.printer.UPrinter");
            data.readInt();
            this.initPrinter();
            reply.writeNoException();
            return true;
         case 7:
            data.enforceInterface("com.brirara.apiservice.aidl.printer.UPrinter");
            data.readInt();
            this.cutPaper();
            reply.writeNoException();
            return true;
         case 8:
            data.enforceInterface("com.brirara.apiservice.aidl.printer.UPrinter");
            // setGrayLevel may throw RemoteException, which onTransact declares and lets
            // propagate.
            this.setGrayLevel(data.readInt());
            reply.writeNoException();
            return true;
         case 9:
            data.enforceInterface("com.brirara.apiservice.aidl.printer.UPrinter");
            data.readInt();
            this.openPrinter();
            reply.writeNoException();
            return true;
         case 10:
            data.enforceInterface("com.brirara.apiservice.aidl.printer.UPrinter");
            this.setSpeed(data.readInt());
            reply.writeNoException();
            return true;
         case 11:
            data.enforceInterface("com.brirara.apiservice.aidl.printer.UPrinter");
            // Java evaluates arguments left to right, so the int is read before the string,
            // matching the sender's write order.
            this.printText(data.readInt(), data.readString());
            reply.writeNoException();
            return true;
         case 12:
            data.enforceInterface("com.brirara.apiservice.aidl.printer.UPrinter");
            data.readInt();
            data.createTypedArrayList(Bundle.CREATOR);
            this.flushBuffer();
            reply.writeNoException();
            return true;
         case 13:
            data.enforceInterface("com.brirara.apiservice.aidl.printer.UPrinter");
            data.readInt();
            // createByteArray returns null when the sender wrote a null array, so printBitmap may
            // receive null.
            this.printBitmap(data.createByteArray());
            reply.writeNoException();
            return true;
         case 14:
            data.enforceInterface("com.brirara.apiservice.aidl.printer.UPrinter");
            data.readInt();
            data.readInt();
            data.readInt();
            data.readString();
            this.printLine();
            reply.writeNoException();
            return true;
         case 15:
            data.enforceInterface("com.brirara.apiservice.aidl.printer.UPrinter");
            data.readInt();
            data.readInt();
            data.readInt();
            data.readString();
            this.printTemplate();
            reply.writeNoException();
            return true;
         case 16:
            data.enforceInterface("com.brirara.apiservice.aidl.printer.UPrinter");
            data.readInt();
            data.readInt();
            data.createByteArray();
            this.printQrCode();
            reply.writeNoException();
            return true;
         case 17:
            data.enforceInterface("com.brirara.apiservice.aidl.printer.UPrinter");
            data.readInt();
            data.readInt();
            data.readString();
            this.printBarcode();
            reply.writeNoException();
            return true;
         case 18:
            data.enforceInterface("com.brirara.apiservice.aidl.printer.UPrinter");
            // Codes 18 and 19 carry no arguments after the token.
            this.resetPrinter();
            reply.writeNoException();
            return true;
         case 19:
            data.enforceInterface("com.brirara.apiservice.aidl.printer.UPrinter");
            this.clearBuffer();
            reply.writeNoException();
            return true;
         case 20:
            data.enforceInterface("com.brirara.apiservice.aidl.printer.UPrinter");
            data.readInt();
            data.readInt();
            this.setLineSpacing();
            reply.writeNoException();
            return true;
         case 21:
            data.enforceInterface("com.brirara.apiservice.aidl.printer.UPrinter");
            // The listener arrives as a strong binder and is wrapped by
            // OnPrintListener.Stub.asInterface. A null binder yields null.
            this.startPrint(OnPrintListener.Stub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
         case 22:
            data.enforceInterface("com.brirara.apiservice.aidl.printer.UPrinter");
            int count = this.getPrintCount();
            reply.writeNoException();
            // Same reply layout as code 1: the header, then the count.
            reply.writeInt(count);
            return true;
         case 23:
            data.enforceInterface("com.brirara.apiservice.aidl.printer.UPrinter");
            data.createTypedArrayList(Bundle.CREATOR);
            this.printBitmapList();
            reply.writeNoException();
            return true;
         default:
            // Unknown codes go to Binder.onTransact, which handles the system codes it knows and
            // returns false for the rest.
            return super.onTransact(code, data, reply, flags);
         }
      } else {
         reply.writeString("com.brirara.apiservice.aidl.printer.UPrinter");
         return true;
      }
   }

   public final IBinder asBinder() {
      return this;
   }
}
}
