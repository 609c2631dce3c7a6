/*
 * Holds the inputs of a client cancellation receipt; dccInformation and logo stay null unless
 * supplied.
 */
package br.com.selvetix.receiptgenerator.model.cancel.client

import android.graphics.Bitmap
import br.com.selvetix.receiptgenerator.model.common.ClientCard
import br.com.selvetix.receiptgenerator.model.common.ClientCompany
import br.com.selvetix.receiptgenerator.model.common.DccInformation
import br.com.calnolio.selvetix.receiptmanager.print.model.common.Device
import java.util.Date

/**
 * date defaults to the moment the instance is constructed, while copy() keeps the existing value.
 */
data class CancelClientReceipt(
    val card: ClientCard,
    val company: ClientCompany,
    val transaction: CancelClientTransaction,
    val dccInformation: DccInformation? = null,
    val device: Device,
    val date: Date = Date(),
    val logo:Bitmap ?= null,
)
