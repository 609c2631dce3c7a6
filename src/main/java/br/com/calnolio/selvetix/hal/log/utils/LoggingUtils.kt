/*
 * Wraps a block in trace logging: the name, and any parameters, before it runs, then the returned
 * value, which passes through unchanged.
 */
package br.com.calnolio.selvetix.hal.log.utils

import org.slf4j.Logger

fun <T> Logger.traceRet(
        name: String,
        func: () -> T
): T {
    trace("{}()", name)
    return func().also {
        trace("{} = {}", name, it)
    }
}

fun <T> Logger.traceRet(
        name: String,
        params: Map<String, Any>,
        func: () -> T
): T {
    trace("{}({})", name, params)
    // If func throws, no result line is logged and the exception propagates.
    return func().also {
        trace("{} = {}", name, it)
    }
}
