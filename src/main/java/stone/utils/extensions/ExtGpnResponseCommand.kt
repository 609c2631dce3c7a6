/*
 * Decrypts a GpnResponseCommand's keySerialNumber and pinBlk fields, passing nulls through.
 */
package stone.utils.extensions

import stone.providers.commands.gpn.GpnResponseCommand

fun GpnResponseCommand.getDecryptedKeySerialNumber() = keySerialNumber?.decrypt()
fun GpnResponseCommand.getDecryptedPinBlk() = pinBlk?.decrypt()
