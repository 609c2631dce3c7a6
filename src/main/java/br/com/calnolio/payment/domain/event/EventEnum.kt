/*
 * Lists the detectable card events, each with a one-character id and a length, and maps an output
 * string back to an event by its first character.
 */
package br.com.calnolio.payment.domain.event

enum class EventEnum(val id: Char, val length: Int) {
    KEY_PRESS('0', 3),
    MAGSTRIPE('1', 225),
    CONTACT('2', 2),
    CONTACTLESS('3', 2);

    fun serialize(): String = when (this) {
        KEY_PRESS -> TODO()
        MAGSTRIPE -> TODO()
        // Contact and contactless serialize as their id followed by '1'; for example, CONTACT
        // gives "21".
        CONTACT -> "${id}1"
        CONTACTLESS -> "${id}1"
    }

    /**
     * deserialize throws NoSuchElementException when no id matches, and also when output is empty,
     * because first() fails on an empty string.
     */
    companion object {
        // Matches the first character of the output against the event ids
        fun deserialize(output: String): EventEnum = EventEnum
            .values()
            .firstOrNull { (it.id == output.first()) }
            ?: throw NoSuchElementException()
    }
}
