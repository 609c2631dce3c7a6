/*
 * Builds a data-container cancellation record from a transaction. A null ATK or amount throws.
 */
package stone.utils.datacontainermapper

import br.com.calnolio.selvetix.datacontainer.api.cancellation.Cancellation
import stone.database.transaction.TransactionObject

fun TransactionObject.toCancellation() =
        Cancellation(
                atk = this.acquirerTransactionKey!!,
                amount = this.amount!!,
                dateTime = dateStringToDate(this.date, this.time)
        )
