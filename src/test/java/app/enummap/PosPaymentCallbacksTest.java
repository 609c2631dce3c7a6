package app.enummap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.adapter.CardResultListener;
import app.callbacks.ConnectionCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stone.application.SessionApplication;
import stone.user.UserModel;
import stone.utils.GlobalInformations;

/** The activation outcome reaches the payment UI, and the controller pays with the activated users. */
@RunWith(RobolectricTestRunner.class)
public class PosPaymentCallbacksTest {
    static final class Ui implements DataBlock {
        final List<String> calls = new ArrayList<>();
        public void showStatus(String status) { calls.add("status:" + status); }
        public void showMessage(String message) { calls.add("message:" + message); }
        public void sendError(String errorJson) { calls.add("error:" + errorJson); }
        public void sendResult(String resultJson) { calls.add("result:" + resultJson); }
        public void hideProgress() { calls.add("hide"); }
    }

    @Test
    public void activationOutcomeReachesTheUi() {
        Ui ui = new Ui();
        PosPaymentController controller = new PosPaymentController();
        controller.ui = ui;
        CardResultListener result = new CardResultListener(8, false);
        String json = controller.toJson(result);
        UserModel activated = new UserModel();
        activated.setStoneCode("123456789");
        GlobalInformations.sessionApplication = new SessionApplication();
        GlobalInformations.sessionApplication.getUserModelList().add(activated);

        new ConnectionCallback(controller, result, null, 2, false).onSuccess();
        assertEquals(Arrays.asList("hide", "result:" + json), ui.calls);
        assertEquals(1, controller.users.size());
        assertSame(activated, controller.users.get(0));

        ui.calls.clear();
        new ConnectionCallback(controller, result, null, 2, false).onError();
        assertEquals(Arrays.asList("hide", "error:" + json), ui.calls);
    }
}
