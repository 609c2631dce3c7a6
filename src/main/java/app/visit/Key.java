/*
 * Equality and hashing come only from the signature string, so two keys with equal text find the
 * same entry.
 */
package app.visit;

/**
 * A member signature, the key annotations are stored under.
 */
public final class Key {
    public final String value;

    public Key(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        // A null value makes equals and hashCode throw.
        return other instanceof Key && value.equals(((Key) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
