/*
 * Pairs a document type with its number, both fixed once built.
 */
package app.doc

data class TaxIdentification(
    val type: DocumentType,
    val number: String
)
