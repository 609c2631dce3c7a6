package O8;

import kotlin.reflect.jvm.internal.impl.types.checker.NewKotlinTypeChecker;
import kotlin.reflect.jvm.internal.impl.types.checker.NewKotlinTypeCheckerImpl;

public final class j_2 {

    /**
     * Both fields are set once, when j_2 is first initialized.
     */
    public static final j_2 a = new j_2();
    public static final NewKotlinTypeCheckerImpl b = NewKotlinTypeChecker.Companion.getDefault();

}
