@file:JvmName("ExtDecryptedProperties")
package stone.utils.extensions

import stone.providers.commands.gcr.GcrResponseCommand
import stone.providers.commands.goc.GocResponseCommand
import stone.providers.commands.gpn.GpnResponseCommand

/*
 * The decrypted card and PIN data of the pinpad answers as properties, as the authorization
 * request builders read them; each reads the matching getDecrypted function.
 */
val GcrResponseCommand.decryptedExpirationDate: String? get() = getDecryptedExpirationDate()
val GcrResponseCommand.decryptedFirstTrack: String? get() = getDecryptedFirstTrack()
val GcrResponseCommand.decryptedPanCard: String? get() = getDecryptedPanCard()
val GcrResponseCommand.decryptedSecondTrack: String? get() = getDecryptedSecondTrack()
val GcrResponseCommand.decryptedThirdTrack: String? get() = getDecryptedThirdTrack()
internal val GocResponseCommand.decryptedEmvData: String? get() = getDecryptedEmvData()
internal val GocResponseCommand.decryptedKeySerialNumber: String? get() = getDecryptedKeySerialNumber()
internal val GocResponseCommand.decryptedPinBlk: String? get() = getDecryptedPinBlk()
val GpnResponseCommand.decryptedKeySerialNumber: String? get() = getDecryptedKeySerialNumber()
val GpnResponseCommand.decryptedPinBlk: String? get() = getDecryptedPinBlk()
