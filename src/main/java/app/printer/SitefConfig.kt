/*
 * Holds SiTef connection and operator settings, each text setting possibly null.
 */
package app.printer

data class SiTefConfigKt(
    val enderecoSitef: String?,
    val empresaSitef: String?,
    val operador: String?,
    val cnpjCpf: String?,
    val cnpjAutomacao: String?,
    val timeoutColeta: String?,
    val acessibilidadeVisual: Boolean
)
