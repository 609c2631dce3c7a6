package stone.utils.datacontainermapper

import br.com.calnolio.selvetix.datacontainer.api.authorization.Authorization
import stone.database.transaction.TransactionObject

/**
 * Throws if acquirerTransactionKey or amount is null, or if date and time fail to parse.
 */
fun TransactionObject.toAuthorization(): Authorization {
    return Authorization(
            orderId = this.idFromBase,
            acquirerTransaction = this.acquirerTransactionKey!!,
            b64Authorization = this.amount!!,
            authorizationCode = this.authorizationCode.orEmpty(),
            authorizationDate = dateStringToDate(this.date, this.time)
    )
}
