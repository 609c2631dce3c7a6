package reflection;

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;

/**
 * A read-only property reference with one receiver.
 */
public class PropertyRef1 extends PropertyRef0 {
    public PropertyRef1(DeclarationContainer container, PropertyDescriptor descriptor) {
        super(container, descriptor);
    }
}
