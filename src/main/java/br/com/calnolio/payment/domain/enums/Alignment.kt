package br.com.calnolio.payment.domain.enums

/** Horizontal alignment of a printed line. */
enum class Alignment {
    LEFT,
    CENTER,
    RIGHT
}
