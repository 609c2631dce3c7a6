/*
 * Extension functions on SelveTixWrapper read EMV tags through paymentApi.getTLVByEmvTag and turn
 * them into transaction fields: AID, application label, cardholder name, PAN, expiry, track 2, the
 * authentication method derived from CVM results, and the ICC data blocks. Several getters catch
 * PalException, log it and return an empty string. PAN and expiry instead fall back to parsing
 * track 2 when the error has code -3 and category -35, and rethrow any other error. The ICC
 * builders read currentBrandData, which hasCheckApplicationSelectionNotBeenPerformed reports as
 * null until it is set.
 */
package br.com.calnolio.selvetix.emv.extensions

import br.com.calnolio.payment.domain.constants.EmvTags
import br.com.calnolio.payment.domain.datamodel.CandidateAppInfo
import br.com.calnolio.payment.domain.datamodel.CardInfo
import br.com.calnolio.payment.domain.datamodel.PinCryptInfo
import br.com.calnolio.payment.domain.enums.AuthMethodEnum
import br.com.calnolio.payment.domain.exception.PalException
import br.com.calnolio.payment.domain.utils.Utils
import br.com.calnolio.selvetix.emv.AuthMethodEnumMapper
import stone.application.enums.CardholderVerificationMethod
import br.com.calnolio.selvetix.emv.SelveTixWrapper
import java.util.Locale

/**
 * Returns an empty string rather than null when tag 84 cannot be read, so callers cannot tell a
 * failed read from an empty AID.
 */
fun SelveTixWrapper.getAid(): String {
    return try {
        // Application Identifier
        this.paymentApi.getTLVByEmvTag("84")
    } catch (e: PalException) {
        SelveTixWrapper.logger.error("Could not get card aid info ")
        ""
    }
}

/**
 * Builds one TLV string from every tag that requiredTags returns for the capture mode. Tag 9F34 is
 * removed for ELO contactless reads, the same rule getIccRelatedData applies. captureMode must be
 * non-null, because the !! throws otherwise.
 */
fun SelveTixWrapper.getAllIccRelatedData(pinCryptoInfo: PinCryptInfo) : String {
    return this.getTlvFromAllTags(
            this.requiredTags(pinCryptoInfo.captureMode!!)
                .filterNot {
                    it == "9F34" && currentBrandData.brandName == "ELO"
                            && pinCryptoInfo.captureMode == CardInfo.CaptureModeEnum.PICC
                }
                .toTypedArray())
}

fun SelveTixWrapper.getAppLabel(): String {
    val applicationLabel = try {
        Utils.hexStringToByteArray(paymentApi.getTLVByEmvTag("50"))
    } catch (exception: PalException) {
        SelveTixWrapper.logger.error("Failed to read APPLICATION_LABEL")
        null
    }

    val applicationPreferredName = try {
        Utils.hexStringToByteArray(paymentApi.getTLVByEmvTag("9F12"))
    } catch (exception: PalException) {
        SelveTixWrapper.logger.error("Failed to read APPLICATION_PREFERRED_NAME")
        null
    }

    // Uses the first byte of tag 9F11, or 0 when the value is empty. Any Exception here falls back
    // to 0, not only PalException.
    val issuerCodeTableIndex: Byte = try {
        val byteArray = Utils.hexStringToByteArray(
                paymentApi.getTLVByEmvTag("9F11")
        )
        (if (byteArray.isEmpty()) null else byteArray[0]) ?: 0x00
    } catch (exception: Exception) {
        SelveTixWrapper.logger.error("Failed to read ISSUER_CODE_TABLE_INDEX")
        0x00.toByte()
    }

    return CandidateAppInfo.makeAppLabel(
            applicationLabel, applicationPreferredName, issuerCodeTableIndex)
}

/**
 * The default "" means tag 9F34 is read live, and any other non-null string is used as cached
 * results. A null argument is sent down the same -3/-35 path as a missing tag, so it yields NONE.
 * Example: "420300" gives the code "42", parsed as hex to 66 for getByCode.
 */
fun SelveTixWrapper.getAuthMethodEnum(cacheCvmResults: String? = ""): AuthMethodEnum {
    return try {
        if (cacheCvmResults == null) throw PalException(-3, -35)
        val results = if (cacheCvmResults.isEmpty()) getCvmResults() else cacheCvmResults
        // The first 2 characters of cvmResults represents the CVM Code
        val cvmCode = results?.substring(0, 2)!!
        val cvmEnum = CardholderVerificationMethod.getByCode(cvmCode.toInt(16))
        AuthMethodEnumMapper.convert(cvmEnum)
    } catch (palException: PalException) {
        // Code -3 with category -35 is the case this file treats as an absent tag; every other
        // PalException reaches the caller.
        if (palException.code == -3 &&
                palException.categoryCode == -35) {
            AuthMethodEnum.NONE
        } else {
            throw palException
        }

    }
}

fun SelveTixWrapper.getCardHolderName(): String {
    try {
        val cardholderNameTLV = this.paymentApi.getTLVByEmvTag("5F20")
        // A value of one character or less cannot hold even one hex byte, so no name is decoded.
        if (cardholderNameTLV == null || cardholderNameTLV.length <= 1) {
            return ""
        }
        val cardholderName = Utils.hexStringToAscii(cardholderNameTLV)
        val builder = StringBuilder()
        // Trims control characters and spaces from both ends
        var reverse = false
        var startIndex = 0
        var endIndex = cardholderName.length - 1
        while (startIndex <= endIndex) {
            val endChar = if (reverse) endIndex else startIndex
            val ch = cardholderName[endChar]
            val isSpace = ch <= ' '
            if (!reverse) {
                if (!isSpace) {
                    reverse = true
                    continue
                }
                startIndex++
            } else {
                if (!isSpace) {
                    break
                }
                endIndex--
            }
        }
        val hasHolderName = endIndex >= startIndex
        if (hasHolderName) builder.append(cardholderName.subSequence(startIndex, endIndex + 1).toString())
        return builder.toString()
    } catch (e: PalException) {
        SelveTixWrapper.logger.error("Could not get CardHolderName Info ")
    }
    return ""
}

