package br.com.calnolio.payment.domain.tables

/** A table record loaded into the pinpad: it serializes itself to the pinpad's record format. */
interface BaseTable {
    fun bcSerialize(): String
}
