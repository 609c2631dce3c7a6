package util;

/**
 * The solver's shared cache: its variables indexed by id (a SolverVariable[]), which rows hold
 * only as ids.
 */
public final class ConnectionCallback {
    public Object solverVariables = new solver.SolverVariable[32];
}
