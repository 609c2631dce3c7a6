package app.values;

/**
 * A value a plugin call hands back; the mapper keeps only those that are result records.
 */
public interface ResultValue {
}
