/*
 * Pairs a QualifierMap with a raw list; both references are stored as given, not copied.
 */
package app.nullability;

import java.util.ArrayList;

public final class AnnotationsContainer{
    public final QualifierMap qualifierMap;

    public final ArrayList items;

    public AnnotationsContainer (QualifierMap qualifierMap, ArrayList items) {
        this.qualifierMap = qualifierMap;
        this.items = items;
    }
}
