/*
 * Two mutability constants, with a Kotlin EnumEntries list built once from values().
 */
package app.nullability;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum Mutability{
    READ_ONLY,
    MUTABLE;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
