/*
 * Stores one row's coefficients in three parallel arrays, with the entries linked from head
 * through nextIds in ascending variable id. Lookups, inserts and removals all walk from head, and
 * each walk is capped at size steps. Every insert and removal also updates the variable's
 * usageInRowCount and row registration, and cache.solverVariables turns stored ids back into
 * variables. A new entry takes the slot after tail until the arrays fill, then a slot freed by
 * removeVariable (id -1), and only then are the arrays doubled.
 */
package solver;

import util.StringUtils2;
import util.ConnectionCallback;

import java.util.Arrays;

/**
 * Coefficients of a row, kept as a sorted linked list over parallel arrays.
 */
public final class ArrayRow {
    public int size = 0;
    public int capacity = 8;
    public int[] variableIds = new int[capacity];
    public int[] nextIds = new int[capacity];
    public float[] constants = new float[capacity];
    /**
     * Slot of the first entry, or -1 when the row holds none.
     */
    public int head = -1;
    /**
     * Highest slot handed out in fill order, -1 before the first insert; while full it instead
     * names the slot to try reusing next.
     */
    public int tail = -1;
    /**
     * Set once tail reaches the array end; from then on new entries come from reused slots or
     * growth.
     */
    public boolean full = false;
    /**
     * Owner passed to addToRow and removeFromRow on the variables.
     */
    public final SolverRow row;
    /**
     * Supplies the solverVariables array that maps a stored id back to its variable.
     */
    public final ConnectionCallback cache;

    public ArrayRow(SolverRow solverRow, ConnectionCallback connectionCallback) {
        this.row = solverRow;
        this.cache = connectionCallback;
    }

    /**
     * Adds f to the variable's coefficient. A change smaller than 0.001 in size is ignored, and a
     * sum within 0.001 of zero unlinks the entry. Example: 0.5 plus -0.4995 gives 0.0005, which
     * snaps to 0 and removes the variable, calling removeFromRow only when z is true. addToRow is
     * called on every insert regardless of z.
     */
    public final void addVariable(SolverVariable solverVariable, float f, boolean z) {
        if (f > -0.001f && f < 0.001f) {
            return;
        }
        int index = head;
        // With an empty list, slot 0 is free, so the entry goes there without any search.
        if (index == -1) {
            head = 0;
            constants[0] = f;
            variableIds[0] = solverVariable.id;
            nextIds[0] = -1;
            solverVariable.usageInRowCount++;
            solverVariable.addToRow(row);
            size++;
            if (!full) {
                tail++;
                if (tail >= variableIds.length) {
                    full = true;
                    tail = variableIds.length - 1;
                }
            }
            return;
        }
        int i = 0;
        int previous = -1;
        // previous ends at the last entry with a smaller id, which is where a new node must be
        // linked to keep ascending order.
        while (index != -1 && i < size) {
            int id = variableIds[index];
            int targetId = solverVariable.id;
            if (id == targetId) {
                float value = constants[index] + f;
                if (value > -0.001f && value < 0.001f) {
                    value = 0.0f;
                }
                constants[index] = value;
                if (value == 0.0f) {
                    if (index == head) {
                        head = nextIds[index];
                    } else {
                        nextIds[previous] = nextIds[index];
                    }
                    if (z) {
                        solverVariable.removeFromRow(row);
                    }
                    // While full, pointing tail at the freed slot lets the next insert reuse it.
                    if (full) {
                        tail = index;
                    }
                    solverVariable.usageInRowCount--;
                    size--;
                }
                return;
            }
            if (id < targetId) {
                previous = index;
            }
            index = nextIds[index];
            i++;
        }
        // When not yet full, the slot after tail is used. When full, tail is used if it was freed;
        // otherwise a value past the end triggers the scan or growth below.
        int available = tail;
        int next = available + 1;
        if (full) {
            if (variableIds[available] != -1) {
                available = variableIds.length;
            }
        } else {
            available = next;
        }
        // Reuse a freed slot before growing the arrays.
        if (available >= variableIds.length && size < variableIds.length) {
            for (int k = 0; k < variableIds.length; k++) {
                if (variableIds[k] == -1) {
                    available = k;
                    break;
                }
            }
        }
        // Growth example: capacity 8 with all 8 slots taken gives available 8, capacity 16 and
        // tail 7; the entry lands in slot 8 and tail becomes 8.
        if (available >= variableIds.length) {
            available = variableIds.length;
            this.capacity *= 2;
            this.full = false;
            this.tail = available - 1;
            this.constants = Arrays.copyOf(this.constants, this.capacity);
            this.variableIds = Arrays.copyOf(this.variableIds, this.capacity);
            this.nextIds = Arrays.copyOf(this.nextIds, this.capacity);
        }
        variableIds[available] = solverVariable.id;
        constants[available] = f;
        // Link after previous, or become the new head when no entry has a smaller id.
        if (previous != -1) {
            nextIds[available] = nextIds[previous];
            nextIds[previous] = available;
        } else {
            nextIds[available] = head;
            head = available;
        }
        solverVariable.usageInRowCount++;
        solverVariable.addToRow(row);
        size++;
        if (!full) {
            tail++;
        }
        if (tail >= variableIds.length) {
            full = true;
            tail = variableIds.length - 1;
        }
    }

    /**
     * Detaches the row from every listed variable found through cache, skipping null ones, then
     * empties the list by resetting the indices. The arrays keep their old contents until later
     * inserts overwrite them.
     */
    public final void clear() {
        int index = head;
        int i = 0;
        while (index != -1 && i < size) {
            SolverVariable variable = ((SolverVariable[]) cache.solverVariables)[variableIds[index]];
            if (variable != null) {
                variable.removeFromRow(row);
            }
            index = nextIds[index];
            i++;
        }
        head = -1;
        tail = -1;
        full = false;
        size = 0;
    }

