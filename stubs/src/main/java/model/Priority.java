package model;

/**
 * Stands in for the Android data-transport library's event priority (not served by a registry):
 * the three priorities the program's priority mapping names.
 */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
