package br.com.calnolio.payment.domain.transaction

import extensions.firstChar
import java.util.NoSuchElementException

/**
 * Código de status de uma transação
 */
enum class TransactionStatusEnum(val status: Char) {
    // Status para transações aprovadas
    APPROVED('0'),

    // Status para transações negadas
    DENIED('1'),

    // Status para transações online
    ONLINE('2');

    companion object {
        /**
         * A null output means ONLINE; a non-null one whose first character matches no status
         * throws NoSuchElementException.
         */
        fun deserialize(output: String?) : TransactionStatusEnum {
            return output?.let {
                TransactionStatusEnum.values().find {
                        it.status == output.firstChar()
                } ?: throw NoSuchElementException()
            } ?: ONLINE
        }
    }
}
