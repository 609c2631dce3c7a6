/*
 * Wraps a Field for MemberCallable, passing the isGetter flag through unchanged.
 */
package reflection;

import java.lang.reflect.Field;

public final class FieldCallable extends MemberCallable implements FieldAccessor {
    public FieldCallable(Field field, boolean isGetter){
        super(field, isGetter);
    }
}
