package functional

/**
 * Marker of a callback role.
 */
interface Callback
