package reflection;

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;

/**
 * A reference to a var property with no receiver.
 */
public class MutablePropertyRef0 extends PropertyRef0 {
    public MutablePropertyRef0(DeclarationContainer container, PropertyDescriptor descriptor) {
        super(container, descriptor);
    }
}
