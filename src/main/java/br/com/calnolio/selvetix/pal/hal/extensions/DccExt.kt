/*
 * Independent checks used for card payments; an empty currency or issuer code never counts as
 * foreign.
 */
package br.com.calnolio.selvetix.pal.hal.extensions

import br.com.calnolio.payment.domain.datamodel.CardInfo

internal fun currencyCodeIsInternational(applicationCurrencyCode : String): Boolean{
    return applicationCurrencyCode.isNotEmpty() && applicationCurrencyCode != "0986" // 986 is BRL
}

internal fun issuerIsForeign(issuerCurrencyCode : String): Boolean{
    return issuerCurrencyCode.isNotEmpty() && issuerCurrencyCode != "0076" // 076 is Brazil, any other code means the issuer is foreign
}

/**
 * A null cvmLimit always passes; otherwise only PICC entry with an amount at or below the limit
 * passes, e.g. 5000 against 5000 is true.
 */
internal fun amountIsLowerThanCvm(amount : Int, cvmLimit: Long?, entryMode: String): Boolean{
    return cvmLimit == null || (entryMode == CardInfo.CaptureModeEnum.PICC.name && amount <= cvmLimit)
}
