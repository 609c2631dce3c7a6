/*
 * Implements the client half of the printer binder interface. Each public method packs a request
 * parcel and sends it synchronously to the printer service under a fixed transaction code, then
 * checks the reply. UPrinter.Stub.asInterface builds this proxy when the binder is not local and
 * sets binder right after construction, so every method depends on that assignment having
 * happened. Only getStatus and getPrintCount read a value back from the reply. Several methods
 * send fixed values instead of caller data, and these exist only to fill the slots that the stub's
 * onTransact consumes.
 */
package com.brirara.apiservice.aidl.printer;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;


/**
 * Client side of UPrinter. Every call writes the interface token, then arguments in the order the
 * stub reads them, then makes a synchronous transact with flags 0. readException rethrows any
 * exception sent back in the reply. Both parcels are recycled in finally on every path, including
 * when transact throws.
 */
public final class UPrinterProxy implements UPrinter {
   /**
    * Nothing in the proxy assigns this field; UPrinter.Stub.asInterface sets it. If it stays null,
    * each method fails at transact with a NullPointerException, which reaches the caller unchecked
    * through sneakyThrow, or directly in setGrayLevel.
    */
   public IBinder binder;

   /**
    * Returns the wrapped remote binder rather than this, so writing the proxy into a parcel sends
    * the remote object itself.
    */
   public final IBinder asBinder() {
      return this.binder;
   }

