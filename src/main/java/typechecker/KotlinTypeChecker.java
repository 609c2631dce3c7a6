package typechecker;

import kotlin.reflect.jvm.internal.impl.types.checker.NewKotlinTypeCheckerImpl;

public interface KotlinTypeChecker {

    NewKotlinTypeCheckerImpl a = createDefault();

    static NewKotlinTypeCheckerImpl createDefault() {

        // Reading NewKotlinTypeChecker.b initializes that interface first, and getClass throws
        // NullPointerException if it is null.
        NewKotlinTypeChecker.b.getClass();
        return NewKotlinTypeCheckerCompanion.b;

    }
}
