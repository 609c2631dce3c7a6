/*
 * Describes an instant payment on an invoice; every field is nullable, so any may be absent.
 */
package br.com.calnolio.selvetix.datacontainer.api.invoice

import java.util.Date

data class InstantPayment(val id: String?,
                          val amount: String?,
                          val fee: Int?,
                          val createdAt: Date?,
                          val approvedAt: Date?,
                          val refusedAt: Date?)
