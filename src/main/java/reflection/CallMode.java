/*
 * Two call modes, CALL_BY_NAME and POSITIONAL_CALL, with their Kotlin entries list cached in
 * ENTRIES.
 */
package reflection;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum CallMode {
    CALL_BY_NAME,
    POSITIONAL_CALL;

    private static final EnumEntries<CallMode> ENTRIES = EnumEntriesKt.enumEntries(CallMode.values());

    CallMode() {
    }
}
