package app.doc

/**
 * Both fields are required non-null strings; empty strings are still accepted.
 */
data class Contact(
    var email: String,
    var name: String
)
