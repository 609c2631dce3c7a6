/*
 * Abstract checked exception type with no members of its own.
 */
package app.errors;

public abstract class StorageException extends Exception {
}
