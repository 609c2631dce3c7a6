package app.snap;

/**
 * The base of the list snap helpers.
 */
public abstract class RecyclerSnapHelper {
}
