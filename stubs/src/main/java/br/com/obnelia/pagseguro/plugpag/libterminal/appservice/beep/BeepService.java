// Stand-in for the terminal service app's beep service: answers PP_RESULT 0 for a frequency 0-6 and
// a positive duration, an error otherwise.
package br.com.obnelia.pagseguro.plugpag.libterminal.appservice.beep;

import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;

import br.com.obnelia.pagseguro.plugpag.libterminal.appservice.MessengerService;

public class BeepService extends MessengerService {
    @Override
    protected void handle(int command, Intent request, Messenger replyTo) {
        byte frequency = request.getByteExtra("PP_BEEP_FREQUENCY", (byte) -1);
        int duration = request.getIntExtra("PP_BEEP_DURATION", 0);
        if (frequency < 0 || frequency > 6 || duration <= 0) {
            postError(replyTo, "BEEP01", "Beep invalido");
            return;
        }
        Bundle extras = new Bundle();
        extras.putInt("PP_RESULT", 0);
        post(replyTo, extras);
    }
}
