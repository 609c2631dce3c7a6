package m4;

/**
 * Schedules the upload work.
 */
public interface d_2 {
}
