package app.metadata;

import Y7.f_2;

import java.util.Collection;

import w8.b_2;
import w8.c_2;
import w8.g_2;

/**
 * Nested-class lookups return a raw Collection, so callers cast the elements themselves.
 */
public interface ClassResolver {
    Collection getNestedClasses(c_2 key);

    boolean hasNestedClass(c_2 key, g_2 name);

    f_2 resolveClass(b_2 classId);
}
