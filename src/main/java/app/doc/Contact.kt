package app.doc

/**
 * Both fields are required non-null strings; empty strings are still accepted.
 */
data class Contact(
    var email: String,
    var name: String
) {
    // Empty, for the reply decoder to fill in.
    constructor() : this("", "")
}
