package br.com.selvetix.receiptgenerator.usecase

import android.graphics.Bitmap
import br.com.selvetix.receiptgenerator.model.PrintTypeReceipt

/**
 * Renders a receipt into one bitmap per view.
 */
interface GetReceipt {
    fun run(type: PrintTypeReceipt): List<Bitmap>
}
