/*
 * Writes a value of the given type into an XmlSerializer, with data defaulting to null.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser

import org.xmlpull.v1.XmlSerializer

interface Element<in DataType> {
    fun serialize(xml: XmlSerializer, data: DataType? = null)
}
