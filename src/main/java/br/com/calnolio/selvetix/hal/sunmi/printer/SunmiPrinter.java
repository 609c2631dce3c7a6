/*
 * Wraps the Sunmi SunmiPrinterService binder. open only requests a binding through
 * InnerPrinterManager. The service reference arrives later in mInnerPrinterCallback.onConnected
 * and is cleared in onDisconnected, so it stays null until binding completes. A job runs as
 * initPrinter, which stores the HAL callback and enters buffer mode, then print calls, then
 * finishPrinter. Service results sent to mInnerResultCallback are relayed to the stored ICallback.
 * PrinterLog formats the trace messages and writes them to the slf4j logger.
 */
package br.com.calnolio.selvetix.hal.sunmi.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;

import br.com.calnolio.selvetix.hal.api.printer.customize.Alignment;
import br.com.calnolio.selvetix.hal.api.printer.customize.CustomizedTextSize;

import com.sunmi.peripheral.printer.InnerPrinterCallback;
import com.sunmi.peripheral.printer.InnerPrinterException;
import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.sunmi.peripheral.printer.InnerResultCallback;
import com.sunmi.peripheral.printer.SunmiPrinterService;

import java.util.IllegalFormatException;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SUNMI Printer API
 *
 */
class SunmiPrinter {

    /**
     * Mirrors the four InnerResultCallback methods, so the HAL layer gets results without using
     * Sunmi types.
     */
    public interface ICallback {
        void onRunResult(boolean isSuccess);

        /**
         * A callback that returns a string
         */
        void onReturnString(String value);

        void onRaiseException(int code, String msg);

        void onPrintResult(int code, String msg);
    }

    /**
     * Set by initPrinter, so each new job replaces the listener of the one before it. While it is
     * null, service results are only logged.
     */
    public ICallback halPrinterCallback;
    private static final Logger logger = LoggerFactory.getLogger(SunmiPrinter.class);

    /**
     * Written only by the binding callbacks. Most methods use it without a null check, so they
     * need a connected service.
     */
    private SunmiPrinterService mSunmiPrinterService = null;

    public SunmiPrinter() {

    }

    public boolean check() throws InnerPrinterException {
        return InnerPrinterManager.getInstance().hasPrinter(mSunmiPrinterService);
    }

    /**
     * Clears the reference at once instead of waiting for onDisconnected.
     */
    public void close(Context context) throws InnerPrinterException {
        PrinterLog.show("</close>");
        InnerPrinterManager.getInstance().unBindService(context, mInnerPrinterCallback);
        mSunmiPrinterService = null;
    }

    /**
     * Only the error path checks for null. The normal path attaches mInnerResultCallback so that
     * the final onPrintResult reaches halPrinterCallback.
     */
    public void finishPrinter(boolean isError) throws RemoteException {
        PrinterLog.show("</finishPrinter: isError=%s>", isError ? "TRUE" : "FALSE");
        if (isError) {
            if (mSunmiPrinterService != null)
                mSunmiPrinterService.exitPrinterBuffer(true);
        } else
            mSunmiPrinterService.exitPrinterBufferWithCallback(true, mInnerResultCallback);
    }

    public String getDeviceModel() throws RemoteException {
        PrinterLog.show("</getDeviceModel");
        return mSunmiPrinterService.getPrinterModal();
    }

    public void getPrinterDistance(InnerResultCallback innerResultCallback) throws RemoteException {
        PrinterLog.show("</getPrinterDistance");
        mSunmiPrinterService.getPrintedLength(innerResultCallback);
    }

    public void getPrinterHead(InnerResultCallback innerResultCallback) throws RemoteException {
        PrinterLog.show("</getPrinterHead");
        mSunmiPrinterService.getPrinterFactory(innerResultCallback);
    }

    public String getPrinterPaper() throws RemoteException {
        PrinterLog.show("</getPrinterPaper");
        int res = mSunmiPrinterService.getPrinterPaper();
        return res == 1 ? "" : "";
    }

    public String getPrinterSerialNo() throws RemoteException {
        PrinterLog.show("</getPrinterSerialNo");
        return mSunmiPrinterService.getPrinterSerialNo();
    }

    public String getPrinterVersion() throws RemoteException {
        PrinterLog.show("</getPrinterVersion");
        return mSunmiPrinterService.getPrinterVersion();
    }

