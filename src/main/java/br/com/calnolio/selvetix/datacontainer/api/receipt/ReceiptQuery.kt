/*
 * Holds one receipt row as strings, with the image still encoded.
 */
package br.com.calnolio.selvetix.datacontainer.api.receipt

data class ReceiptQuery(val id: String, val image: String, val type: String)
