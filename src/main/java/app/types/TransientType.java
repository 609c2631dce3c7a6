/*
 * A ValueWrapper around a non-null KotlinType. It prints as "{Transient} : " followed by the type,
 * and applyArgs throws UnsupportedOperationException.
 */
package app.types;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public final class TransientType extends ValueWrapper {
    public TransientType(KotlinType type) {
        super(type);
    }

    @Override
    public final String toString() {
        return "{Transient} : " + getType();
    }

    @Override
    public final void applyArgs(String[] strArr) {
        throw new UnsupportedOperationException();
    }
}