    /**
     * Linear walk from head; an absent variable returns 0, the same as a zero coefficient.
     */
    public final float getVariableValue(SolverVariable solverVariable) {
        int index = head;
        int i = 0;
        while (index != -1 && i < size) {
            if (variableIds[index] == solverVariable.id) {
                return constants[index];
            }
            index = nextIds[index];
            i++;
        }
        return 0.0f;
    }

    public final int size() {
        return this.size;
    }

    /**
     * i counts positions in list order, so it is the rank by id and not an array slot; an
     * out-of-range i gives null. Each call walks from head, so looping over every position costs
     * quadratic time.
     */
    public final SolverVariable getVariableAt(int i) {
        int index = head;
        int i2 = 0;
        while (index != -1 && i2 < size) {
            if (i2 == i) {
                return ((SolverVariable[]) cache.solverVariables)[variableIds[index]];
            }
            i2++;
            index = nextIds[index];
        }
        return null;
    }

    /**
     * Same walk as getVariableAt but returns the coefficient, or 0 when i is out of range.
     */
    public final float getVariableValueAt(int i) {
        int index = head;
        int i2 = 0;
        while (index != -1 && i2 < size) {
            if (i2 == i) {
                return constants[index];
            }
            i2++;
            index = nextIds[index];
        }
        return 0.0f;
    }

    /**
     * Overwrites rather than adds. An exact 0 removes the entry with z true, and an existing entry
     * just takes f without touching usage counts. Any other value, however small, is inserted,
     * because there is no 0.001 threshold here.
     */
    public final void setVariable(SolverVariable solverVariable, float f) {
        if (f == 0.0f) {
            removeVariable(solverVariable, true);
            return;
        }
        int index = head;
        if (index == -1) {
            head = 0;
            constants[0] = f;
            variableIds[0] = solverVariable.id;
            nextIds[0] = -1;
            solverVariable.usageInRowCount++;
            solverVariable.addToRow(row);
            size++;
            if (!full) {
                tail++;
                if (tail >= variableIds.length) {
                    full = true;
                    tail = variableIds.length - 1;
                }
            }
            return;
        }
        int i = 0;
        int previous = -1;
        while (index != -1 && i < size) {
            int id = variableIds[index];
            int targetId = solverVariable.id;
            if (id == targetId) {
                constants[index] = f;
                return;
            }
            if (id < targetId) {
                previous = index;
            }
            index = nextIds[index];
            i++;
        }
        int available = tail;
        int next = available + 1;
        if (full) {
            if (variableIds[available] != -1) {
                available = variableIds.length;
            }
        } else {
            available = next;
        }
        // Reuse a freed slot before growing the arrays.
        if (available >= variableIds.length && size < variableIds.length) {
            for (int k = 0; k < variableIds.length; k++) {
                if (variableIds[k] == -1) {
                    available = k;
                    break;
                }
            }
        }
        if (available >= variableIds.length) {
            available = variableIds.length;
            this.capacity *= 2;
            this.full = false;
            this.tail = available - 1;
            this.constants = Arrays.copyOf(this.constants, this.capacity);
            this.variableIds = Arrays.copyOf(this.variableIds, this.capacity);
            this.nextIds = Arrays.copyOf(this.nextIds, this.capacity);
        }
        variableIds[available] = solverVariable.id;
        constants[available] = f;
        if (previous != -1) {
            nextIds[available] = nextIds[previous];
            nextIds[previous] = available;
        } else {
            nextIds[available] = head;
            head = available;
        }
        solverVariable.usageInRowCount++;
        solverVariable.addToRow(row);
        // Here full is also set once size reaches the array length, leaving tail as it is.
        int newSize = ++size;
        if (!full) {
            tail++;
        }
        if (newSize >= variableIds.length) {
            this.full = true;
        }
        if (tail >= variableIds.length) {
            this.full = true;
            this.tail = variableIds.length - 1;
        }
    }

    /**
     * Unlinks the variable, frees its slot by writing id -1 and returns its coefficient, or 0 if
     * absent. While full, the freed slot becomes tail so it is reused first.
     */
    public final float removeVariable(SolverVariable solverVariable, boolean z) {
        int i = head;
        if (i == -1) {
            return 0.0f;
        }
        int i2 = 0;
        int i3 = -1;
        while (i != -1 && i2 < size) {
            if (variableIds[i] == solverVariable.id) {
                if (i == head) {
                    head = nextIds[i];
                } else {
                    nextIds[i3] = nextIds[i];
                }
                if (z) {
                    solverVariable.removeFromRow(row);
                }
                solverVariable.usageInRowCount--;
                size--;
                variableIds[i] = -1;
                if (full) {
                    tail = i;
                }
                return constants[i];
            }
            int next = this.nextIds[i];
            i2++;
            i3 = i;
            i = next;
        }
        return 0.0f;
    }

    /**
     * Each entry, in list order, adds an arrow, its coefficient, a colon and the variable looked
     * up through cache.
     */
    @Override
    public final String toString() {
        int index = head;
        String str = "";
        int i = 0;
        while (index != -1 && i < size) {
            str = StringUtils2.builderOf(StringUtils2.builderOf(StringUtils2.concat(str, " -> ")).append(constants[index]).append(" : ").toString())
                    .append(((SolverVariable[]) cache.solverVariables)[variableIds[index]])
                    .toString();
            index = nextIds[index];
            i++;
        }
        return str;
    }
}
