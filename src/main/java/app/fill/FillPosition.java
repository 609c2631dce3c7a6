package app.fill;

/**
 * CharFiller appends only for SUFFIX. PREFIX and BODY both pad in front.
 */
public enum FillPosition {
    PREFIX,
    BODY,
    SUFFIX;
}
