/*
 * Three duplicate-handling levels, each paired with a private integer code from 0 to 2; ENTRIES
 * caches values() as a Kotlin entries list.
 */
package policy;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum DuplicateStrategy {
    NO_DUPLICATES(0),
    NORMAL(1),
    UNRESTRICTED(2);

    private static final EnumEntries<DuplicateStrategy> ENTRIES = EnumEntriesKt.enumEntries(values());

    private final int intValue;
    DuplicateStrategy(int value) {
        this.intValue = value;
    }
}
