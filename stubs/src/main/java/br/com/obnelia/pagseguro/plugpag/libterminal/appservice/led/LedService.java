// Stand-in for the terminal service app's LED service (on the terminal it drives the contactless
// LEDs): keeps the LED asked for and answers PP_RESULT 0, or an error for a value that is no LED.
package br.com.obnelia.pagseguro.plugpag.libterminal.appservice.led;

import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;

import br.com.obnelia.pagseguro.plugpag.libterminal.appservice.MessengerService;

public class LedService extends MessengerService {
    /** The LED last set, -1 before any. */
    public static volatile int currentLed = -1;

    @Override
    protected void handle(int command, Intent request, Messenger replyTo) {
        byte led = request.getByteExtra("PP_LED_TYPE", (byte) -1);
        if (command != 1 || (led != 0 && led != 1 && led != 2 && led != 4 && led != 8)) {
            postError(replyTo, "LED01", "Led invalido: " + led);
            return;
        }
        currentLed = led;
        Bundle extras = new Bundle();
        extras.putInt("PP_RESULT", 0);
        post(replyTo, extras);
    }
}
