package callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A provider's start or success hook: runs with no argument.
 */
public interface DateFactory extends Function0<Unit> {
}
