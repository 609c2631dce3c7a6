package reflection;

import helpers.EnumEntriesFactory;
import enums.EnumEntries;

public enum CallMode {
    CALL_BY_NAME,
    POSITIONAL_CALL;

    /**
     * The entries are built once from values() when the class initializes.
     */
    private static final EnumEntries<CallMode> ENTRIES = EnumEntriesFactory.create(CallMode.values());

    CallMode() {
    }
}
