package app.types3;

import app.enums.EnumEntries;

import app.helpers.EnumEntriesFactory;

public enum Variance {
    IN("in"),
    OUT("out"),
    /**
     * INV presents as an empty string, so toString returns "" for it.
     */
    INV("");

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.of(values());
    private final String presentation;

    Variance(String presentation) {
        this.presentation = presentation;
    }

    @Override
    public final String toString() {
        return this.presentation;
    }
}
