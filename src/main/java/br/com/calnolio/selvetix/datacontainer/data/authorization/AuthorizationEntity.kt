/*
 * Holds one authorization row; id is nullable, unlike the other fields.
 */
package br.com.calnolio.selvetix.datacontainer.data.authorization

data class AuthorizationEntity(
    val id : Long?,
    val transactionId : Long,
    val atk : String,
    val amountAuthorized : String,
    val authorizationCode : String,
    val dateTime : String
)
