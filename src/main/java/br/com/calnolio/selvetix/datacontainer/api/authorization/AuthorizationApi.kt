package br.com.calnolio.selvetix.datacontainer.api.authorization

/**
 * Authorizations kept by the data container, one per transaction.
 */
interface AuthorizationApi {
    fun getAuthorization(transactionId: Long): Authorization?
    fun getAuthorization(atk: String): Authorization?
    fun saveAuthorization(authorization: Authorization): Long
    fun saveVoucherAuthorization(authorization: Authorization, cardBalance: String): Long
}
