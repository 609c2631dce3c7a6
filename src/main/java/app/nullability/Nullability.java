/*
 * Three nullability constants, plus a Kotlin EnumEntries list built once from values().
 */
package app.nullability;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum Nullability {
    FORCE_FLEXIBILITY,
    NULLABLE,
    NOT_NULL;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
