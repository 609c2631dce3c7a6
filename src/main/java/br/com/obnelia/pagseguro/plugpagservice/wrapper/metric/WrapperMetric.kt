package br.com.obnelia.pagseguro.plugpagservice.wrapper.metric

/**
 * Essa classe serve como um modelo para as métricas.
 *
 * @property eventType Nome do comando seguido da fase, exemplo: BIND, START, UNBIND
 * @property eventTableName Nome da tabela do evento
 * @property attributes Informações customizadas que foram setadas no map.
 */
internal data class WrapperMetric(
    val eventType: String,
    val eventTableName: String,
    val attributes: Map<String, String>
)
