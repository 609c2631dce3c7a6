package reflection;

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;

/**
 * A reference to a var property with one receiver.
 */
public class MutablePropertyRef1 extends PropertyRef1 {
    public MutablePropertyRef1(DeclarationContainer container, PropertyDescriptor descriptor) {
        super(container, descriptor);
    }
}
