/*
 * Callable that yields a new UserData on every call.
 */
package nfc;

import app.user.UserData;

import java.util.concurrent.Callable;

public final class ResultCallable implements Callable {

    @Override
    public final Object call() {
        return new UserData();
    }
}
