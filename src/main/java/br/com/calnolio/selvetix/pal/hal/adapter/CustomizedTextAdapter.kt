/*
 * Presents a payment-layer customized text to the printer API, passing the text through unchanged
 * and translating its size and alignment enums into the printer's own enums on each call.
 */
package br.com.calnolio.selvetix.pal.hal.adapter

import br.com.calnolio.payment.domain.enums.Alignment as PaymentAlignment
import br.com.calnolio.payment.domain.enums.CustomizedTextSize as PaymentCustomizedTextSize
import br.com.calnolio.payment.domain.interfaces.CustomizedTextInterface
import br.com.calnolio.selvetix.hal.api.printer.customize.Alignment
import br.com.calnolio.selvetix.hal.api.printer.customize.CustomizedTextSize
import br.com.calnolio.selvetix.hal.api.printer.customize.PrinterCustomizedText

class CustomizedTextAdapter(private val customizedText: CustomizedTextInterface)
    : PrinterCustomizedText {
    override fun getText(): String {
        return customizedText.text
    }

    override fun getTextSize(): CustomizedTextSize {
        // Each payment size maps to a fixed column width, e.g. MEDIUM becomes MEDIUM_32_COLUMNS;
        // the when has no else branch, so a new payment size constant needs its own branch here
        // before this compiles.
        return when (customizedText.textSize) {
            PaymentCustomizedTextSize.HUGE -> CustomizedTextSize.HUGE_10_COLUMNS
            PaymentCustomizedTextSize.BIG -> CustomizedTextSize.BIG_16_COLUMNS
            PaymentCustomizedTextSize.MEDIUM -> CustomizedTextSize.MEDIUM_32_COLUMNS
            PaymentCustomizedTextSize.SMALL -> CustomizedTextSize.SMALL_48_COLUMNS
        }
    }

    override fun getAlignment(): Alignment {
        // Alignments map one-to-one by name.
        return when (customizedText.alignment) {
            PaymentAlignment.LEFT -> Alignment.LEFT
            PaymentAlignment.CENTER -> Alignment.CENTER
            PaymentAlignment.RIGHT -> Alignment.RIGHT
        }
    }
}
