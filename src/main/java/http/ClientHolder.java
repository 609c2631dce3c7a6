/*
 * Holds the shared ObserverList that ClientRegistry hands out; equality and hashing depend only on
 * that one field.
 */
package http;

public final class ClientHolder {
    public ObserverList observer;

    /**
     * Requires the exact same class and compares observers treating null as a value, so two
     * holders with null observers are equal.
     */
    @Override
    public final boolean equals(Object other) {
        boolean equal;
        if (this == other) return true;
        if (other != null) {
            final Class otherClass = other.getClass();
            if (ClientHolder.class == otherClass) {
                final ClientHolder candidate = (ClientHolder) other;
                if (this.observer != null ? this.observer.equals(candidate.observer) : candidate.observer == null) {
                    equal = true;
                } else {
                    equal = false;
                }
                return equal;
            }
        }
        return false;
    }

    /**
     * The seed 1460577719 is multiplied by 31 with int wraparound, then the observer's hash is
     * added, or 0 when the observer is null.
     */
    @Override
    public final int hashCode() {
        int result = 1460577719;
        int res2 = result * 31;
        result = this.observer != null ? this.observer.hashCode() : 0;
        return res2 + result;
    }
}
