/*
 * Holds a command's outcome, which MetricManager copies into the UNBIND metric.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.metric

internal data class MetricResult(
    var result: String = "",
    var errorCode: String = "",
    var errorMessage: String = "",
    var resultInitialized: Boolean = true
)
