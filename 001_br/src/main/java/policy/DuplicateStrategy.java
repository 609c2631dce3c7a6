package policy;

import helpers.EnumEntriesFactory;
import enums.EnumEntries;

public enum DuplicateStrategy {
    /**
     * Each constant carries an int code from 0 to 2 that matches its order.
     */
    NO_DUPLICATES(0),
    NORMAL(1),
    UNRESTRICTED(2);

    private static final EnumEntries<DuplicateStrategy> ENTRIES = EnumEntriesFactory.create(values());

    private final int intValue;
    DuplicateStrategy(int value) {
        this.intValue = value;
    }
}
