package exchange;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The routes that failed, so later connections try others first.
 */
public final class RouteDatabase {
    public static final Set<Object> failedRoutes = new LinkedHashSet<>();

    private RouteDatabase() {
    }

    /** Records a route whose connection failed. */
    public static synchronized void connectFailed(Object client, Object route, IOException failure) {
        if (route != null) {
            failedRoutes.add(route);
        }
    }
}
