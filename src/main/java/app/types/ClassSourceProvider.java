package app.types;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.name.ClassId;

/**
 * Gives the source element of a class by its id.
 */
public interface ClassSourceProvider {
    SourceElement invoke(ClassId classId);
}
