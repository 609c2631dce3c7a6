package br.com.calnolio.payment.domain.enums

/** Font size of a printed line, smallest first. */
enum class CustomizedTextSize {
    SMALL,
    MEDIUM,
    BIG,
    HUGE
}
