// Stand-in for the terminal service app's printer service: "prints" the image file it is sent,
// reporting one step per started kilobyte of the file, or an error when the file can't be read.
package br.com.obnelia.pagseguro.plugpag.libterminal.appservice.printer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;

import java.io.File;

import br.com.obnelia.pagseguro.plugpag.libterminal.appservice.MessengerService;

public class PrinterService extends MessengerService {
    /** The path of the last file printed. */
    public static volatile String lastPrinted;

    @Override
    protected void handle(int command, Intent request, Messenger replyTo) {
        String path = request.getStringExtra("PP_PRINTER_PATH");
        File file = path == null ? null : new File(path);
        if (command != 1 || file == null || !file.isFile() || file.length() == 0) {
            postError(replyTo, "PRT01", "Arquivo para impressao nao encontrado: " + path);
            return;
        }
        progress(replyTo, "IMPRIMINDO...");
        int steps = (int) ((file.length() + 1023) / 1024);
        lastPrinted = path;
        Bundle extras = new Bundle();
        extras.putInt("PP_PRINTER_RESULT", 0);
        extras.putString("PP_PRINTER_MESSAGE", "Impressao realizada");
        extras.putInt("PP_PRINTER_STEP", steps);
        post(replyTo, extras);
    }
}
