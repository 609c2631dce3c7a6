/*
 * One linear row of a solver: an optional subject variable, a constant and an ArrayRow of weighted
 * terms. The row-building methods fill it with unit coefficients and a non-negative constant.
 * makeSubject solves the row for a chosen variable, updateFromRow substitutes another row's
 * definition into it, and removeRestrictedVariable folds a restricted variable's value into the
 * constant. The last two set isSimpleDefinition and linearSystem.finished when the terms run out.
 */
package solver;

import util.StringUtils2;
import util.ConnectionCallback;

import java.util.ArrayList;

public class SolverRow {
    public SolverVariable variable = null;
    public float constant = 0.0f;
    public final ArrayList variables = new ArrayList<>();
    public boolean isSimpleDefinition = false;
    public final ArrayRow arrayRow;

    public SolverRow(ConnectionCallback connectionCallback) {
        this.arrayRow = new ArrayRow(this, connectionCallback);
    }

    /**
     * Both calls resolve getVariable(i), and setVariable overwrites, so if they return the same
     * variable its coefficient ends at -1.0.
     */
    public final void addError(LinearSystem linearSystem, int i) {
        this.arrayRow.setVariable(linearSystem.getVariable(i), 1.0f);
        this.arrayRow.setVariable(linearSystem.getVariable(i), -1.0f);
    }

    /**
     * A negative margin is negated into the constant and flips every sign. Margin -8 gives
     * constant 8 with first 1, second -1 and slack -1; margin 5 gives constant 5 with first -1,
     * second 1 and slack 1. A zero margin leaves the constant as it was.
     */
    public final void createRowWithPositiveSlack(SolverVariable first, SolverVariable second, SolverVariable slack, int margin) {
        boolean inverse = false;
        if (margin != 0) {
            if (margin < 0) {
                margin *= -1;
                inverse = true;
            }
            this.constant = margin;
        }
        if (!inverse) {
            this.arrayRow.setVariable(first, -1.0f);
            this.arrayRow.setVariable(second, 1.0f);
            this.arrayRow.setVariable(slack, 1.0f);
        } else {
            this.arrayRow.setVariable(first, 1.0f);
            this.arrayRow.setVariable(second, -1.0f);
            this.arrayRow.setVariable(slack, -1.0f);
        }
    }

    /**
     * Same as the positive version except the slack's sign is reversed: -1 for a non-negative
     * margin, 1 for a negative one.
     */
    public final void createRowWithNegativeSlack(SolverVariable first, SolverVariable second, SolverVariable slack, int margin) {
        boolean inverse = false;
        if (margin != 0) {
            if (margin < 0) {
                margin *= -1;
                inverse = true;
            }
            this.constant = margin;
        }
        if (!inverse) {
            this.arrayRow.setVariable(first, -1.0f);
            this.arrayRow.setVariable(second, 1.0f);
            this.arrayRow.setVariable(slack, -1.0f);
        } else {
            this.arrayRow.setVariable(first, 1.0f);
            this.arrayRow.setVariable(second, -1.0f);
            this.arrayRow.setVariable(slack, 1.0f);
        }
    }

    /**
     * No variable is excluded here; only those flagged in zArr are skipped.
     */
    public SolverVariable pickPivot(boolean[] zArr) {
        return findPivotCandidate(zArr, null);
    }

    public boolean isEmpty() {
        return this.variable == null && this.constant == 0.0f && this.arrayRow.size() == 0;
    }

    /**
     * Returns the slack or error variable with the most negative coefficient, skipping
     * flagged variables and the excluded one.
     */
    public final SolverVariable findPivotCandidate(boolean[] zArr, SolverVariable solverVariable) {
        // zArr is indexed by variable id. Ties keep the first candidate in list order, since only
        // a strictly smaller value replaces it. With no negative slack or error term, the result
        // is null.
        int size = this.arrayRow.size();
        SolverVariable solverVariable2 = null;
        float f = 0.0f;
        for (int i = 0; i < size; i++) {
            float variableValueAt = this.arrayRow.getVariableValueAt(i);
            if (variableValueAt < 0.0f) {
                SolverVariable variableAt = this.arrayRow.getVariableAt(i);
                if ((zArr == null || !zArr[variableAt.id]) && variableAt != solverVariable) {
                    UsageInfo usageInfo = variableAt.usageType;
                    if ((usageInfo == UsageInfo.SLACK || usageInfo == UsageInfo.ERROR) && variableValueAt < f) {
                        f = variableValueAt;
                        solverVariable2 = variableAt;
                    }
                }
            }
        }
        return solverVariable2;
    }

