package o4;

/**
 * Runs a unit of work under the store's lock.
 */
public interface c_2 {
}
