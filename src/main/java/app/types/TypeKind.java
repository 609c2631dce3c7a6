/*
 * Two-constant enum whose entry list is built once from values() for Kotlin's EnumEntries API.
 */
package app.types;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TypeKind {
    COMMON_SUPER_TYPE,
    INTERSECTION_TYPE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
