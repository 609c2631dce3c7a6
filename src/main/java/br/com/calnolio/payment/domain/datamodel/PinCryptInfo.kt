/*
 * Holds an encrypted PIN with its KSN, capture mode and authentication method. A PinCryptInfo is
 * built either through the nested builder or from a smart card's CVM result.
 * SmartCardTransactionOutput maps its flags to one method and copies trimmed PIN and KSN only for
 * ONLINE. pinData then hands back that pair.
 */
package br.com.calnolio.payment.domain.datamodel

import br.com.calnolio.payment.domain.datamodel.CardInfo.CaptureModeEnum
import br.com.calnolio.payment.domain.enums.AuthMethodEnum

data class PinCryptInfo(
        val encryptedPin: String? = null,
        val ksn: String? = null,
        var captureMode: CaptureModeEnum? = null,
        val authMethodEnum: AuthMethodEnum? = null
) {

    /**
     * The KSN comes first, then the encrypted PIN. A null value becomes an empty string, so the
     * array always has exactly two entries.
     */
    fun pinData(): Array<String> {
        return arrayOf(ksn.orEmpty(), encryptedPin.orEmpty())
    }

    data class SmartCardTransactionOutput(
            val encryptedPin: String,
            val ksn: String,
            val cvmIsSignature: Boolean,
            val cvmIsOffline: Boolean,
            val cvmIsOnline: Boolean
    ) {
        private val authMethodEnum: AuthMethodEnum
            get() {
                // The flags are checked in order, so signature beats offline and offline beats
                // online. For example, cvmIsOffline=true with cvmIsOnline=true gives OFFLINE, and
                // no flag set also falls back to OFFLINE.
                return when {
                    cvmIsSignature -> AuthMethodEnum.SIGNATURE
                    cvmIsOffline -> AuthMethodEnum.OFFLINE
                    cvmIsOnline -> AuthMethodEnum.ONLINE
                    else -> AuthMethodEnum.OFFLINE
                }
            }

        fun toPinCryptInfo(): PinCryptInfo {
            // captureMode is never set on this path, so the result always has a null captureMode.
            val builder = PinCryptInfo.builder()
                    .authMethodEnum(authMethodEnum)

            // For SIGNATURE or OFFLINE, encryptedPin and ksn stay null in the result, even though
            // this class always holds both strings.
            if (authMethodEnum == AuthMethodEnum.ONLINE) {
                builder.encryptedPin(encryptedPin.trim())
                        .ksn(ksn.trim())
            }

            return builder.build()
        }
    }

    companion object {

        @JvmStatic
        fun builder(): PinCryptInfoBuilder {
            return PinCryptInfoBuilder()
        }

        /**
         * This yields OFFLINE authentication with null PIN, KSN and capture mode.
         */
        @JvmStatic
        fun ctlsMagstripe(): PinCryptInfo {
            return PinCryptInfo.builder()
                    .authMethodEnum(AuthMethodEnum.OFFLINE)
                    .build()
        }

        const val KEY_QUESTION = "10412DIGITE SEU SENHA:               "
        const val KEY_TYPE_TDES = "3"
        const val KEY_LOCATION_INFO = "31600000000000000000000000000000000"
        const val KEY_LOCATION_INFO_ALT = "30800000000000000000000000000000000"
        const val KEY_LOCATION_INFO_ALT_LEGACY = "30500000000000000000000000000000000"
        const val KEY_INDEX = "16"
        const val KEY_INDEX_ALT = "08"
        const val KEY_INDEX_ALT_LEGACY = "05"
    }

    /**
     * Every field starts null, and build accepts any subset of them. Each setter returns the same
     * builder, so calls can be chained in any order.
     */
    class PinCryptInfoBuilder {
        private var captureMode: CaptureModeEnum? = null
        private var authMethodEnum: AuthMethodEnum? = null
        private var ksn: String? = null
        private var encryptedPin: String? = null

        fun captureMode(captureMode: CaptureModeEnum): PinCryptInfoBuilder {
            this.captureMode = captureMode
            return this
        }

        fun authMethodEnum(authMethodEnum: AuthMethodEnum): PinCryptInfoBuilder {
            this.authMethodEnum = authMethodEnum
            return this
        }

        fun ksn(ksn: String?): PinCryptInfoBuilder {
            this.ksn = ksn
            return this
        }

        fun encryptedPin(encryptedPin: String?): PinCryptInfoBuilder {
            this.encryptedPin = encryptedPin
            return this
        }

        fun build(): PinCryptInfo {
            return PinCryptInfo(
                    encryptedPin,
                    ksn,
                    captureMode,
                    authMethodEnum
            )
        }

        override fun toString(): String {
            return "PinCryptInfo.PinCryptInfoBuilder(captureMode=" + captureMode + ", authMethodEnum=" + authMethodEnum + ", ksn=" + ksn + ", encryptedPin=" + encryptedPin + ")"
        }
    }
}
