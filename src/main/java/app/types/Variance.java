/*
 * Variance kinds whose toString returns the presentation string passed to the constructor, for
 * example "in" for IN and "out" for OUT, with the entries list built once from values().
 */
package app.types;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum Variance {
    IN("in"),
    OUT("out"),
    INV("");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String presentation;

    Variance(String presentation) {
        this.presentation = presentation;
    }

    @Override
    public final String toString() {
        return this.presentation;
    }
}
