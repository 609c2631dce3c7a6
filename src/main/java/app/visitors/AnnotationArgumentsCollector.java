package app.visitors;

/**
 * Collects the arguments of one annotation: classDescriptor is the annotation class, arguments
 * the values by parameter name, results the list the finished annotation goes to, loader the
 * annotation loader that made the collector.
 */
public interface AnnotationArgumentsCollector {
    Object getLoader();

    Object getClassId();

    Object getClassDescriptor();

    Object getArguments();

    Object getResults();
}
