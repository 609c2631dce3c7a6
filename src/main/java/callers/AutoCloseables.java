package callers;

import reflection.CallableMember;

/**
 * The argument check of kotlin-reflect's callers, for the program's CallableMember.
 */
public abstract class AutoCloseables {

    /**
     * One argument per parameter type (the receiver counts as the first); any other count is
     * refused.
     */
    public static void checkArguments(CallableMember callable, Object[] arguments) {
        int arity = callable.getParameterTypes().size();
        if (arity != arguments.length) {
            throw new IllegalArgumentException("Callable expects " + arity + " arguments, but " + arguments.length + " were provided.");
        }
    }
}
