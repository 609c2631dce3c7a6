package app.doc

/**
 * Fields are var, so mutating one changes equals and hashCode.
 */
data class CardBrand(
    var id: Int,
    var description: String,
    var type: Int
) {
    // Empty, for the reply decoder to fill in.
    constructor() : this(-1, "", -1)
}
