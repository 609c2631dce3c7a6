/*
 * Exposes decrypted forms of a GcrResponseCommand's fields, each made by calling decrypt on one
 * field. A null field yields null without calling decrypt, so callers must handle a null result
 * from each getter.
 */
package stone.utils.extensions

import stone.providers.commands.gcr.GcrResponseCommand

@Suppress("MemberVisibilityCanBePrivate", "unused")
fun GcrResponseCommand.getDecryptedExpirationDate() = expirationDate?.decrypt()

@Suppress("MemberVisibilityCanBePrivate", "unused")
fun GcrResponseCommand.getDecryptedFirstTrack() = firstTrack?.decrypt()
fun GcrResponseCommand.getDecryptedPanCard() = panCard?.decrypt()
fun GcrResponseCommand.getDecryptedPanSequenceNumber() = panSequenceNumber?.decrypt()

@Suppress("MemberVisibilityCanBePrivate")
fun GcrResponseCommand.getDecryptedSecondTrack() = secondTrack?.decrypt()

@Suppress("MemberVisibilityCanBePrivate", "unused")
fun GcrResponseCommand.getDecryptedThirdTrack() = thirdTrack?.decrypt()
