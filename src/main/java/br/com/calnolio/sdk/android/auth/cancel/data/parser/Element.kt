package br.com.calnolio.sdk.android.auth.cancel.data.parser

import org.xmlpull.v1.XmlSerializer

/**
 * Element.
 * Contract to be implemented.
 * All the XML elements must implement this methods.
 */
internal interface Element<in DataType> {

    /**
     * XML Serializer.
     *
     * @param xml An [XmlSerializer] instance.
     */
    fun serialize(xml: XmlSerializer, data: DataType? = null)
}
