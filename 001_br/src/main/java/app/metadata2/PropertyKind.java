package app.metadata2;

import app.enums.EnumEntryList;
import app.enumsupport.EnumEntriesFactory;

public enum PropertyKind  {
    PROPERTY,
    BACKING_FIELD,
    DELEGATE_FIELD;

    /**
     * Built once from values(), in declaration order.
     */
    private static final EnumEntryList entries = EnumEntriesFactory.entriesOf(values());
}
