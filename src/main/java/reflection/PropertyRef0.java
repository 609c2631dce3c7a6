package reflection;

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;

/**
 * A read-only property reference with no receiver, made from the property's descriptor in its
 * container.
 */
public class PropertyRef0 implements PropertyRef {
    public final DeclarationContainer container;
    public final PropertyDescriptor descriptor;

    public PropertyRef0(DeclarationContainer container, PropertyDescriptor descriptor) {
        this.container = container;
        this.descriptor = descriptor;
    }

    @Override
    public String getName() {
        return descriptor.getName().asString();
    }
}
