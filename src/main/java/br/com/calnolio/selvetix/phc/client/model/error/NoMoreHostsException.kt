package br.com.calnolio.selvetix.phc.client.model.error

/**
 * Thrown when a service has no further host to fall back to.
 */
class NoMoreHostsException : Exception("No more hosts available for this service")
