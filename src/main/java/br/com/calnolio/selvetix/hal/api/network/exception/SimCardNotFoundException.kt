/*
 * Checked exception that carries only a message, for a missing SIM card.
 */
package br.com.calnolio.selvetix.hal.api.network.exception

class SimCardNotFoundException(msg: String): Exception(msg)
