/*
 * Parses a response whose id and status come from the parent, then a three-digit length and a
 * one-digit event.
 */
package stone.providers.commands.cke

import stone.providers.commands.CommandResponseAbstract
import stone.utils.LogUtils

class CkeResponseCommand(response: String) : CommandResponseAbstract(response = response) {

    private var ckeEvent: Int = 0

    init {

        try {
            commandLength = readInt(3)
            ckeEvent = readInt(1)

        } catch (e: Exception) {
            LogUtils.logeInternal("Erro", "Error in CkeResponse constructor", e)
        }

    }

    fun isCtls(): Boolean {
        return ckeEvent == 3
    }
}
