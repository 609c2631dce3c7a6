package app.classdata;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData;

/**
 * Finds the serialized data of a class by its id; null when the class is not there.
 */
public interface ClassDataSource {
    ClassData getClassData(ClassId classId);
}
