package app.payment;

import app.cyrarix.SessionHandler;
import app.user.UserData;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the card data read from the NFC card as a success ("showSuccessRead"), the fields of
 * the user data as a map. The accepted value (the LED call's result) is ignored.
 */
public final class ReadResultNotifier implements Consumer {
    public final int id;
    public final UserData userData;
    public final SessionHandler controller;

    public ReadResultNotifier(SessionHandler sessionHandler, UserData userData, int i) {
        id = i;
        controller = sessionHandler;
        this.userData = userData;
    }

    @Override
    public final void accept(Object obj) {
        Map<String, String> data = new HashMap<>();
        data.put("value", userData.value);
        data.put("name", userData.name);
        data.put("cpf", userData.cpf);
        data.put("numberTag", userData.numberTag);
        data.put("cellPhone", userData.cellPhone);
        data.put("active", userData.active);
        data.put("idEvento", userData.idEvento);
        data.put("openValue", userData.openValue);
        ((DialogChannel) controller.primary).channel.invokeMethod("showSuccessRead", data);
    }
}
