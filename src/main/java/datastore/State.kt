package datastore

/**
 * DataStore's internal state of the stored value (the library keeps these classes to itself): not
 * read yet, read, failed to read, or closed for good.
 */
sealed class State<out T>
