package solver;

import java.util.Arrays;

import util.ConnectionCallback;

/**
 * The linear system the rows belong to: it makes the error variables a row adds for a given
 * strength, keeping each in the shared cache under a new id, and notes when a row has become a
 * simple definition (finished).
 */
public final class LinearSystem {
    public final ConnectionCallback cache;
    public boolean finished;
    public int variableCount;

    public LinearSystem(ConnectionCallback cache) {
        this.cache = cache;
    }

    public SolverVariable getVariable(int strength) {
        SolverVariable variable = new SolverVariable(UsageInfo.ERROR);
        variable.id = ++variableCount;
        SolverVariable[] variables = (SolverVariable[]) cache.solverVariables;
        if (variable.id >= variables.length) {
            variables = Arrays.copyOf(variables, variables.length * 2);
            cache.solverVariables = variables;
        }
        variables[variable.id] = variable;
        return variable;
    }
}
