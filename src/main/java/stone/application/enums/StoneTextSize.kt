/*
 * Lists four text sizes, each name giving its column count per line.
 */
package stone.application.enums

enum class StoneTextSize {
    HUGE_10_COLUMNS,
    BIG_16_COLUMNS,
    MEDIUM_32_COLUMNS,
    SMALL_48_COLUMNS
}
