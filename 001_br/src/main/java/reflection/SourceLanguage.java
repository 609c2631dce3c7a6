package reflection;

import helpers.EnumEntriesFactory;
import enums.EnumEntries;

public enum SourceLanguage {
    JAVA,
    KOTLIN;

    /**
     * The entries are built once from values() when the class initializes.
     */
    private static final EnumEntries<SourceLanguage> ENTRIES = EnumEntriesFactory.create(SourceLanguage.values());
}
