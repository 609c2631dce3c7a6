package br.com.calnolio.payment.domain.enums

enum class TransTypeEnum(@JvmField val appType: String) {
    CREDIT

        ("01"),
    DEBIT

        ("02"),
    VOUCHER

        ("03"),
    INSTANT_PAYMENT

        ("100"),
    PIX

        ("102"),
    UNDEFINED

        ("99"),
    FILTERED

        ("00");

    fun isExtendedAIDApplied(): Boolean {
        return extendedAidArray.contains(this)
    }

    fun isInstantPayment(): Boolean {
        return instantPaymentArray.contains(this)
    }

    companion object {
        /** Types whose AIDs are matched with the extended (partial) selection. */
        private val extendedAidArray = arrayOf(VOUCHER)

        /** Types paid by instant payment (QR code) rather than by card. */
        private val instantPaymentArray = arrayOf(INSTANT_PAYMENT, PIX)

        /**
         * Matches by exact string, so "1" does not match "01". A null or unknown code returns
         * null.
         */
        fun fromAppType(appType: String?): TransTypeEnum? {
            for (transType in values())
                if (transType.appType == appType) return transType
            return null
        }

    }
}
