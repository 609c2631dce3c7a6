package callback

/** Receives one value of a result. */
fun interface ResultConsumer {
    fun accept(item: Any?)
}
