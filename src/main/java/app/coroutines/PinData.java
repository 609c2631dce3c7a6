package app.coroutines;

import java.lang.reflect.Method;

/**
 * The reflective methods that find a class's module name (Class.getModule, Module.getDescriptor,
 * ModuleDescriptor.name), looked up once; all three null where the runtime has no modules.
 */
public final class PinData {
    public final Method getModuleMethod;
    public final Method getDescriptorMethod;
    public final Method nameMethod;

    public PinData(Method getModuleMethod, Method getDescriptorMethod, Method nameMethod) {
        this.getModuleMethod = getModuleMethod;
        this.getDescriptorMethod = getDescriptorMethod;
        this.nameMethod = nameMethod;
    }
}
