package reflection;

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;

/**
 * A reference to a var property with two receivers.
 */
public class MutablePropertyRef2 extends PropertyRef2 {
    public MutablePropertyRef2(DeclarationContainer container, PropertyDescriptor descriptor) {
        super(container, descriptor);
    }
}
