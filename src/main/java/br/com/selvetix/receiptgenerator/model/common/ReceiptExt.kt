/*
 * Flags cancel and payment client receipts as Dcc transactions only by whether dccInformation is
 * non-null; internal, so visible within this module only.
 */
package br.com.selvetix.receiptgenerator.model.common

import br.com.selvetix.receiptgenerator.model.cancel.client.CancelClientReceipt
import br.com.selvetix.receiptgenerator.model.payment.client.PaymentClientReceipt

internal fun CancelClientReceipt.isDccTransaction(): Boolean = this.dccInformation != null

internal fun PaymentClientReceipt.isDccTransaction(): Boolean = this.dccInformation != null
