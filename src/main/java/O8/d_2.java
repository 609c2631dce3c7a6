package O8;

import kotlin.reflect.jvm.internal.impl.types.checker.NewKotlinTypeCheckerImpl;

public interface d_2 {

    NewKotlinTypeCheckerImpl a = createDefault();

    static NewKotlinTypeCheckerImpl createDefault() {

        // Reading k.b initializes interface k first, and getClass throws NullPointerException if
        // it is null.
        k.b.getClass();
        return j_2.b;

    }
}
