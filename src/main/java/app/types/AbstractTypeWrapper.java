/*
 * Abstract base that hands its value straight to the Kotlin compiler's ConstantValue constructor.
 */
package app.types;

public abstract class AbstractTypeWrapper extends kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue {
    public AbstractTypeWrapper(Object obj) {
        super(obj);
    }
}