fun SelveTixWrapper.getCardSequenceNumber(): String {
    return try {
        this.paymentApi.getTLVByEmvTag("5F34")
    } catch (e: PalException) {
        SelveTixWrapper.logger.error("Could not get card sequence number info ")
        ""
    }
}

fun SelveTixWrapper.getCvmResults(): String? {
    return this.paymentApi.getTLVByEmvTag("9F34")
}

fun SelveTixWrapper.getExpiryDate(): String? {
    return try {
        this.paymentApi.getTLVByEmvTag("5F24")
    } catch (e: PalException) {
        when {
            // When 5F24 is missing, the expiry is taken from track 2 instead.
            e.code == -3 && e.categoryCode == -35 ->
                getTrack2Data().getExpiryDateByFallbackOnTrack2()

            else -> throw e
        }
    }
}

// Track 2: PAN, separator ('=' or 'D'), then the YYMM expiry date
private fun String.getExpiryDateByFallbackOnTrack2() =
        try {
            // Splits on '=' or 'D' and keeps the first four characters after the separator. For
            // example, "5412…D2512101…" gives "2512". A missing separator or a short tail raises
            // IndexOutOfBoundsException, which is mapped to PalException(-2, -209).
            split("[=D]".toRegex())[1].substring(0, 4)
        } catch (e: IndexOutOfBoundsException) {
            throw PalException(-2, -209)
        }

fun SelveTixWrapper.getIccRelatedData(pinCryptoInfo: PinCryptInfo): String {
    // Magnetic-stripe capture modes return an empty string, with no ICC data.
    if (pinCryptoInfo.captureMode == CardInfo.CaptureModeEnum.MAG
            || pinCryptoInfo.captureMode == CardInfo.CaptureModeEnum.PICC_MAG) return ""
    // Matches the CVM results tag on ELO contactless transactions
    val isEloPiccTag: (String) -> Boolean = {
        it == "9F34" && currentBrandData.brandName == "ELO"
                && pinCryptoInfo.captureMode == CardInfo.CaptureModeEnum.PICC
    }
    // Standard tags come first, then the brand's extra tags, then the brand's contactless-only
    // extras for PICC. The ELO 9F34 filter is applied in each pass, and the results are joined in
    // that order.
    var iccData = this.getTlvFromTags(EmvTags.STANDARD_EMV_TAGS_BYTE_55, isEloPiccTag)
    currentBrandData.extraIccRelatedTags?.let {
        if (it.isNotEmpty()) {
            iccData += getTlvFromTags(it, isEloPiccTag)
        }
    }
    if (pinCryptoInfo.captureMode == CardInfo.CaptureModeEnum.PICC) {
        currentBrandData.extraPiccRelatedTags?.let {
            if (it.isNotEmpty()) {
                iccData += getTlvFromTags(it, isEloPiccTag)
            }
        }
    }
    return iccData
}

fun SelveTixWrapper.getPan(): String {
    val pan = try {
        this.paymentApi.getTLVByEmvTag("5A")
    } catch (e: PalException) {
        when {
            e.code == -3 && e.categoryCode == -35 ->
                getTrack2Data().getPanByFallbackOnTrack2()

            else -> throw e
        }
    }
    return Utils.removePaddingFromPan(pan)
}

private fun String.getPanByFallbackOnTrack2(): String {
    try {
        val parts = split("[=D]".toRegex())
        // Fewer than two parts means no separator, so there is no PAN to split off.
        if (parts.size < 2) throw PalException(-2, -209)
        return parts[0]
    } catch (e: PalException) {
        throw PalException(-2, -209)
    }
}

fun SelveTixWrapper.getTrack2Data(): String {
    // Pseudo track 2 is tried first, decoded from hex to ASCII, and has its first and last
    // characters dropped. Failures become "", so the tag 57 lookup and then the 9F6B lookup each
    // run only while the value is still empty.
    var encryptedOrRawTrackData: String = try {
        Utils.hexStringToAscii(paymentApi.getTLVByEmvTag(EmvTags.PSEUDO_TRACK2))
    } catch (e: Exception) {
        ""
    }
    if (encryptedOrRawTrackData.isNotEmpty()) {
        encryptedOrRawTrackData = encryptedOrRawTrackData.drop(1).dropLast(1)
    }
    if (encryptedOrRawTrackData.isEmpty()) {
        try {
            // Track 2 equivalent data
            encryptedOrRawTrackData = this.paymentApi.getTLVByEmvTag("57")
        } catch (ignored: Exception) {
        }
    }
    if (encryptedOrRawTrackData.isEmpty()) {
        try {
            encryptedOrRawTrackData = this.paymentApi.getTLVByEmvTag("9F6B")
        } catch (ignored: Exception) {
        }
    }
    // The value is uppercased before the call to replaceLast with "F", so a lowercase hex "f" is
    // matched as well.
    return Utils.replaceLast(encryptedOrRawTrackData.uppercase(Locale.getDefault()), "F", "")
}

/**
 * No catch is used here, so a PalException from the tag read reaches the caller.
 */
fun SelveTixWrapper.getTransactionCurrencyCode(): String {
    return this.paymentApi.getTLVByEmvTag("5F2A")
}

/**
 * Returns true while currentBrandData is still null.
 */
fun SelveTixWrapper.hasCheckApplicationSelectionNotBeenPerformed(): Boolean =
        this.currentBrandData == null
