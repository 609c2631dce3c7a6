package br.com.calnolio.selvetix.hal.api.printer

/**
 * Print darkness (heat) levels.
 */
enum class DarknessLevel {
    LOW,
    MEDIUM,
    HIGH
}
