/*
 * Horizontal placement of one customized line of printed text.
 */
package br.com.calnolio.selvetix.hal.api.printer.customize

enum class Alignment {
    LEFT,
    CENTER,
    RIGHT
}
