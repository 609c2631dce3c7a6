package typechecker;

import kotlin.reflect.jvm.internal.impl.types.checker.NewKotlinTypeChecker;
import kotlin.reflect.jvm.internal.impl.types.checker.NewKotlinTypeCheckerImpl;

public final class NewKotlinTypeCheckerCompanion {

    /**
     * Both fields are set once, when NewKotlinTypeCheckerCompanion is first initialized.
     */
    public static final NewKotlinTypeCheckerCompanion a = new NewKotlinTypeCheckerCompanion();
    public static final NewKotlinTypeCheckerImpl b = NewKotlinTypeChecker.Companion.getDefault();

}