    /**
     * A previous subject first goes back into the terms with coefficient -1, and its definitionId
     * is reset to -1. Trace: constant 6 with terms 2y and 4z; making y the subject removes 2,
     * divides by -2, and leaves constant -3 and z at -2. The new subject must appear in the row,
     * because its coefficient is the divisor.
     */
    public final void makeSubject(SolverVariable solverVariable) {
        SolverVariable solverVariable2 = this.variable;
        if (solverVariable2 != null) {
            this.arrayRow.setVariable(solverVariable2, -1.0f);
            this.variable.definitionId = -1;
            this.variable = null;
        }
        float removeVariable = this.arrayRow.removeVariable(solverVariable, true) * -1.0f;
        this.variable = solverVariable;
        // A divisor of 1 would change nothing, so the scaling pass is skipped.
        if (removeVariable == 1.0f) {
            return;
        }
        this.constant /= removeVariable;
        ArrayRow arrayRow = this.arrayRow;
        int nextIds = arrayRow.head;
        int i = 0;
        while (nextIds != -1 && i < arrayRow.size) {
            arrayRow.constants[nextIds] /= removeVariable;
            i++;
            nextIds = arrayRow.nextIds[nextIds];
        }
    }

    /**
     * Only restricted variables are folded: coefficient 2 with constantValue 5 adds 10 to the
     * constant before the term is removed. A null or unrestricted variable leaves the row
     * untouched.
     */
    public final void removeRestrictedVariable(LinearSystem linearSystem, SolverVariable solverVariable, boolean z) {
        if (solverVariable != null && solverVariable.restricted) {
            float variableValue = this.arrayRow.getVariableValue(solverVariable);
            this.constant = solverVariable.constantValue * variableValue + this.constant;
            this.arrayRow.removeVariable(solverVariable, z);
            if (z) {
                solverVariable.removeFromRow(this);
            }
            if (this.arrayRow.size() == 0) {
                this.isSimpleDefinition = true;
                linearSystem.finished = true;
            }
        }
    }

    /**
     * Replaces solverRow's subject in this row with its definition. With 3x here and x = 2 + y - z
     * there, the row gains 3y and -3z and the constant grows by 6. If the subject is absent, its
     * coefficient is 0, so addVariable's threshold drops every product and the constant stays the
     * same.
     */
    public void updateFromRow(LinearSystem linearSystem, SolverRow solverRow, boolean z) {
        float variableValue = this.arrayRow.getVariableValue(solverRow.variable);
        this.arrayRow.removeVariable(solverRow.variable, z);
        ArrayRow arrayRow = solverRow.arrayRow;
        int size = arrayRow.size();
        int i = 0;
        while (i < size) {
            SolverVariable variableAt = arrayRow.getVariableAt(i);
            // addVariable merges with terms already present and drops sums near zero, so the row
            // stays sorted and free of cancelled terms.
            this.arrayRow.addVariable(variableAt, arrayRow.getVariableValue(variableAt) * variableValue, z);
            i++;
        }
        this.constant = solverRow.constant * variableValue + this.constant;
        if (z) {
            solverRow.variable.removeFromRow(this);
        }
        if (this.variable != null && this.arrayRow.size() == 0) {
            this.isSimpleDefinition = true;
            linearSystem.finished = true;
        }
    }

    @Override
    public String toString() {
        // Writes the subject or 0, then the constant if it is nonzero, then each nonzero term. The
        // first written item gets only a leading minus when negative, later ones get a plus or
        // minus, and unit coefficients are left out. When nothing follows the equals sign, 0.0 is
        // appended.
        String text = StringUtils2.concat(this.variable == null ? "0" : "" + this.variable, " = ");
        int i = 0;
        if (this.constant != 0.0f) {
            text = StringUtils2.builderOf(text).append(this.constant).toString();
            i = 1;
        }
        int size = this.arrayRow.size();
        int i2 = 0;
        while (i2 < size) {
            SolverVariable variableAt = this.arrayRow.getVariableAt(i2);
            if (variableAt != null) {
                float variableValueAt = this.arrayRow.getVariableValueAt(i2);
                if (variableValueAt != 0.0f) {
                    String name = variableAt.toString();
                    if (i == 0) {
                        if (variableValueAt < 0.0f) {
                            text = StringUtils2.concat(text, "- ");
                            variableValueAt *= -1.0f;
                        }
                    } else if (variableValueAt > 0.0f) {
                        text = StringUtils2.concat(text, " + ");
                    } else {
                        text = StringUtils2.concat(text, " - ");
                        variableValueAt *= -1.0f;
                    }
                    if (variableValueAt == 1.0f) {
                        text = StringUtils2.concat(text, name);
                    } else {
                        text = text + variableValueAt + " " + name;
                    }
                    i = 1;
                }
            }
            i2++;
        }
        return i == 0 ? StringUtils2.concat(text, "0.0") : text;
    }
}
