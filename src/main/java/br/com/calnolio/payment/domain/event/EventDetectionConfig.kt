package br.com.calnolio.payment.domain.event

data class EventDetectionConfig(
    private val events: Set<EventEnum>
) {

    /**
     * Serialize the events into string representation.
     * String will have one character for each EventEnum, in this format: [TRUE|FALSE],
     * in order defined into the EventEnum class.
     */
    fun serialize(): String {
        // One character per EventEnum in declaration order, e.g. {CONTACT, CONTACTLESS} serializes
        // to "0011".
        return EventEnum.values().map { event ->
            if (events.contains(event)) TRUE else FALSE
        }.joinToString("")
    }

    companion object {
        const val TRUE = '1'
        const val FALSE = '0'
    }
}
