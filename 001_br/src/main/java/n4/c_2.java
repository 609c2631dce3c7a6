package n4;

/**
 * The store of events waiting to be uploaded.
 */
public interface c_2 {
}
