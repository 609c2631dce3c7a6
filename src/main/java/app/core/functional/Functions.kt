package app.core.functional

/**
 * An action without arguments: the HTTP dispatchers' onStart, onComplete and onFinally.
 */
typealias DateFactory = () -> Unit

/**
 * An action on one value: the HTTP dispatchers' result and error handlers.
 */
typealias Callback = (Any?) -> Unit
