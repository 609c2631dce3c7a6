package app.visitors;

import java.util.HashMap;
import java.util.List;

/**
 * Collects the arguments of one annotation: classDescriptor is the annotation class, arguments
 * the values by parameter name, results the list the finished annotation goes to.
 */
public class AnnotationArgumentsCollector {
    public final Object loader;
    public final Object classId;
    public final Object classDescriptor;
    public final HashMap<Object, Object> arguments = new HashMap<>();
    public final List<Object> results;

    public AnnotationArgumentsCollector(Object loader, Object classId, Object classDescriptor, List<Object> results) {
        this.loader = loader;
        this.classId = classId;
        this.classDescriptor = classDescriptor;
        this.results = results;
    }
}
