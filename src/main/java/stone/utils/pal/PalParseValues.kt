package stone.utils.pal

import br.com.calnolio.payment.domain.enums.TransTypeEnum
import br.com.calnolio.payment.domain.enums.orUndefined
import stone.application.enums.TypeOfTransactionEnum

object PalParseValues {

    /** The PAL transaction type of the same name; no type gives UNDEFINED. */
    @JvmStatic
    fun parseToTransTypeEnum(typeOfTransaction: TypeOfTransactionEnum?): TransTypeEnum =
        typeOfTransaction?.let { TransTypeEnum.valueOf(it.name) }.orUndefined()
}
