package app.metadata;

import L8.v_2;

import Y7.f_2;

/**
 * The answer depends on both the class and the given scope context, not on the class alone.
 */
public interface VisibilityChecker {
    boolean isVisible(f_2 cls, v_2 scopeContext);
}
