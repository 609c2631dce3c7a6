package reflection;

/**
 * A callable that reads or writes a field rather than calling a method or constructor.
 */
public interface FieldAccessor extends CallableMember {
}
