/*
 * Wraps a LinkedHashMap, whose iteration follows insertion order.
 */
package app.nullability;

import java.util.LinkedHashMap;

public final class QualifierMap{
    public final LinkedHashMap map;

    public QualifierMap (LinkedHashMap map) {
        this.map = map;
    }
}
