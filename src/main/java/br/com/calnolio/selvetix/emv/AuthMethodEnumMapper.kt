package br.com.calnolio.selvetix.emv

import br.com.calnolio.payment.domain.enums.AuthMethodEnum
import stone.application.enums.CardholderVerificationMethod

/**
 * The payment domain's verification method for the card's CVM: a PIN the card checked (with or
 * without a signature) is OFFLINE, an enciphered PIN for the issuer is ONLINE, a signature alone is
 * SIGNATURE, and no CVM (required or failed) is NONE.
 */
object AuthMethodEnumMapper {
    fun convert(cvm: CardholderVerificationMethod): AuthMethodEnum = when (cvm) {
        CardholderVerificationMethod.PlainPinByIcc,
        CardholderVerificationMethod.EncryptedPinByIcc,
        CardholderVerificationMethod.PlainPinByIccPlusSignature,
        CardholderVerificationMethod.EncryptedPinByIccPlusSignature -> AuthMethodEnum.OFFLINE
        CardholderVerificationMethod.EncryptedPinOnline -> AuthMethodEnum.ONLINE
        CardholderVerificationMethod.Signature -> AuthMethodEnum.SIGNATURE
        CardholderVerificationMethod.NoCvmRequired,
        CardholderVerificationMethod.FailCvmProcessing -> AuthMethodEnum.NONE
    }
}
