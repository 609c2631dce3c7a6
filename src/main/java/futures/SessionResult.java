package futures;

import java.util.concurrent.Future;

/**
 * A result that arrives later.
 */
public interface SessionResult<V> extends Future<V> {
}
