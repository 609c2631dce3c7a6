package functions

/**
 * A one-argument function: the context functions, the error callbacks handed to steps and the
 * senders of pinpad results.
 */
typealias Callback = (Any) -> Any
