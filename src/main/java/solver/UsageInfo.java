package solver;

/**
 * What a solver variable stands for.
 */
public enum UsageInfo {
    UNRESTRICTED,
    CONSTANT,
    SLACK,
    ERROR,
    UNKNOWN
}
