// Stand-in for the vendor built-in printer service (not served by any registry). It "prints" into
// memory: each printed line is kept (text as given, images/codes as a marker) and counts 3 mm of paper.
// In buffer mode the lines wait until the buffer is committed.
package com.sunmi.peripheral.printer;

import android.graphics.Bitmap;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class SunmiPrinterService {
    /**
     * Each line counts a fixed 3 mm whatever its font size, height or content. A real print's
     * paper length depends on what is printed.
     */
    private static final int MM_PER_LINE = 3;
    private final List<String> printed = new ArrayList<>();
    private final List<String> buffer = new ArrayList<>();
    private boolean buffering;
    private int alignment;
    private float fontSize = 24f;
    private int state = 1;
    private long totalMm;
    private long sessionMm;

    /** Lines printed so far. */
    public synchronized List<String> getPrinted() {
        return new ArrayList<>(printed);
    }

    /** Printer state as the service reports it: 1 ready, 4 out of paper, 505 no printer, ... */
    public synchronized void setState(int state) {
        this.state = state;
    }

    synchronized int updatePrinterStateQuiet() {
        return state;
    }

    private synchronized void out(String line) {
        if (buffering) {
            buffer.add(line);
        } else {
            commit(line);
        }
    }

    private void commit(String line) {
        printed.add(line);
        totalMm += MM_PER_LINE;
        sessionMm += MM_PER_LINE;
    }

    public synchronized int updatePrinterState() throws RemoteException {
        return state;
    }

    public synchronized void enterPrinterBuffer(boolean clean) throws RemoteException {
        if (clean) {
            buffer.clear();
        }
        buffering = true;
    }

    public void exitPrinterBuffer(boolean commit) throws RemoteException {
        synchronized (this) {
            if (commit && state == 1) {
                for (String line : buffer) {
                    commit(line);
                }
            }
            buffer.clear();
            buffering = false;
        }
    }

    public void exitPrinterBufferWithCallback(boolean commit, InnerResultCallback callback) throws RemoteException {
        int code;
        synchronized (this) {
            code = state == 1 ? 0 : -state;
        }
        exitPrinterBuffer(commit);
        if (callback != null) {
            callback.onPrintResult(code, code == 0 ? "Transaction print successful!" : "printer state " + (-code));
        }
    }

    public String getPrinterModal() throws RemoteException {
        return android.os.Build.MODEL;
    }

    public synchronized void getPrintedLength(InnerResultCallback callback) throws RemoteException {
        if (callback != null) {
            callback.onReturnString(sessionMm + "mm");
        }
    }

    public void getPrinterFactory(InnerResultCallback callback) throws RemoteException {
        if (callback != null) {
            // This is a fixed name rather than the real printer's maker.
            callback.onReturnString("loopback");
        }
    }

    /** 1 for 58 mm paper. */
    public int getPrinterPaper() throws RemoteException {
        // This is fixed at 58 mm paper whatever paper is loaded.
        return 1;
    }

    public String getPrinterSerialNo() throws RemoteException {
        return android.os.Build.SERIAL;
    }

    public String getPrinterVersion() throws RemoteException {
        return "1.0.0";
    }

    /** Raw ESC/POS data; an empty frame feeds one line. */
    public void sendRAWData(byte[] data, InnerResultCallback callback) throws RemoteException {
        out(data == null || data.length == 0 ? "" : "[raw " + data.length + " bytes]");
        result(callback);
    }

    public void printBarCode(String data, int symbology, int height, int width, int textPosition,
                             InnerResultCallback callback) throws RemoteException {
        out("[barcode " + data + "]");
        result(callback);
    }

    public void printBitmap(Bitmap bitmap, InnerResultCallback callback) throws RemoteException {
        out("[bitmap " + (bitmap == null ? 0 : bitmap.getWidth()) + "x" + (bitmap == null ? 0 : bitmap.getHeight()) + "]");
        result(callback);
    }

    public void printQRCode(String data, int moduleSize, int errorLevel, InnerResultCallback callback)
            throws RemoteException {
        out("[qrcode " + data + "]");
        result(callback);
    }

    /** Each column padded or cut to its width in characters. */
    public void printColumnsString(String[] texts, int[] widths, int[] aligns, InnerResultCallback callback)
            throws RemoteException {
        if (texts.length != widths.length || texts.length != aligns.length) {
            throw new RemoteException("columns, widths and aligns differ in length");
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < texts.length; i++) {
            String t = texts[i].length() > widths[i] ? texts[i].substring(0, widths[i]) : texts[i];
            StringBuilder pad = new StringBuilder();
            for (int p = t.length(); p < widths[i]; p++) {
                pad.append(' ');
            }
            // Only alignment 2 pads on the left. Centre (1) is laid out like left, unlike the
            // printer, which centres the column.
            line.append(aligns[i] == 2 ? pad + t : t + pad);
        }
        out(line.toString());
        result(callback);
    }

    public void printText(String text, InnerResultCallback callback) throws RemoteException {
        for (String line : text.split("\n", -1)) {
            if (!line.isEmpty()) {
                out(line);
            }
        }
        result(callback);
    }

    public void printTextWithFont(String text, String typeface, float size, InnerResultCallback callback)
            throws RemoteException {
        // The typeface and size are ignored, so the text is kept just as printText keeps it.
        printText(text, callback);
    }

    /** Styles 1002 (bold) and 1003 (underline) take 1 on, 2 off. */
    public void setPrinterStyle(int key, int value) throws RemoteException {
        // The style is only validated and never applied, so kept lines carry no bold or underline.
        if (value != 1 && value != 2) {
            throw new RemoteException("bad style value " + value);
        }
    }

    public synchronized void setAlignment(int alignment, InnerResultCallback callback) throws RemoteException {
        if (alignment < 0 || alignment > 2) {
            throw new RemoteException("bad alignment " + alignment);
        }
        // The alignment is stored but not applied to later lines.
        this.alignment = alignment;
        result(callback);
    }

    public synchronized float getFontSize() throws RemoteException {
        return fontSize;
    }

    public synchronized void setFontSize(float size, InnerResultCallback callback) throws RemoteException {
        fontSize = size;
        result(callback);
    }

    /** Millimetres of paper printed since the counter was last reset. */
    public synchronized int getPrinterTotalLength() {
        return (int) totalMm;
    }

    public synchronized void resetPrinterTotalLength() {
        totalMm = 0;
    }

    private static void result(InnerResultCallback callback) throws RemoteException {
        if (callback != null) {
            callback.onRunResult(true);
        }
    }
}
