package O8;

import N8.Q_2;

/**
 * Its single abstract method lets a lambda implement it, taking two Q_2 values and returning a
 * boolean.
 */
public interface c_2 {
    boolean a(Q_2 first, Q_2 second);
}
