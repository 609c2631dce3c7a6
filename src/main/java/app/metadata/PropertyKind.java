/*
 * Names three kinds of property storage and caches their entries list, built from values() once at
 * class load.
 */
package app.metadata;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PropertyKind  {
    PROPERTY,
    BACKING_FIELD,
    DELEGATE_FIELD;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
