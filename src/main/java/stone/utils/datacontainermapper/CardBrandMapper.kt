/*
 * Converts card brands to and from the data container's integer codes.
 */
package stone.utils.datacontainermapper

import stone.application.enums.CardBrandEnum
import stone.application.enums.CardBrandEnum.*

fun CardBrandEnum.toDataContainerCardBrand(): Int {
    // Codes are not contiguous: 13–15 and 17–20 are unused. Any brand not listed becomes 0.
    return when (this) {
        MASTERCARD -> 1
        VISA -> 2
        TICKET -> 3
        VR -> 4
        ELO -> 5
        ALELO -> 6
        SODEXO -> 7
        HIPERCARD -> 8
        HIPER -> 9
        COOPER -> 10
        SENFF -> 11
        AMEX -> 12
        VERDECARD -> 16
        DINERS_CLUB -> 21
        EN_ROUTE -> 22
        else -> 0
    }
}

/**
 * Unlisted codes, including 0, give UNKNOWN, so only the listed brands survive a round trip.
 */
fun Int.toSdkCardBrand(): CardBrandEnum {
    return when (this) {
        1 -> MASTERCARD
        2 -> VISA
        3 -> TICKET
        4 -> VR
        5 -> ELO
        6 -> ALELO
        7 -> SODEXO
        8 -> HIPERCARD
        9 -> HIPER
        10 -> COOPER
        11 -> SENFF
        12 -> AMEX
        16 -> VERDECARD
        21 -> DINERS_CLUB
        22 -> EN_ROUTE
        else -> UNKNOWN
    }
}
