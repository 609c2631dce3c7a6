/*
 * Wraps generic pinpad commands for card presence and tag retrieval, trimming fixed headers from
 * replies.
 */
package br.com.calnolio.selvetix.pal.hal.adapter.pinpad.command

import br.com.calnolio.selvetix.hal.api.bc.Pinpad
import br.com.calnolio.selvetix.hal.api.bc.ext.genericCmdOrThrows
import br.com.calnolio.selvetix.pal.hal.extensions.prefixWithLen

internal suspend fun Pinpad.detectPresence(): Boolean =
    this.genericCmdOrThrows("040040140")
        .drop(gen04Len).startsWith("00", ignoreCase = false).not()

internal suspend fun Pinpad.retrieveTags(tags: String): String {
    val cmd = buildString {
        append("04")
        // Tags plus 5, three digits: 7 characters give 012.
        append((tags.length + 5).toString().padStart(3, '0'))
        append("04")
        append(tags.prefixWithLen())
    }
    return genericCmdOrThrows(cmd)
        .drop(6)
}

const val gen04Len = 3
const val genLen = 3
