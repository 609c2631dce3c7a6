package br.com.obnelia.pagseguro.plugpagservice.wrapper

/**
 * Neither Parcelable nor Serializable, unlike the other wrapper classes here.
 */
data class PlugPagReceiptSMSData(

    /**
     * Phone number to send the receipt to
     */
    val phoneNumber: String,

    /**
     * Code of the transaction
     */
    val transactionCode: String
)
