package solver;

/**
 * constraintlayout-core's solver variable as a priority goal row reads it (its strength vector
 * is package-private in the library), under the name the program uses: h holds the goal
 * strength at each of the nine levels.
 */
public class GoalVariable {
    public final float[] h = new float[9];
}
