package app.nullability;

import B7.a_2;

import G.h_2;

/**
 * ENTRIES is filled from values() when the class loads, in declaration order.
 */
public enum Nullability {
    FORCE_FLEXIBILITY,
    NULLABLE,
    NOT_NULL;

    private static final a_2 ENTRIES = h_2.c(values());
}
