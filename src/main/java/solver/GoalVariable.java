package solver;

/**
 * constraintlayout-core's solver variable as a priority goal row reads it (its strength vector
 * is package-private in the library): goalStrengthVector holds the goal strength at each of the
 * nine levels.
 */
public class GoalVariable {
    public final float[] goalStrengthVector = new float[9];
}
