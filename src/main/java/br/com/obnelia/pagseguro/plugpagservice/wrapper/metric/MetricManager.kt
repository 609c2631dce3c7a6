/*
 * Builds WrapperMetric events for the BIND, START and UNBIND phases of one command, all in the
 * PPS_EVENT table. Each event is named after the command without its prefix plus the phase. One
 * WrapperTime is shared: startMetric starts it and unBindMetric records the elapsed interval.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.metric

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagCommand
import br.com.obnelia.pagseguro.plugpagservice.wrapper.removePrefix

/**
 * Essa classe é responsável por instanciar as métricas com os atributos customizados.
 */
internal class MetricManager(val command: PlugPagCommand, private val isAsync: Boolean) {

    /**
     * This timer is shared by startMetric and unBindMetric on the same instance.
     */
    private val wrapperTime = WrapperTime()

    fun bindMetric(): WrapperMetric = createMetric(name = "${command.removePrefix()}_$BIND")


    fun startMetric(): WrapperMetric {
        val metricResult = createMetric(name = "${command.removePrefix()}_$START")
        // The timer starts after the START metric is built, so that metric carries no interval.
        wrapperTime.startTime()

        return metricResult
    }

    /**
     * This is the only phase that sets hasEnd, adding the interval and, when metricResult is
     * given, the outcome keys.
     */
    fun unBindMetric(metricResult: MetricResult?) =
        createMetric(name = "${command.removePrefix()}_$UNBIND", hasEnd = true, metricResult)

    fun createMetric(name: String, hasEnd: Boolean = false, metricResult: MetricResult? = null) =
        createMapData(hasEnd, metricResult) {
            WrapperMetric(name, EVENT_TABLE_NAME, it)
        }


    fun createMapData(
        hasEnd: Boolean,
        metricResult: MetricResult? = null,
        runBlock: (Map<String, String>) -> WrapperMetric
    ): WrapperMetric {
        // For example, isAsync false with hasEnd false and no result gives only {WrapperAsync:
        // "false"}.
        val metricMap = mutableMapOf<String, String>().also {
            it[ASYNC] = isAsync.toString()
            if (hasEnd) {
                it[INTERVAL] = wrapperTime.getInterval().toString()
            }
            // When a result is present, all four keys are written, even when they hold empty
            // strings.
            metricResult?.apply {
                it[ERROR_CODE] = errorCode
                it[ERROR_MESSAGE] = errorMessage
                it[RESULT] = result
                it[RESULT_INITIALIZED] = resultInitialized.toString()
            }
        }

        return runBlock(metricMap)
    }

    companion object {
        const val EVENT_TABLE_NAME = "PPS_EVENT"
        const val ASYNC = "WrapperAsync"
        const val INTERVAL = "WrapperInterval"
        const val RESULT_INITIALIZED = "WrapperResultInitialized"
        const val RESULT = "WrapperResult"
        const val ERROR_CODE = "WrapperErrorCode"
        const val ERROR_MESSAGE = "WrapperErrorMessage"

        const val BIND = "BIND"
        const val START = "START"
        const val UNBIND = "UNBIND"
    }
}
