package app.loader;

import app.visit.ArgumentVisitor;
import app.visitors.AnnotationArgumentsCollector;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValueFactory;

/**
 * Loads annotations and their arguments from class files.
 */
public interface AnnotationLoader {
    /** A collector for an annotation of a member; the finished annotation is added to result. */
    AnnotationArgumentsCollector annotationVisitor(ClassId classId, SourceElement source, List<Object> result);

    /** A visitor for an annotation nested in an argument; the finished one is added to result. */
    ArgumentVisitor nestedAnnotationVisitor(ClassId classId, SourceElement source, List<Object> result);

    /** Whether the class is the container annotation of a repeatable annotation. */
    boolean isRepeatableContainer(ClassId classId);

    /** The constant of a plain argument value (a primitive, a string or an array of them). */
    static ConstantValue<?> createConstant(AnnotationLoader loader, Name name, Object value) {
        return ConstantValueFactory.INSTANCE.createConstantValue(value, null);
    }
}
