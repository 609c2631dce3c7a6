package br.com.obnelia.pagseguro.plugpagservice.wrapper

import java.io.Serializable

/**
 * Result 0 is a successful activation.
 */
data class PlugPagInitializationResult(
    val result: Int,
    val errorCode: String = "",
    val errorMessage: String = ""
) : Serializable
