// Stand-in for the terminal printer SDK's br.com.execucao.posmp_api.printer.PrinterService (the
// printer is a device that can't be had): it keeps what it is asked to print, in order, and shows
// each job on standard output as "[printer] ...", where the start command shows it.
package br.com.execucao.posmp_api.printer;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import br.com.execucao.smartPOSService.printer.IOnPrintFinished;

public final class PrinterService {
    /** Everything printed: the texts, and "image WxH" for each image. */
    public static final List<String> printed = new ArrayList<>();
    private boolean open;

    public synchronized void open() {
        open = true;
    }

    public synchronized void close() {
        open = false;
    }

    public synchronized void printText(String text, IOnPrintFinished listener) {
        print(text, listener);
    }

    public synchronized void printImage(Bitmap bitmap, IOnPrintFinished listener) {
        print("image " + bitmap.getWidth() + "x" + bitmap.getHeight(), listener);
    }

    private void print(String job, IOnPrintFinished listener) {
        if (!open) {
            throw new IllegalStateException("printer not connected");
        }
        synchronized (printed) {
            printed.add(job);
        }
        System.out.println("[printer] " + job);
        if (listener != null) {
            listener.onPrintFinished(0);
        }
    }
}
