package reflection;

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;

/**
 * A function reference, made from the function's descriptor in its container.
 */
public class FunctionRef {
    public final DeclarationContainer container;
    public final FunctionDescriptor descriptor;

    public FunctionRef(DeclarationContainer container, FunctionDescriptor descriptor) {
        this.container = container;
        this.descriptor = descriptor;
    }

    public String getName() {
        return descriptor.getName().asString();
    }
}
