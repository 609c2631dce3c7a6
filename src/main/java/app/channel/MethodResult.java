/*
 * A reply sink: error takes a message and a details map, and success takes a serializable value.
 */
package app.channel;

import java.io.Serializable;
import java.util.HashMap;

public interface MethodResult {
    void error(String message, HashMap details);

    void success(Serializable result);
}
