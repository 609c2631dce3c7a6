/*
 * Contract for writing an optional DataType value through an XmlSerializer.
 */
package br.com.calnolio.sdk.android.auth.capture.data.parser

import org.xmlpull.v1.XmlSerializer

interface Element<DataType> {
    fun serialize(xml: XmlSerializer, data: DataType? = null)
}
