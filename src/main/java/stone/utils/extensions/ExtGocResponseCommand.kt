/*
 * Decrypts a GocResponseCommand's fields for internal use; null fields stay null without calling
 * decrypt.
 */
package stone.utils.extensions

import stone.providers.commands.goc.GocResponseCommand

internal fun GocResponseCommand.getDecryptedEmvData() = emvData?.decrypt()
internal fun GocResponseCommand.getDecryptedKeySerialNumber() = keySerialNumber?.decrypt()
internal fun GocResponseCommand.getDecryptedPinBlk() = pinBlk?.decrypt()
