package callbacks;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import stone.application.enums.ErrorsEnum;

/**
 * A provider's error hook: gets the provider's errors list.
 */
public interface Callback extends Function1<List<ErrorsEnum>, Unit> {
}
