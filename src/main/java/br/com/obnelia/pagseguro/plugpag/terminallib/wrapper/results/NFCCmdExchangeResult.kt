/*
 * Wraps the optional byte array returned by an NFC command exchange and compares and hashes it by
 * content, so results with the same bytes are equal; a missing array equals only another missing
 * one.
 */
package br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.results

data class NFCCmdExchangeResult(
    val cmd: ByteArray? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NFCCmdExchangeResult

        if (cmd != null) {
            if (other.cmd == null) return false
            if (!cmd.contentEquals(other.cmd)) return false
        } else if (other.cmd != null) return false

        return true
    }

    override fun hashCode(): Int = cmd?.contentHashCode() ?: 0

    override fun toString(): String = "NFCCmdExchangeResult(cmd=" + cmd.contentToString() + ")"
}
