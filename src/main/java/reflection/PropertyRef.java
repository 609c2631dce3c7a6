package reflection;

/**
 * A reference to a property, as handed to a property delegate.
 */
public interface PropertyRef {
    String getName();
}
