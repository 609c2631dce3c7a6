/*
 * Checks HttpResponse.withBody. Copying a response whose code and duration are null gives 0 and 0L
 * with the new body. The copy's headers follow later changes to the caller's map but refuse
 * writes, and copying with no request uid fails.
 */
package http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** A response copy with a new body: unset code and duration become 0, headers a read-only view, no uid fails. */
public class HttpResponseTest {
    @Test
    public void copyWithBodyFillsCodeAndDurationAndSharesHeadersReadOnly() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "image/png");
        // Code and duration start as null and the original body is {1, 2}, so the equality below
        // shows both numbers become 0 and the body is replaced.
        HttpResponse copy = new HttpResponse("42", null, null, new byte[]{1, 2}, headers, null).withBody(new byte[0]);
        assertEquals(new HttpResponse("42", 0, null, new byte[0], headers, 0L), copy);
        assertArrayEquals(new byte[0], copy.getBody());
        // The header is added after the copy exists, so seeing it proves getHeaders is a view over
        // the caller's map, not a snapshot.
        headers.put("X-Later", "seen");
        assertTrue(copy.getHeaders().containsKey("X-Later"));
        assertThrows(UnsupportedOperationException.class, () -> copy.getHeaders().put("a", "b"));
    }

    @Test
    public void copyWithoutRequestUidFails() {
        HttpResponse response = new HttpResponse(null, 200, null, null, new HashMap<>(), 5L);
        // The message is compared word for word, so any rewording in withBody fails this test.
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> response.withBody(new byte[0]));
        assertEquals("requestUid can't be null", e.getMessage());
    }
}
