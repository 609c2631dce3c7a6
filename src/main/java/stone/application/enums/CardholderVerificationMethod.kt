package stone.application.enums

/**
 * EMV cardholder verification methods, by the low six bits of the CVM code (first byte of the
 * CVM results, tag 9F34).
 */
enum class CardholderVerificationMethod(val code: Int) {
    FailCvmProcessing(0x00),
    PlainPinByIcc(0x01),
    EncryptedPinOnline(0x02),
    PlainPinByIccPlusSignature(0x03),
    EncryptedPinByIcc(0x04),
    EncryptedPinByIccPlusSignature(0x05),
    Signature(0x1E),
    NoCvmRequired(0x1F);

    companion object {
        /** A code no method has counts as no CVM required. */
        @JvmStatic
        fun getByCode(code: Int): CardholderVerificationMethod =
            values().firstOrNull { it.code == code } ?: NoCvmRequired
    }
}
