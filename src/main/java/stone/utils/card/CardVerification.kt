/*
 * Reads card data strings: a CVM result code from its first hex byte, and service-code digits that
 * mark chip cards and PIN need.
 */
package stone.utils.card

import stone.application.enums.CardholderVerificationMethod

fun checkCvmResults(cvm: String): CardholderVerificationMethod {
    val rule = cvm.substring(0, 2)
    // Keeps only the low six bits of the first byte, so "5E" gives 94 and 63 = 30.
    return CardholderVerificationMethod.getByCode(rule.toInt(16) and 63)
}

fun isAnIccCard(serviceCode: String): Boolean {
    return serviceCode[0] == '2' || serviceCode[0] == '6'
}

fun needPassword(serviceCode: String): Boolean {
    return serviceCode[2] == '0' || serviceCode[2] == '3' ||
            serviceCode[2] == '5' || serviceCode[2] == '6' || serviceCode[2] == '7'
}
