/*
 * Maps entry modes both ways between the SDK enum and the data container's Card.EntryMode, and
 * also from a stored name string. The constant pairs match across all three functions: stripe with
 * MAG, chip with ICC, contactless with PICC, contactless stripe with PICC_MAG, and QR code with
 * QR_CODE. Anything else becomes UNKNOWN on either side.
 */
package stone.utils.datacontainermapper

import stone.application.enums.EntryMode
import stone.application.enums.EntryMode.*

fun EntryMode.toDataContainerEntryMode(): br.com.calnolio.selvetix.datacontainer.api.transaction.Card.EntryMode {
    // Only the five named SDK modes have a container counterpart. Every other SDK value becomes
    // the container's UNKNOWN.
    return when (this) {
        MAGNETIC_STRIPE -> br.com.calnolio.selvetix.datacontainer.api.transaction.Card.EntryMode.MAG
        CHIP_N_PIN -> br.com.calnolio.selvetix.datacontainer.api.transaction.Card.EntryMode.ICC
        CONTACTLESS -> br.com.calnolio.selvetix.datacontainer.api.transaction.Card.EntryMode.PICC
        CONTACTLESS_MAG -> br.com.calnolio.selvetix.datacontainer.api.transaction.Card.EntryMode.PICC_MAG
        QRCODE -> br.com.calnolio.selvetix.datacontainer.api.transaction.Card.EntryMode.QR_CODE
        else -> br.com.calnolio.selvetix.datacontainer.api.transaction.Card.EntryMode.UNKNOWN
    }
}

/**
 * Inverse of the mapping above. Container values outside the five pairs, such as UNKNOWN, become
 * the SDK's UNKNOWN.
 */
fun br.com.calnolio.selvetix.datacontainer.api.transaction.Card.EntryMode.toSdkEntryMode(): EntryMode {
    return when (this) {
        br.com.calnolio.selvetix.datacontainer.api.transaction.Card.EntryMode.MAG -> MAGNETIC_STRIPE
        br.com.calnolio.selvetix.datacontainer.api.transaction.Card.EntryMode.ICC -> CHIP_N_PIN
        br.com.calnolio.selvetix.datacontainer.api.transaction.Card.EntryMode.PICC -> CONTACTLESS
        br.com.calnolio.selvetix.datacontainer.api.transaction.Card.EntryMode.PICC_MAG -> CONTACTLESS_MAG
        br.com.calnolio.selvetix.datacontainer.api.transaction.Card.EntryMode.QR_CODE -> QRCODE
        else -> UNKNOWN
    }
}

/**
 * Matches the exact, case-sensitive names of the container's constants, so "PICC_MAG" gives
 * CONTACTLESS_MAG while "picc" or an empty string gives UNKNOWN.
 */
fun String.toSdkEntryMode(): EntryMode {
    return when (this) {
        br.com.calnolio.selvetix.datacontainer.api.transaction.Card.EntryMode.MAG.name -> MAGNETIC_STRIPE
        br.com.calnolio.selvetix.datacontainer.api.transaction.Card.EntryMode.ICC.name -> CHIP_N_PIN
        br.com.calnolio.selvetix.datacontainer.api.transaction.Card.EntryMode.PICC.name -> CONTACTLESS
        br.com.calnolio.selvetix.datacontainer.api.transaction.Card.EntryMode.PICC_MAG.name -> CONTACTLESS_MAG
        br.com.calnolio.selvetix.datacontainer.api.transaction.Card.EntryMode.QR_CODE.name -> QRCODE
        else -> UNKNOWN
    }
}
