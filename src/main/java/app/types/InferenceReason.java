/*
 * Three reasons for a type inference, with the entries list built once from values().
 */
package app.types;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum InferenceReason {
    FOR_SUBTYPING,
    FOR_INCORPORATION,
    FROM_EXPRESSION;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
