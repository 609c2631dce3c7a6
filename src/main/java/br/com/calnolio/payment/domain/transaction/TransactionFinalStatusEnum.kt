package br.com.calnolio.payment.domain.transaction

import extensions.firstChar
import br.com.calnolio.payment.domain.datamodel.PaymentOnlineResult.OnlineResultEnum
import java.util.NoSuchElementException

/**
 * Define o status final de uma transação
 */
enum class TransactionFinalStatusEnum(val status: Char) {

    APPROVED('0'),
    DENIED_BY_CARD('1'),
    DENIED_BY_HOST('2');

    companion object {

        /**
         * Only the first character of output is compared; one matching no status throws
         * NoSuchElementException.
         */
        fun deserialize(output: String): TransactionFinalStatusEnum =
            TransactionFinalStatusEnum.values().find { it.status == output.firstChar() } ?: throw NoSuchElementException()

        /**
         * Converte o [status] final e o resultado online em um código de resultado:
         * falha online retorna -8, aprovação retorna 0, negação pelo host retorna -6
         * e negação pelo cartão retorna -7. Nos demais casos, [result] é convertido
         * em inteiro, ou -6 é retornado se a conversão não for possível.
         */
        fun toResultCode(status: TransactionFinalStatusEnum?, onlineResultEnum: OnlineResultEnum?, result: String?) : Int {
            // FAILED is checked first, so it overrides every status, including APPROVED.
            return if (onlineResultEnum == OnlineResultEnum.FAILED) {
                -8
            } else if (status == APPROVED && onlineResultEnum == OnlineResultEnum.APPROVED) {
                // APPROVED with a null online result falls through to parsing result.
                0
            } else if (status == DENIED_BY_HOST) {
                -6
            } else if (status == DENIED_BY_CARD) {
                -7
            } else {
                // A result such as "05" yields 5; null or non-numeric yields -6.
                try {
                    result?.toInt() ?: -6
                } catch (e: Exception) {
                    -6
                }
            }
        }
    }
}
