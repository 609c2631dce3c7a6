package br.com.obnelia.pagseguro.plugpagservice.wrapper

/**
 * The merchant's profile as the terminal knows it; absent fields are null.
 */
data class PlugPagUserDataResult(
    val address: String? = null,
    val city: String? = null,
    val cnpjCpf: String? = null,
    val complement: String? = null,
    val companyName: String? = null,
    val fantasyNickname: String? = null,
    val federationUnit: String? = null,
    val email: String? = null
)
