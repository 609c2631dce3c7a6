/*
 * Maps a response code and reason to a transaction status paired with an action code: "00" for
 * approval, "05" for technical errors and most declines.
 */
package stone.utils

import stone.application.enums.TransactionStatusEnum
import stone.application.xml.enums.ResponseCodeEnum

internal object TransactionParseUtil {

    const val CONTACT_ISSUER = "1007"
    const val TIMEOUT_ISSUER = "9111"

    @JvmStatic
    fun getTransactionStatusAndCommandActionCode(responseCodeEnum: ResponseCodeEnum, responseReason: String): Pair<TransactionStatusEnum , String> {
        return when (responseCodeEnum) {
            ResponseCodeEnum.Approved -> {
                Pair(TransactionStatusEnum.APPROVED, "00")
            }
            ResponseCodeEnum.Declined -> {
                // Only declines take their code from the reason: "1007" gives "01", "9111" gives
                // "Z3", and any other reason gives "05".
                if (responseReason == CONTACT_ISSUER) {
                    Pair(TransactionStatusEnum.DECLINED, "01")
                } else if (responseReason == TIMEOUT_ISSUER) {
                    Pair(TransactionStatusEnum.DECLINED, "Z3")
                } else {
                    Pair(TransactionStatusEnum.DECLINED, "05")
                }
            }
            ResponseCodeEnum.TechnicalError -> {
                Pair(TransactionStatusEnum.TECHNICAL_ERROR, "05")
            }
            else -> {
                // Every response code other than the three handled above ends here, with UNKNOWN
                // and an empty action code.
                Pair(TransactionStatusEnum.UNKNOWN, "")
            }
        }
    }

}
