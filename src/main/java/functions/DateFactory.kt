package functions

/**
 * A no-argument function giving a value: the date supplier, the storage keys' computations and
 * the scopes' member factories.
 */
typealias DateFactory = () -> Any?
