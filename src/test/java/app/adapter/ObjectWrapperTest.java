/*
 * Checks how ObjectWrapper of type 18 ends an RxJava Single. A success result emits true, and an
 * error result fails the Single with a message built from the result's error code and text.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrintResult;
import io.reactivex.Single;

/** The PlugPag print listener (type 18): a print result ends the print's Single. */
@RunWith(RobolectricTestRunner.class)
public class ObjectWrapperTest {
    @Test
    public void printResultsEndThePrintSingle() {
        Single.create(emitter -> new ObjectWrapper(emitter, 18).onSuccess(new PlugPagPrintResult(0, "ok", null, 3)))
                .test().assertValue(true);

        // The Single fails without emitting a value, and the first recorded error is the one the
        // wrapper raised.
        Object error = Single.create(emitter ->
                        new ObjectWrapper(emitter, 18).onError(new PlugPagPrintResult(1, "sem papel", "E14", 1)))
                .test().assertNoValues().errors().get(0);
        // The message joins "Error", the error code "E14" and the text.
        assertEquals("Error E14 sem papel", ((Throwable) error).getMessage());
    }
}
