/*
 * Holds a stack trace offset fixed at 0. Its static initializer builds a probe StackTraceElement
 * and resolves the canonical names of BaseContinuationImpl and this class. The element and both
 * names live only in local variables of the initializer.
 */
package app.coroutines;

import app.closeable.AutoCloseables;
import app.core.types.Failure;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

public abstract class StackTraceRecovery {
    public static final int stackTraceOffset;

    static {
        stackTraceOffset = 0;
        Throwable exception = new Exception();
        String probeCoroutinesName = AutoCloseables.class.getSimpleName();
        // Element 0 of a fresh exception's trace is this initializer's own frame. Its file name
        // and line are copied into a probe named _COROUTINE. followed by the simple name of
        // AutoCloseables.
        StackTraceElement elem = exception.getStackTrace()[0];
        new StackTraceElement("_COROUTINE.".concat(probeCoroutinesName), "_", elem.getFileName(), elem.getLineNumber());

        // Class names are resolved at runtime; a failed lookup falls back to the fixed name.
        Object baseContinuationImplName;
        try {
            baseContinuationImplName = BaseContinuationImpl.class.getCanonicalName();
        } catch (Throwable e) {
            // Wrapping the throwable in Failure lets the instanceof test below pick the fallback
            // name.
            baseContinuationImplName = new Failure(e);
        }
        String baseContinuationImplClassName = (String) (baseContinuationImplName instanceof Failure ?
             "kotlin.coroutines.jvm.internal.BaseContinuationImpl" :
             baseContinuationImplName);

        Object stackTraceRecoveryName;
        try {
            stackTraceRecoveryName = StackTraceRecovery.class.getCanonicalName();
        } catch (Throwable e) {
            stackTraceRecoveryName = new Failure(e);
        }
        String stackTraceRecoveryClassName = (String) (stackTraceRecoveryName instanceof Failure ?
             "kotlinx.coroutines.internal.StackTraceRecoveryKt" :
             stackTraceRecoveryName);
    }

}
