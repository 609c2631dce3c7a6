package app.doc

/**
 * Number and zip code are strings, so leading zeros survive.
 */
data class Address(
    var state: String,
    var city: String,
    var neighborhood: String,
    var street: String,
    var number: String,
    var complement: String,
    var zipCode: String,
) {
    // Empty, for the reply decoder to fill in.
    constructor() : this("", "", "", "", "", "", "")
}
