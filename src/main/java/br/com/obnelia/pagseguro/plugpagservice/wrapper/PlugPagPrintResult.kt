package br.com.obnelia.pagseguro.plugpagservice.wrapper

import java.io.Serializable

/**
 * Result 0 is a successful print; steps tells how far the printer got.
 */
data class PlugPagPrintResult(
    val result: Int = 0,
    val message: String? = null,
    val errorCode: String? = null,
    val steps: Int = 0
) : Serializable
