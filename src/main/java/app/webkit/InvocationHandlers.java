package app.webkit;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * Turns an InvocationHandler handed out by the WebView provider into an object of the given
 * boundary interface; a null handler gives null.
 */
public final class InvocationHandlers {
    private InvocationHandlers() {
    }

    public static <T> T castProxy(Class<T> type, InvocationHandler handler) {
        if (handler == null) {
            return null;
        }
        return type.cast(Proxy.newProxyInstance(InvocationHandlers.class.getClassLoader(), new Class[]{type}, handler));
    }
}
