package br.com.obnelia.pagseguro.plugpagservice.wrapper.connection

import br.com.obnelia.pagseguro.plugpagservice.wrapper.metric.WrapperMetric

/**
 * The metric a connection reports at each phase of a call.
 */
internal typealias PlugPagServiceMetricEntity = WrapperMetric
