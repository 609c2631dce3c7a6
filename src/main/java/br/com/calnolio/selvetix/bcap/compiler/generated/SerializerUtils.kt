/*
 * Writes each domain record as fixed-width text. Fields are appended in a set order, and each is
 * cut with take(n) and padded back to exactly n characters, so every field sits at an offset fixed
 * by the fields before it. Numbers are written in decimal, and limit and threshold values in
 * hexadecimal via toString(16). The padding side and character are chosen per field. Reordering a
 * line or changing a width moves every later field. The file-level JvmName makes these functions
 * callable from Java as static methods of SerializerUtils.
 */
@file:JvmName("SerializerUtils")

package br.com.calnolio.selvetix.bcap.compiler.generated

import br.com.calnolio.payment.domain.datamodel.Aid
import br.com.calnolio.payment.domain.datamodel.Capk
import br.com.calnolio.payment.domain.datamodel.PaymentOnlineResult
import br.com.calnolio.payment.domain.transaction.SmartCardTransaction
import br.com.calnolio.payment.domain.transaction.Transaction

/**
 * Each of the 46 fields comes out at its exact width, so the record is always 340 characters.
 * Because take keeps the leading characters, a recordSize of 1234 is written "123", while 12
 * becomes "012".
 */
fun Aid.serialize(): String {
    return buildString {
        append(recordSize.toString().take(3).padStart(3, '0'))
        append(tabId.toString().take(1).padStart(1, '0'))
        append(acquirerId.toString().take(2).padEnd(2, '0'))
        append(recordIndex.toString().take(2).padStart(2, '0'))
        append(aidLen.toString().take(2).padStart(2, '0'))
        append(aid.take(32).padEnd(32, '0'))
        append(applicationType.toString().take(2).padEnd(2, '0'))
        append(appName.toString().take(16).padEnd(16, ' '))
        append(defaultApplication.toString().take(2).padStart(2, '0'))
        append(version.take(4).padEnd(4, '0'))
        append(version2.take(4).padEnd(4, ' '))
        append(version3.take(4).padEnd(4, ' '))
        append(terminalCountry.toString().take(3).padStart(3, '0'))
        append(terminalCurrencyCode.toString().take(3).padStart(3, '0'))
        append(terminalCurrencyExponent.toString().take(1).padEnd(1, '0'))
        append(merchantId.take(15).padEnd(15, ' '))
        append(mcc.toString().take(4).padStart(4, '0'))
        append(terminalId.take(8).padEnd(8, ' '))
        append(terminalCapabilities.take(6).padEnd(6, '0'))
        append(additionalTerminalCapabilities.take(10).padEnd(10, '0'))
        append(terminalType.toString().take(2).padEnd(2, '0'))
        append(tacDefault.take(10).padEnd(10, '0'))
        append(tacDenial.take(10).padEnd(10, '0'))
        append(tacOnline.take(10).padEnd(10, '0'))
        // Hex width 8: a floor limit of 5000 is 0x1388, written "00001388". A value longer than
        // eight hex digits would lose its trailing digits to take(8).
        append(floorLimitInt.toString(16).take(8).padStart(8, '0'))
        // 0x20.toChar() is a space, so this pads the same way as ' ' does in the other fields.
        append(tcc.toString().take(1).padEnd(1, 0x20.toChar()))
        append(cltsZeroAm.toString().take(1).padEnd(1, 0x20.toChar()))
        append(cltsMode.toString().take(1).padStart(1, '0'))
        append(cltsTransactionLimitInt.toString(16).take(8).padStart(8, '0'))
        append(cltsFloorLimitInt.toString(16).take(8).padStart(8, '0'))
        append(cltsCvmLimitInt.toString(16).take(8).padStart(8, '0'))
        append(cltsMagApplicationVersion.toString().take(4).padEnd(4, '0'))
        append(ctlsSelectionMode.toString().take(1).padStart(1, '0'))
        append(tDol.take(40).padEnd(40, '0'))
        append(dDol.take(16).padEnd(16, '0'))
        append(matchType.toString().take(1).padStart(1, '0'))
        append(reserved.take(23).padEnd(23, '0'))
        append(authorizationResponseCode.take(8).padEnd(8, ' '))
        append(ctlsTacDefault.take(10).padEnd(10, '0'))
        append(ctlsTacDenial.take(10).padEnd(10, '0'))
        append(ctlsTacOnline.take(10).padEnd(10, '0'))
        append(ctlsTerminalCapabilites.take(6).padEnd(6, '0'))
        append(mobileCVM.toString().take(1).padStart(1, '0'))
        append(ctlsAdditionalTerminalCapabilites.take(10).padEnd(10, '0'))
        append(ctlsMobileTransactionLimit.toString(16).take(8).padStart(8, '0'))
        append(ctlsIssuerScript.toString().take(1).padStart(1, '0'))
    }
}

