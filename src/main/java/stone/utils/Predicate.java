package stone.utils;

/**
 * A test on one element, as CollectionUtils.filter applies it.
 */
public interface Predicate<T> {
    boolean apply(T element);
}
