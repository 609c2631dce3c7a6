/*
 * Starts the whole Program and calls the "pos_payment" channel the way Dart would. It then reads
 * what went back to Dart from program.toDart.
 */
package app.enummap;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Program;

/** The payment channel "pos_payment", driven from the start as the Dart side does. */
@RunWith(RobolectricTestRunner.class)
public class PosPaymentPluginTest {
    @Test
    public void statusQueryBeforeTheSdkStartsAnswersAnError() throws Exception {
        Program program = Program.start();
        // Messages sent during start are skipped by indexing from before.
        int before = program.toDart.size();
        assertEquals(null, program.call("pos_payment", "queryTransactionStatus",
                Collections.singletonMap("initiatorKey", "1200-0")));
        String result = "pos_payment -> onResult ";
        assertEquals(Arrays.asList("pos_payment -> onHideProgress null", result),
                Arrays.asList(program.toDart.get(before), program.toDart.get(before + 1).substring(0, result.length())));
        // The onResult argument is parsed twice: the first parse yields a string holding JSON, and
        // the second yields the map.
        Map<?, ?> answer = (Map<?, ?>) Program.parse((String) Program.parse(program.toDart.get(before + 1).substring(result.length())));
        assertEquals("payment_status_query_response", answer.get("type"));
        assertEquals(false, answer.get("success"));
        assertEquals("error", answer.get("status"));
        // Without initSdk, the query reports this message as an error status in its answer; the
        // call itself still returns null.
        assertEquals("KoinApplication has not been started", answer.get("message"));
    }
}
