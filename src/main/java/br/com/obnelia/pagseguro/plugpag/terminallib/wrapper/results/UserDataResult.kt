package br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.results

/**
 * Every field may be null; the generated equals and hashCode still cover all of them.
 */
data class UserDataResult(
    val city: String?,
    val address: String?,
    val cnpjCpf: String?,
    val complement: String?,
    val companyName: String?,
    val fantasyNickname: String?,
    val federationUnit: String?,
    val email: String?
) {
    // User data is kept out of the string form
    override fun toString(): String = "UserDataResult"
}
