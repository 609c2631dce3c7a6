/*
 * Immutable name and file pair used as a value key. Two keys are equal only when they are of the
 * same class and both fields are equal. The hash combines both fields, so it stays consistent with
 * equals.
 */
package app.database;

import java.io.File;

public final class DatabaseKey {
    public final String name;
    public final File file;

    public DatabaseKey(String name, File file) {
        this.name = name;
        this.file = file;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || this.getClass() != o.getClass()) {
            return false;
        } else {
            DatabaseKey key = (DatabaseKey) o;
            // A null name or file makes equals and hashCode throw NullPointerException.
            return this.name.equals(key.name) && this.file.equals(key.file);
        }
    }

    @Override
    public final int hashCode() {
        // Equivalent to 31 * name hash + file hash.
        return this.file.hashCode() + (this.name.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Database{name='" + this.name + "', file=" + this.file + '}';
    }
}
