/*
 * Holds the inputs of the establishment cancellation receipt, including applicationIdentifier and
 * authorizationResponseCryptogram, which have no default and must be passed even when null.
 */
package br.com.selvetix.receiptgenerator.model.cancel.establishment

import android.graphics.Bitmap
import br.com.selvetix.receiptgenerator.model.common.Card
import br.com.selvetix.receiptgenerator.model.common.EstablishmentCompany
import br.com.calnolio.selvetix.receiptmanager.print.model.common.Device
import java.util.Date

/**
 * isCardPrePaid is null unless supplied, so code reading it must handle three states: true, false
 * and null.
 */
data class CancelEstablishmentReceipt(
    val card: Card,
    val company: EstablishmentCompany,
    val transaction: CancelEstablishmentTransaction,
    val device: Device,
    val date: Date = Date(),
    val logo:Bitmap ?= null,
    val applicationIdentifier: String?,
    val authorizationResponseCryptogram: String?,
    val isCardPrePaid: Boolean? = null
)
