/*
 * Builds a data-container authorization record from a stored transaction.
 */
package stone.utils.datacontainermapper

import br.com.calnolio.selvetix.datacontainer.api.authorization.Authorization
import stone.database.transaction.TransactionObject

/**
 * idFromBase goes through toLong. The ATK and amount must be non-null, while a missing
 * authorization code becomes empty.
 */
fun TransactionObject.toAuthorization(): Authorization {
    return Authorization(
            transactionId = this.idFromBase.toLong(),
            atk = this.acquirerTransactionKey!!,
            amountAuthorized = this.amount!!,
            authorizationCode = this.authorizationCode.orEmpty(),
            dateTime = dateStringToDate(this.date, this.time)
    )
}
