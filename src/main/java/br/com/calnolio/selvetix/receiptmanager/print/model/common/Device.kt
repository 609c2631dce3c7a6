package br.com.calnolio.selvetix.receiptmanager.print.model.common

/**
 * Information related to the POS.
 *
 * @property serial Device serial
 * @property version Device version
 * */
public open class Device(
    public val serial: String,
    public val version: String
)