    /**
     * Returns -1 when unbound or when the remote call fails. Service state 1 is rewritten to 0 so
     * callers can treat 0 as ready, and every other value passes through unchanged, so 4 stays 4.
     * The messages are used only for the log line.
     */
    public int getStatus() {
        int status = -1;
        String msg = "Interface is too low to implement interface";
        try {
            if (mSunmiPrinterService != null)
                status = mSunmiPrinterService.updatePrinterState();
            switch (status) {
                case 1:
                    msg = "printer is running";
                    status = 0;
                    break;
                case 2:
                    msg = "printer found but still initializing";
                    break;
                case 3:
                    msg = "printer hardware interface is abnormal and needs to be reprinted";
                    break;
                case 4:
                    msg = "printer is out of paper";
                    break;
                case 5:
                    msg = "printer is overheating";
                    break;
                case 6:
                    msg = "printer's cover is not closed";
                    break;
                case 7:
                    msg = "printer's cutter is abnormal";
                    break;
                case 8:
                    msg = "printer's cutter is normal";
                    break;
                case 9:
                    msg = "not found black mark paper";
                    break;
                case 505:
                    msg = "printer does not exist";
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        PrinterLog.show("</getStatus - Status = [%d] - %s>", status, msg);
        return status;
    }

    /**
     * The callback is stored even when unbound, but buffer mode is entered only when the service
     * is connected.
     */
    public void initPrinter(ICallback callback) throws RemoteException {
        PrinterLog.show("</initPrinter>");
        halPrinterCallback = callback;
        if (mSunmiPrinterService != null) {
            mSunmiPrinterService.enterPrinterBuffer(true);
        }
    }

    public void lineFeed(int lines) throws RemoteException {
        PrinterLog.show("</lineFeed - lines = [%d]>", lines);
        mSunmiPrinterService.sendRAWData(new byte[]{}, null);
    }

    /**
     * Returns true without rebinding if a service is already held. Otherwise a true result from
     * bindService does not mean mSunmiPrinterService is set yet, because that happens only in
     * onConnected.
     */
    public boolean open(Context context) throws InnerPrinterException {
        if (mSunmiPrinterService != null) {
            return true;
        }
        boolean result = InnerPrinterManager.getInstance().bindService(context, mInnerPrinterCallback);
        PrinterLog.show("</open - %s>", result ? "Success" : "Fail");
        return result;
    }

    public void printBarCode(String data, int symbology, int height, int width, int textPosition) throws RemoteException {
        PrinterLog.show("</printBarCode - content = [%s]", data);
        // Passes mInnerResultCallback so barcode results reach halPrinterCallback.
        mSunmiPrinterService.printBarCode(data, symbology, height, width, textPosition, mInnerResultCallback);
    }

    public void printBitmap(Bitmap bitmap) throws RemoteException {
        PrinterLog.show("</printBitmap>");
        // Each bitmap is followed by a line feed.
        mSunmiPrinterService.printBitmap(bitmap, null);
        lineFeed(1);
    }

    /**
     * Same commit as the normal finishPrinter path, but the caller supplies the result callback.
     */
    public void printBuffer(InnerResultCallback innerResultCallback) throws RemoteException {
        mSunmiPrinterService.exitPrinterBufferWithCallback(true, innerResultCallback);
    }

    public void printQr(String data, int modulesize, int errorlevel) throws RemoteException {
        PrinterLog.show("</printQr - content = [%s]", data);
        // Passes mInnerResultCallback so QR results reach halPrinterCallback.
        mSunmiPrinterService.printQRCode(data, modulesize, errorlevel, mInnerResultCallback);
    }

    public void printTable(String[] txts, int[] width, int[] align) throws RemoteException {
        PrinterLog.show("</printTable>");
        mSunmiPrinterService.printColumnsString(txts, width, align, null);
    }

    public void printText(String text) throws RemoteException {
        PrinterLog.show("</printText - content = [%s]", text);
        mSunmiPrinterService.printText(text, null);
    }

    /**
     * Returns 0 when the text is sent and -1 when any uncaught remote call fails. A failure of
     * setPrinterStyle is caught by its own handler, so the text is still printed.
     */
    public int printTextEx(String text, float textSize, boolean isBold, boolean isUnderLine) {
        PrinterLog.show("</printT extEx - content = [%s]", text);
        try {
            try {
                mSunmiPrinterService.setPrinterStyle(1002, isBold ? 1 : 2);
            } catch (RemoteException e1) {
                if (isBold)
                    mSunmiPrinterService.sendRAWData(new byte[]{}, null);
                else {
                    mSunmiPrinterService.sendRAWData(new byte[]{}, null);
                }
            }
            try {
                mSunmiPrinterService.setPrinterStyle(1003, isUnderLine ? 1 : 2);
            } catch (RemoteException e2) {
                if (isUnderLine)
                    mSunmiPrinterService.sendRAWData(new byte[]{}, null);
                else {
                    mSunmiPrinterService.sendRAWData(new byte[]{}, null);
                }
            }
            mSunmiPrinterService.printTextWithFont(text, null, textSize, null);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    public void setAlign(int align, InnerResultCallback innerResultCallback) throws RemoteException {
        PrinterLog.show("</setAlign - Align = [%d]", align);
        mSunmiPrinterService.setAlignment(align, innerResultCallback);
    }

    public void startBuffer() throws RemoteException {
        mSunmiPrinterService.enterPrinterBuffer(true);
    }

    public void printText(String plainText, Alignment alignment, CustomizedTextSize textSize) throws RemoteException {
        PrinterLog.show("</printText - content = [%s]", plainText);
        // The current font size is the base for scaling and is restored at the end. With a base of
        // 24, HUGE gives 76.8, BIG 48, MEDIUM 24 and SMALL 16.8.
        float size = mSunmiPrinterService.getFontSize();
        float textSizeValue;
        switch (textSize) {
            case HUGE_10_COLUMNS:
                textSizeValue = (float) (size * 3.2D);
                break;
            case BIG_16_COLUMNS:
                textSizeValue = size * 2.0F;
                break;
            case MEDIUM_32_COLUMNS:
                textSizeValue = size * 1.0F;
                break;
            case SMALL_48_COLUMNS:
                textSizeValue = (float) (size * 0.7D);
                break;
            default:
                textSizeValue = size;
        }

        int alignInterface;
        // RIGHT sends 2 and CENTER sends 1. LEFT and any other value send 0.
        switch (alignment) {
            case RIGHT:
                alignInterface = 2;
                break;
            case CENTER:
                alignInterface = 1;
                break;
            default:
                alignInterface = 0;
        }

        mSunmiPrinterService.setAlignment(alignInterface, null);
        mSunmiPrinterService.setFontSize(textSizeValue, null);
        mSunmiPrinterService.printText(plainText, null);
        // Resets to alignment 0 and the original size so that later plain printText calls are not
        // affected. If an earlier remote call throws, this reset does not happen.
        mSunmiPrinterService.setAlignment(0, null);
        mSunmiPrinterService.setFontSize(size, null);
    }

    /**
     * Holds the service handle for the lifetime of the binding. Every other method reads
     * mSunmiPrinterService as set here.
     */
    private InnerPrinterCallback mInnerPrinterCallback = new InnerPrinterCallback() {
        @Override
        public void onConnected(SunmiPrinterService service) {
            mSunmiPrinterService = service;
            PrinterLog.show("mInnerPrinterCallback - onConnected");
        }

        @Override
        public void onDisconnected() {
            mSunmiPrinterService = null;
            PrinterLog.show("mInnerPrinterCallback - onDisconnected");
        }
    };

    /**
     * Shared by every call that passes it. Each event is logged and then forwarded to whichever
     * halPrinterCallback is current, if any.
     */
    private InnerResultCallback mInnerResultCallback = new InnerResultCallback() {

        public void onRunResult(boolean isSuccess) {
            PrinterLog.show("innerResultCallbcak - onRunResult - %s", isSuccess ? "Success" : "Fail");
            if (halPrinterCallback != null) {
                halPrinterCallback.onRunResult(isSuccess);
            }
        }

        public void onReturnString(String result) {
            PrinterLog.show("mInnerResultCallback - onReturnString - %s", result);
            if (halPrinterCallback != null) {
                halPrinterCallback.onReturnString(result);
            }
        }

        public void onRaiseException(int code, String msg) {
            PrinterLog.show("mInnerResultCallback - onRaiseException - %s - %d", msg, code);
            if (halPrinterCallback != null) {
                halPrinterCallback.onRaiseException(code, msg);
            }
        }

        public void onPrintResult(int code, String msg) {
            PrinterLog.show("mInnerResultCallback - onPrintResult - %s - %d", msg, code);
            if (halPrinterCallback != null) {
                halPrinterCallback.onPrintResult(code, msg);
            }
        }
    };

    public static class PrinterLog {
        private static String logTag = "SUNMI_PRINTER";
        private static boolean mDebug = true;
        private static StringBuilder logLevel = new StringBuilder();

        private PrinterLog() {
        }

        /**
         * Masking with 0xFF gives unsigned values and single digits get a leading zero. For
         * example, -1 gives "FF" and 10 gives "0A", and the result is upper-cased.
         */
        private static String bytes2HexStr(byte[] bs) {
            StringBuilder hexStr = new StringBuilder();
            for (byte b : bs) {
                String sTmp = Integer.toHexString(b & 0xFF);
                if (sTmp.length() == 1) {
                    hexStr.append("0");
                }
                hexStr.append(sTmp);
            }
            return hexStr.toString().toUpperCase(Locale.getDefault());
        }

        /**
         * '+' adds one tab and '-' removes one, and other characters are ignored. Calls must stay
         * balanced, because '-' on an empty builder makes deleteCharAt(0) throw
         * StringIndexOutOfBoundsException.
         */
        public static void setLevel(char flag) {
            if (flag == '+') {
                logLevel.append('\t');
            }
            if (flag == '-') {
                logLevel.deleteCharAt(0);
            }
        }

        /**
         * Formats with String.format. If the pattern and arguments do not match, the raw pattern
         * is logged with a "[FORMAT ERROR]" prefix instead of throwing.
         */
        public static void show(String message, Object... args) {
            try {
                logger.debug(String.format(message, args));
            } catch (IllegalFormatException e) {
                e.printStackTrace();
                logger.debug(new StringBuilder().append("[FORMAT ERROR]").append(message).toString());
            }
        }
    }
}