/**
 * The written width is 10 characters plus the full length of issuerScripts.
 */
fun PaymentOnlineResult.serialize(): String {
    return buildString {
        append(hostCommunicationStatus.toString().take(1).padEnd(1, ' '))
        append(emitterType.toString().take(1).padStart(1, '0'))
        append(authorizationResponseCode.toString().take(2).padEnd(2, ' '))
        append(byte55Len.toString().take(3).padStart(3, '0'))
        // padEnd(0) never pads and there is no take, so issuerScripts goes in whole, at whatever
        // length its toString gives.
        append(issuerScripts.toString().padEnd(0, ' '))
        append(rufLen.toString().take(3).padStart(3, '0'))
    }
}

/**
 * Every field is cut and padded to its width, giving 611 characters per CAPK record.
 */
fun Capk.serialize(): String {
    return buildString {
        append(registerSize.toString().take(3).padStart(3, '0'))
        append(capkTableId.toString().take(1).padStart(1, '0'))
        append(acquirerId.toString().take(2).padEnd(2, '0'))
        append(recordIndex.toString().take(2).padStart(2, '0'))
        append(rid.take(10).padEnd(10, '0'))
        append(index.toString().take(2).padEnd(2, '0'))
        append(ruf.toString().take(2).padEnd(2, ' '))
        append(exponentLen.toString().take(1).padStart(1, '0'))
        append(exponent.take(6).padEnd(6, '0'))
        append(modulusLen.toString().take(3).padStart(3, '0'))
        // A shorter modulus is right-filled with '0' up to 496 characters; modulusLen, written
        // just before it, is the only length kept alongside it.
        append(modulus.take(496).padEnd(496, '0'))
        append(checkSumStatus.toString().take(1).padStart(1, '0'))
        append(checkSum.take(40).padEnd(40, '0'))
        append(ruf2.toString().take(42).padStart(42, '0'))
    }
}

/**
 * Always 86 characters; an amount of 1050 becomes "000000001050".
 */
fun SmartCardTransaction.serialize(): String {
    return buildString {
        append(amount.toString().take(12).padStart(12, '0'))
        append(cashback.toString().take(12).padStart(12, '0'))
        append(blacklist.toString().take(1).padStart(1, '0'))
        append(connection.toString().take(1).padStart(1, '0'))
        append(tefPIN.toString().take(1).padStart(1, '0'))
        append(pinInfo.take(35).padEnd(35, ' '))
        append(riskManagement.toString().take(1).padStart(1, '0'))
        // floorlimitValue and thresholdValue are written in hexadecimal, unlike the decimal
        // percentages beside them.
        append(floorlimitValue.toString(16).take(8).padStart(8, '0'))
        append(targetPercentage.toString().take(2).padStart(2, '0'))
        append(thresholdValue.toString(16).take(8).padStart(8, '0'))
        append(maxPercentage.toString().take(2).padStart(2, '0'))
        append(acquirerDataLen.toString().take(3).padStart(3, '0'))
    }
}

/**
 * The width is 41 characters plus the full text of filter, which sits between filterSize and the
 * contactless flag.
 */
fun Transaction.serialize(): String {
    return buildString {
        append(acquirerId.toString().take(2).padEnd(2, '0'))
        append(transactionType.toString().take(2).padEnd(2, '0'))
        append(amount.toString().take(12).padStart(12, '0'))
        append(date.toString().take(6).padEnd(6, ' '))
        append(time.toString().take(6).padEnd(6, ' '))
        append(timestamp.toString().take(10).padEnd(10, '0'))
        append(filterSize.toString().take(2).padStart(2, '0'))
        append(filter.toString().padEnd(0, ' '))
        append(contactlessEnabled.toString().take(1).padStart(1, '0'))
    }
}
