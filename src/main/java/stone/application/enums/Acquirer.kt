package stone.application.enums

/**
 * Acquirers whose keys a pinpad may hold; getAcqidx() is the two-digit acquirer index the pinpad
 * commands (GIN, GDU) take.
 */
enum class Acquirer(private val acqidx: String) {
    STONE("08"),
    ELAVON("04");

    fun getAcqidx(): String = acqidx
}
