/*
 * Two source languages, JAVA and KOTLIN, with their Kotlin entries list cached in ENTRIES.
 */
package reflection;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum SourceLanguage {
    JAVA,
    KOTLIN;

    private static final EnumEntries<SourceLanguage> ENTRIES = EnumEntriesKt.enumEntries(SourceLanguage.values());
}