   /**
    * Writes a fixed 1 that the stub reads and discards; cutPaper has no parameter to pass.
    */
   public final void cutPaper() {
      // The outer try also covers Parcel.obtain, so any throwable raised while building or sending
      // the request goes through sneakyThrow.
      try {
         // Parcels come from a shared pool and must not be touched after recycle, which is why all
         // reading of reply happens before the finally block runs.
         Parcel data = Parcel.obtain();
         Parcel reply = Parcel.obtain();

         try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.printer.UPrinter");
            data.writeInt(1);
            // Code 7 must match case 7 in UPrinter.Stub.onTransact. A different code would
            // dispatch to another method that reads the parcel with a different layout. With flags
            // 0 the call blocks until the remote onTransact returns.
            this.binder.transact(7, data, reply, 0);
            reply.readException();
         } finally {
            reply.recycle();
            data.recycle();
         }
      } catch (Throwable thrown) {
         // RemoteException from transact, or any exception rethrown by readException, leaves
         // unchanged but unchecked, since these methods declare no exceptions.
         throw sneakyThrow(thrown);
      }
   }

   public final void feedPaper() {
      try {
         Parcel data = Parcel.obtain();
         Parcel reply = Parcel.obtain();

         try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.printer.UPrinter");
            // Sends 5 rather than 1. The stub discards this int, so the value never reaches
            // feedPaper.
            data.writeInt(5);
            // Code 5 is feedPaper in the stub's switch. The value written above only has to be an
            // int so the stub's single readInt consumes it.
            this.binder.transact(5, data, reply, 0);
            reply.readException();
         } finally {
            reply.recycle();
            data.recycle();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public final int getPrintCount() {
      try {
         Parcel data = Parcel.obtain();
         Parcel reply = Parcel.obtain();

         try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.printer.UPrinter");
            // No arguments follow the token. The int result is read only after readException
            // returns normally.
            this.binder.transact(22, data, reply, 0);
            reply.readException();
            // The int is copied to a local and returned from inside try. The finally still runs
            // before the method actually returns, so the reply is recycled only after the value
            // has been read.
            int count = reply.readInt();
            return count;
         } finally {
            reply.recycle();
            data.recycle();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public final int getStatus() {
      try {
         Parcel data = Parcel.obtain();
         Parcel reply = Parcel.obtain();

         try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.printer.UPrinter");
            // getStatus uses code 1 and sends only the token. The stub writes the exception header
            // first and the status second, and the two reads below follow that order.
            this.binder.transact(1, data, reply, 0);
            reply.readException();
            int status = reply.readInt();
            return status;
         } finally {
            reply.recycle();
            data.recycle();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public final void initPrinter() {
      try {
         Parcel data = Parcel.obtain();
         Parcel reply = Parcel.obtain();

         try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.printer.UPrinter");
            // initPrinter follows the same layout as cutPaper, with a token, a discarded int 1,
            // and code 6.
            data.writeInt(1);
            this.binder.transact(6, data, reply, 0);
            reply.readException();
         } finally {
            reply.recycle();
            data.recycle();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public final void printBitmap(byte[] bitmap) {
      try {
         Parcel data = Parcel.obtain();
         Parcel reply = Parcel.obtain();

         try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.printer.UPrinter");
            // The 1 precedes the bitmap because the stub reads an int before createByteArray. A
            // null bitmap is sent as length -1 and arrives as null.
            data.writeInt(1);
            // writeByteArray writes the length and then copies every byte into the parcel. A very
            // large bitmap enlarges the transaction accordingly, and if transact fails, the
            // failure surfaces unchecked through sneakyThrow.
            data.writeByteArray(bitmap);
            this.binder.transact(13, data, reply, 0);
            reply.readException();
         } finally {
            reply.recycle();
            data.recycle();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public final void printBitmapList() {
      try {
         Parcel data = Parcel.obtain();
         Parcel reply = Parcel.obtain();

         try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.printer.UPrinter");
            data.writeInt(1);
            // Code 23 is the highest code that the stub's switch handles.
            this.binder.transact(23, data, reply, 0);
            reply.readException();
         } finally {
            reply.recycle();
            data.recycle();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public final void printText(int value, String text) {
      try {
         Parcel data = Parcel.obtain();
         Parcel reply = Parcel.obtain();

         try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.printer.UPrinter");
            data.writeInt(value);
            // A null text is written as a null string, and the stub's readString returns it as
            // null.
            data.writeString(text);
            this.binder.transact(11, data, reply, 0);
            reply.readException();
         } finally {
            reply.recycle();
            data.recycle();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public final void resetPrinter() {
      try {
         Parcel data = Parcel.obtain();
         Parcel reply = Parcel.obtain();

         try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.printer.UPrinter");
            // resetPrinter, like clearBuffer, sends nothing beyond the token, matching case 18,
            // which reads nothing further.
            this.binder.transact(18, data, reply, 0);
            reply.readException();
         } finally {
            reply.recycle();
            data.recycle();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public final void setAlignment(int value) {
      try {
         Parcel data = Parcel.obtain();
         Parcel reply = Parcel.obtain();

         try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.printer.UPrinter");
            // The value passes through unchanged. No range check happens on this side, and case 3
            // in the stub hands it straight to setAlignment.
            data.writeInt(value);
            this.binder.transact(3, data, reply, 0);
            reply.readException();
         } finally {
            reply.recycle();
            data.recycle();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Unlike the other methods, RemoteException is declared here and propagates directly, not
    * through sneakyThrow.
    */
   public final void setGrayLevel(int value) throws RemoteException {
      // There is no outer catch here, so exceptions from transact or readException leave the
      // method as thrown, and the finally block still recycles both parcels.
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("com.brirara.apiservice.aidl.printer.UPrinter");
         data.writeInt(value);
         this.binder.transact(8, data, reply, 0);
         reply.readException();
      } finally {
         reply.recycle();
         data.recycle();
      }

   }

   public final void setLineSpacing() {
      try {
         Parcel data = Parcel.obtain();
         Parcel reply = Parcel.obtain();

         try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.printer.UPrinter");
            // Two fixed ints are sent, and the stub reads and ignores both.
            data.writeInt(1);
            data.writeInt(1);
            // Code 20 matches case 20, which reads exactly two ints before calling setLineSpacing.
            this.binder.transact(20, data, reply, 0);
            reply.readException();
         } finally {
            reply.recycle();
            data.recycle();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public final void setMode(int value) {
      try {
         Parcel data = Parcel.obtain();
         Parcel reply = Parcel.obtain();

         try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.printer.UPrinter");
            data.writeInt(value);
            // Code 2 maps to setMode in the stub, which reads this single int and passes it on.
            this.binder.transact(2, data, reply, 0);
            reply.readException();
         } finally {
            reply.recycle();
            data.recycle();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public final void setSpeed(int value) {
      try {
         Parcel data = Parcel.obtain();
         Parcel reply = Parcel.obtain();

         try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.printer.UPrinter");
            data.writeInt(value);
            // Code 10 maps to setSpeed, with the same single-int layout as setMode and
            // setAlignment.
            this.binder.transact(10, data, reply, 0);
            reply.readException();
         } finally {
            reply.recycle();
            data.recycle();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public final void startPrint(OnPrintListener listener) {
      try {
         Parcel data = Parcel.obtain();
         Parcel reply = Parcel.obtain();

         try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.printer.UPrinter");
            // listener must be non-null, because asBinder is called on it. Its binder goes over as
            // a strong reference so the remote side can call back through it.
            data.writeStrongBinder(listener.asBinder());
            // Code 21. The stub wraps the received binder with OnPrintListener.Stub.asInterface,
            // so a listener living in the service's own process is called directly, while a remote
            // one is reached through OnPrintListenerProxy.
            this.binder.transact(21, data, reply, 0);
            reply.readException();
         } finally {
            reply.recycle();
            data.recycle();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public final void stopPrint() {
      try {
         Parcel data = Parcel.obtain();
         Parcel reply = Parcel.obtain();

         try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.printer.UPrinter");
            data.writeInt(1);
            // stopPrint sends a discarded int 1 under code 4, the lowest of the codes whose stub
            // case reads and drops a leading int.
            this.binder.transact(4, data, reply, 0);
            reply.readException();
         } finally {
            reply.recycle();
            data.recycle();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public final void clearBuffer() {
      try {
         Parcel data = Parcel.obtain();
         Parcel reply = Parcel.obtain();

         try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.printer.UPrinter");
            // Code 19 matches case 19, which reads nothing after enforceInterface.
            this.binder.transact(19, data, reply, 0);
            reply.readException();
         } finally {
            reply.recycle();
            data.recycle();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public final void flushBuffer() {
      try {
         Parcel data = Parcel.obtain();
         Parcel reply = Parcel.obtain();

         try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.printer.UPrinter");
            // This 1 fills the int that case 12 reads and drops before createTypedArrayList.
            // Without it, the list length would be read from the wrong position.
            data.writeInt(1);
            // A null list is written as length -1, which createTypedArrayList in the stub turns
            // back into null.
            data.writeTypedList((List)null);
            this.binder.transact(12, data, reply, 0);
            reply.readException();
         } finally {
            reply.recycle();
            data.recycle();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public final void openPrinter() {
      try {
         Parcel data = Parcel.obtain();
         Parcel reply = Parcel.obtain();

         try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.printer.UPrinter");
            data.writeInt(1);
            // openPrinter uses code 9 with the same token-plus-int-1 layout as cutPaper and
            // initPrinter.
            this.binder.transact(9, data, reply, 0);
            reply.readException();
         } finally {
            reply.recycle();
            data.recycle();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public final void printBarcode() {
      try {
         Parcel data = Parcel.obtain();
         Parcel reply = Parcel.obtain();

         try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.printer.UPrinter");
            // printBarcode, printLine, printQrCode and printTemplate send fixed values: a 1, then
            // zeros, then a null string or array. The stub reads and drops all of them, so their
            // count and types must match what it reads.
            data.writeInt(1);
            // The stub's case 17 reads two ints and then a string, which is exactly these three
            // writes in this order.
            data.writeInt(0);
            data.writeString((String)null);
            this.binder.transact(17, data, reply, 0);
            reply.readException();
         } finally {
            reply.recycle();
            data.recycle();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public final void printLine() {
      try {
         Parcel data = Parcel.obtain();
         Parcel reply = Parcel.obtain();

         try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.printer.UPrinter");
            data.writeInt(1);
            // printLine sends three ints and then a string to match case 14. Dropping one int
            // would make the stub read the string's encoding as an int.
            data.writeInt(0);
            data.writeInt(0);
            data.writeString((String)null);
            this.binder.transact(14, data, reply, 0);
            reply.readException();
         } finally {
            reply.recycle();
            data.recycle();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public final void printQrCode() {
      try {
         Parcel data = Parcel.obtain();
         Parcel reply = Parcel.obtain();

         try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.printer.UPrinter");
            data.writeInt(1);
            data.writeInt(0);
            // A null byte array is written with length -1, which case 16's createByteArray
            // consumes as null.
            data.writeByteArray((byte[])null);
            this.binder.transact(16, data, reply, 0);
            reply.readException();
         } finally {
            reply.recycle();
            data.recycle();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public final void printTemplate() {
      try {
         Parcel data = Parcel.obtain();
         Parcel reply = Parcel.obtain();

         try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.printer.UPrinter");
            // The layout is the same as printLine, and only the transaction code differs: 15 here,
            // which case 15 reads exactly as case 14 does.
            data.writeInt(1);
            data.writeInt(0);
            data.writeInt(0);
            data.writeString((String)null);
            this.binder.transact(15, data, reply, 0);
            reply.readException();
         } finally {
            reply.recycle();
            data.recycle();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The generic cast is erased, so the original throwable is rethrown unchanged. The
      // RuntimeException return type only lets callers write "throw sneakyThrow(...)".
      throw (T) thrown;
   }
}
