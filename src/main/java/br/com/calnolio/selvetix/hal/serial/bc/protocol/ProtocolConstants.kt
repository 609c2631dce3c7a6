package br.com.calnolio.selvetix.hal.serial.bc.protocol

/**
 * Control bytes that frame and acknowledge pinpad messages; ProtocolMessage uses SYN to open a
 * frame and ETB to close its data section.
 */
class ProtocolConstants {
    companion object {
        /**
         * Device received message and sent confirmation
         */
        const val ACK = 0x06.toByte()

        /**
         * Device received incomplete message
         */
        const val NAK = 0x15.toByte()

        /**
         * Used to synchronize end of an message and / or header of a new message
         */
        const val SYN = 0x16.toByte()

        /**
         * Used to synchronized end of a data section on a message (followed by the 2 bytes CRC16 and the end of messages)
         */
        const val ETB = 0x17.toByte()

        /**
         * Used to cancel a message mostly received by wrong order or displaced message
         */
        const val CAN = 0x18.toByte()

        const val EOT = 0x04.toByte()

        const val MAX_NAK_COUNT = 3

        const val MAX_CAN_COUNT = 3
    }
}
