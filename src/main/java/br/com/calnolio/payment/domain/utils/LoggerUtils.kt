/*
 * Returns an SLF4J logger named after the reified type, as in getLogger<Foo>().
 */
package br.com.calnolio.payment.domain.utils

import org.slf4j.Logger
import org.slf4j.LoggerFactory

inline fun <reified T> getLogger(): Logger = LoggerFactory.getLogger(T::class.java)
