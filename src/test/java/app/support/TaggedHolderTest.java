/*
 * Exercises two TaggedHolder constructors. The first builds CryptoInfo through collectDeviceInfo
 * and checks its TLS info, its cipher list and that each AES provider lists only AES services. The
 * second gives reportLogsFailure a LineCollector whose Completer is built by hand, and shows that
 * the request ends through fail with a prefixed message.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import completion.Completer;
import diagnostics.CryptoInfo;
import process.LineCollector;

/** The environment monitor's crypto facts (kind 28) and the logs request's failure. */
@RunWith(RobolectricTestRunner.class)
public class TaggedHolderTest {
    @Test
    public void cryptoInfoListsTlsAndTheAesProviders() {
        CryptoInfo info = (CryptoInfo) new TaggedHolder(28, false).collectDeviceInfo();

        assertNotNull(info.getSslInfo());
        assertFalse(info.getCiphers().isEmpty());
        assertFalse(info.getAesProviders().isEmpty());
        // Every service listed under every AES provider must name AES. Locale.ROOT keeps the
        // upper-casing from changing with the device language.
        for (Map.Entry<String, List<String>> provider : info.getAesProviders().entrySet()) {
            for (String service : provider.getValue()) {
                assertTrue(service, service.toUpperCase(Locale.ROOT).contains("AES"));
            }
        }
    }

    @Test
    public void aFailedLogsReadFailsTheRequest() {
        // A one-element array is used because the anonymous Completer can capture only effectively
        // final locals but must hand the error out.
        Throwable[] failure = new Throwable[1];
        LineCollector reader = new LineCollector();
        reader.result = new Completer() {
            @Override
            public boolean complete(Object value) {
                // Success is not expected here; this branch only satisfies the interface.
                return true;
            }

            @Override
            public boolean fail(Throwable error) {
                failure[0] = error;
                return true;
            }
        };

        new TaggedHolder(reader, 7).reportLogsFailure("logcat: permission denied", null);

        // The message is the reason passed to reportLogsFailure, placed behind a fixed prefix.
        assertEquals("Could not take logs data: logcat: permission denied", failure[0].getMessage());
    }
}
