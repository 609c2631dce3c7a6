package br.com.obnelia.pagseguro.plugpagservice.wrapper

import java.io.Serializable

/**
 * Data class with information to process void payment.
 */
data class PlugPagVoidData(

    /**
     * Returns the transaction code.
     */
    val transactionCode: String,

    /**
     * Returns the transaction id.
     */
    val transactionId: String,

    /**
     * Returns boolean information if you can print the receipt.
     */
    val printReceipt: Boolean = false,

    /**
     * Informs the type of void transaction to be performed.
     */
    val voidType: Int = 1
) : Serializable {

    /**
     * Creates the void data with the default void type.
     */
    constructor(
        transactionCode: String,
        transactionId: String,
        printReceipt: Boolean = false
    ) : this(transactionCode, transactionId, printReceipt, 1)

    /**
     * The fixed serialVersionUID keeps Java serialization compatible across builds; changing it
     * makes previously serialized instances fail to deserialize with InvalidClassException.
     */
    private companion object {

        /**
         * Serialization version of this class.
         */
        private const val serialVersionUID: Long = 1L
    }
}
