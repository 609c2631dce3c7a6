/*
 * Turns an instalment type and count into the SDK's instalment enum. The type is passed as the
 * name of a container InstalmentType constant. parseToSdkInstalmentTransaction handles zero counts
 * and unknown names first, then passes the count to an extension that treats 1 as a single
 * instalment. Counts 2–18 then go to a per-type table: merchant-funded counts map to the
 * no-interest constants and issuer-funded counts to the with-interest ones. Counts outside the
 * tables throw IllegalStateException.
 */
package stone.utils.datacontainermapper

import br.com.calnolio.selvetix.datacontainer.api.transaction.InstalmentType
import stone.application.enums.InstalmentTransactionEnum

/**
 * A zero count wins before the type is checked. Type names other than MERCHANT and ISSUER,
 * including "NONE", also give one instalment, so the NONE branch below is never reached from here.
 * For example, ("MERCHANT", 3) gives THREE_INSTALMENT_NO_INTEREST.
 */
fun parseToSdkInstalmentTransaction(instalmentType: String, instalments: Int): InstalmentTransactionEnum {
    return when {
        instalments == 0 -> InstalmentTransactionEnum.ONE_INSTALMENT
        (instalmentType == InstalmentType.MERCHANT.name) -> InstalmentType.MERCHANT.toSdkInstalmentTransaction(instalments)
        (instalmentType == InstalmentType.ISSUER.name) -> InstalmentType.ISSUER.toSdkInstalmentTransaction(instalments)
        else -> InstalmentTransactionEnum.ONE_INSTALMENT
    }
}

/**
 * The when is an exhaustive expression with no else, so MERCHANT, ISSUER and NONE are every
 * InstalmentType value.
 */
fun InstalmentType.toSdkInstalmentTransaction(count: Int): InstalmentTransactionEnum {
    // This check runs before the type is examined, so even NONE with a count of 1 returns
    // ONE_INSTALMENT instead of throwing.
    if (count == 1) {
        return InstalmentTransactionEnum.ONE_INSTALMENT
    }
    return when (this) {
        InstalmentType.MERCHANT -> {
            getForMerchant(count)
        }
        InstalmentType.ISSUER -> {
            getForIssuer(count)
        }
        InstalmentType.NONE -> {
            throw IllegalStateException("NONE is not a valid InstalmentType")
        }
    }
}

/**
 * Issuer instalments map to the with-interest constants. Only counts 2–18 are valid: ("ISSUER",
 * 20) throws, and so do 0 or a negative count if they are called directly, since the zero check
 * lives only in the parse function.
 */
private fun getForIssuer(i: Int): InstalmentTransactionEnum {
    return when (i) {
        2 -> InstalmentTransactionEnum.TWO_INSTALMENT_WITH_INTEREST
        3 -> InstalmentTransactionEnum.THREE_INSTALMENT_WITH_INTEREST
        4 -> InstalmentTransactionEnum.FOUR_INSTALMENT_WITH_INTEREST
        5 -> InstalmentTransactionEnum.FIVE_INSTALMENT_WITH_INTEREST
        6 -> InstalmentTransactionEnum.SIX_INSTALMENT_WITH_INTEREST
        7 -> InstalmentTransactionEnum.SEVEN_INSTALMENT_WITH_INTEREST
        8 -> InstalmentTransactionEnum.EIGHT_INSTALMENT_WITH_INTEREST
        9 -> InstalmentTransactionEnum.NINE_INSTALMENT_WITH_INTEREST
        10 -> InstalmentTransactionEnum.TEN_INSTALMENT_WITH_INTEREST
        11 -> InstalmentTransactionEnum.ELEVEN_INSTALMENT_WITH_INTEREST
        12 -> InstalmentTransactionEnum.TWELVE_INSTALMENT_WITH_INTEREST
        13 -> InstalmentTransactionEnum.THIRTEEN_INSTALMENT_WITH_INTEREST
        14 -> InstalmentTransactionEnum.FOURTEEN_INSTALMENT_WITH_INTEREST
        15 -> InstalmentTransactionEnum.FIFTEEN_INSTALMENT_WITH_INTEREST
        16 -> InstalmentTransactionEnum.SIXTEEN_INSTALMENT_WITH_INTEREST
        17 -> InstalmentTransactionEnum.SEVENTEEN_INSTALMENT_WITH_INTEREST
        18 -> InstalmentTransactionEnum.EIGHTEEN_INSTALMENT_WITH_INTEREST
        else -> throw IllegalStateException("$i is not a valid InstalmentType")
    }
}

/**
 * Merchant instalments map to the no-interest constants, over the same 2–18 range and with the
 * same exception for any other count.
 */
private fun getForMerchant(i: Int): InstalmentTransactionEnum {
    return when (i) {
        2 -> InstalmentTransactionEnum.TWO_INSTALMENT_NO_INTEREST
        3 -> InstalmentTransactionEnum.THREE_INSTALMENT_NO_INTEREST
        4 -> InstalmentTransactionEnum.FOUR_INSTALMENT_NO_INTEREST
        5 -> InstalmentTransactionEnum.FIVE_INSTALMENT_NO_INTEREST
        6 -> InstalmentTransactionEnum.SIX_INSTALMENT_NO_INTEREST
        7 -> InstalmentTransactionEnum.SEVEN_INSTALMENT_NO_INTEREST
        8 -> InstalmentTransactionEnum.EIGHT_INSTALMENT_NO_INTEREST
        9 -> InstalmentTransactionEnum.NINE_INSTALMENT_NO_INTEREST
        10 -> InstalmentTransactionEnum.TEN_INSTALMENT_NO_INTEREST
        11 -> InstalmentTransactionEnum.ELEVEN_INSTALMENT_NO_INTEREST
        12 -> InstalmentTransactionEnum.TWELVE_INSTALMENT_NO_INTEREST
        13 -> InstalmentTransactionEnum.THIRTEEN_INSTALMENT_NO_INTEREST
        14 -> InstalmentTransactionEnum.FOURTEEN_INSTALMENT_NO_INTEREST
        15 -> InstalmentTransactionEnum.FIFTEEN_INSTALMENT_NO_INTEREST
        16 -> InstalmentTransactionEnum.SIXTEEN_INSTALMENT_NO_INTEREST
        17 -> InstalmentTransactionEnum.SEVENTEEN_INSTALMENT_NO_INTEREST
        18 -> InstalmentTransactionEnum.EIGHTEEN_INSTALMENT_NO_INTEREST
        else -> throw IllegalStateException("$i is not a valid InstalmentType")
    }
}
