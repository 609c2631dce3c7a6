package br.com.calnolio.payment.domain.constants

/** EMV tags the payment flow reads from the card. */
object EmvTags {
    /** Tags sent as ICC related data (field 55) in every chip authorization, before the brand's extra tags. */
    @JvmField
    val STANDARD_EMV_TAGS_BYTE_55 = arrayOf(
        "5F2A", "82", "95", "9A", "9C", "9F02", "9F10", "9F1A", "9F26",
        "9F33", "9F36", "9F37", "9F27", "9F34", "9F6E"
    )

    /** The kernel's track 2 as text, with a sentinel at each end; tags 57 and 9F6B are the fallbacks. */
    const val PSEUDO_TRACK2 = "DF46"
}
