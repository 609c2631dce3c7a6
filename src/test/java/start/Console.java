/*
 * Runs ConsoleSession through JUnit, prints every failure's trace to standard error, and exits
 * with 0 when the run succeeded, 1 otherwise.
 */
package start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** The start command: runs ConsoleSession under Robolectric. */
public final class Console {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(ConsoleSession.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
