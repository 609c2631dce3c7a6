package app.types3;

import app.enums.EnumEntries;

import app.helpers.EnumEntriesFactory;

/**
 * Ordinals follow declaration order; reordering constants changes them.
 */
public enum InferenceReason {
    FOR_SUBTYPING,
    FOR_INCORPORATION,
    FROM_EXPRESSION;

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.of(values());
}
