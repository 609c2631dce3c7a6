package reflection;

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;

/**
 * A read-only property reference with two receivers.
 */
public class PropertyRef2 extends PropertyRef0 {
    public PropertyRef2(DeclarationContainer container, PropertyDescriptor descriptor) {
        super(container, descriptor);
    }
}
