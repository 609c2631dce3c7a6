package stone.application.enums

/**
 * Acquirers whose keys a pinpad may hold; acqidx is the two-digit acquirer index the pinpad
 * commands (GIN, GDU) take.
 */
enum class Acquirer(val acqidx: String) {
    STONE("08"),
    ELAVON("04")
}
