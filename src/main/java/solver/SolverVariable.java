package solver;

import java.util.Arrays;

/**
 * A variable of the linear system: its id in the cache, the row that defines it (definitionId),
 * its value once fixed (restricted, constantValue), and the rows that use it.
 */
public class SolverVariable {
    public int id = -1;
    public int definitionId = -1;
    public float constantValue;
    public boolean restricted;
    public UsageInfo usageType;
    public int usageInRowCount;
    public SolverRow[] rows = new SolverRow[16];
    public int rowCount;

    public SolverVariable(UsageInfo usageType) {
        this.usageType = usageType;
    }

    public final void addToRow(SolverRow row) {
        for (int i = 0; i < rowCount; i++) {
            if (rows[i] == row) {
                return;
            }
        }
        if (rowCount >= rows.length) {
            rows = Arrays.copyOf(rows, rows.length * 2);
        }
        rows[rowCount++] = row;
    }

    public final void removeFromRow(SolverRow row) {
        for (int i = 0; i < rowCount; i++) {
            if (rows[i] == row) {
                System.arraycopy(rows, i + 1, rows, i, rowCount - i - 1);
                rows[--rowCount] = null;
                return;
            }
        }
    }

    @Override
    public String toString() {
        return "" + id;
    }
}
