package br.com.calnolio.selvetix.hal.api.printer.customize

/**
 * Text sizes, named by how many characters fit in a printed line.
 */
enum class CustomizedTextSize {
    HUGE_10_COLUMNS,
    BIG_16_COLUMNS,
    MEDIUM_32_COLUMNS,
    SMALL_48_COLUMNS
}
