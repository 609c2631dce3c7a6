package app.types;

import B7.a_2;
import app.enumutil.EnumEntriesFactory;

public enum TypeKind {
    COMMON_SUPER_TYPE,
    INTERSECTION_TYPE;

    /**
     * Built once at class initialisation from the values() array.
     */
    private static final a_2 $ENTRIES = EnumEntriesFactory.create(values());
}
