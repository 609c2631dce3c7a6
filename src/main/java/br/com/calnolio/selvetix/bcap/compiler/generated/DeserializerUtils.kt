/*
 * Parses fixed-width text records into card, track and PIN data objects by slicing each field from
 * a set character position. Each parser declares every field as a local lazy value that cuts an
 * inclusive index range, checks it against a regular expression, and converts it to an Int, a
 * String or a Boolean. A field that fails its pattern throws IllegalArgumentException. A field
 * that is too short fails in substring instead. No field is computed until the final constructor
 * call reads it, so fields are validated in constructor argument order.
 */
package br.com.calnolio.selvetix.bcap.compiler.generated

import br.com.calnolio.payment.domain.cards.CardEventTracks
import br.com.calnolio.payment.domain.cards.CardProcessTracks
import br.com.calnolio.payment.domain.datamodel.CardInfo
import br.com.calnolio.payment.domain.datamodel.PinCryptInfo
import java.util.regex.Pattern

inline fun <reified T> String.deserialize(): T {
    TODO()
}

//br.com.calnolio.payment.domain.datamodel.CardInfo.CardData
fun String.deserializeCardData(): CardInfo.CardData {
    // Each pattern is compiled again on every call. The card type is two characters, each from 0
    // to 6: "25" gives 25, and "07" is rejected.
    val cardTypeId by lazy {
        val pattern = Pattern.compile("[0-6]{2}")
        val text = substring(0..1)
        if (!pattern.matcher(text).matches()) {
            throw IllegalArgumentException()
        }
        text.toInt()
    }
    // No field of this parser reads positions 2 to 6. Int conversion drops leading zeros, so "08"
    // gives 8.
    val aidIndex by lazy {
        val pattern = Pattern.compile("[0-9]{2}")
        val text = substring(7..8)
        if (!pattern.matcher(text).matches()) {
            throw IllegalArgumentException()
        }
        text.toInt()
    }
    val track1Len by lazy {
        val pattern = Pattern.compile("[0-9]{2}")
        val text = substring(9..10)
        if (!pattern.matcher(text).matches()) {
            throw IllegalArgumentException()
        }
        text.toInt()
    }
    // The range 11..86 covers 76 characters, which matches .{76}. The dot matches any character
    // except a line terminator, so a newline inside the track is rejected. Nothing here compares
    // this text with track1Len.
    val fullTrack1 by lazy {
        val pattern = Pattern.compile(".{76}")
        val text = substring(11..86)
        if (!pattern.matcher(text).matches()) {
            throw IllegalArgumentException()
        }
        text.toString()
    }
    val track2Len by lazy {
        val pattern = Pattern.compile("[0-9]{2}")
        val text = substring(87..88)
        if (!pattern.matcher(text).matches()) {
            throw IllegalArgumentException()
        }
        text.toInt()
    }
    val fullTrack2 by lazy {
        val pattern = Pattern.compile(".{37}")
        val text = substring(89..125)
        if (!pattern.matcher(text).matches()) {
            throw IllegalArgumentException()
        }
        text.toString()
    }
    // Unlike the two-digit lengths before it, the track 3 length has three digits, so it can run
    // from 0 to 999.
    val track3Len by lazy {
        val pattern = Pattern.compile("[0-9]{3}")
        val text = substring(126..128)
        if (!pattern.matcher(text).matches()) {
            throw IllegalArgumentException()
        }
        text.toInt()
    }
    val fullTrack3 by lazy {
        val pattern = Pattern.compile(".{104}")
        val text = substring(129..232)
        if (!pattern.matcher(text).matches()) {
            throw IllegalArgumentException()
        }
        text.toString()
    }
    val panLen by lazy {
        val pattern = Pattern.compile("[0-9]{2}")
        val text = substring(233..234)
        if (!pattern.matcher(text).matches()) {
            throw IllegalArgumentException()
        }
        text.toInt()
    }
    val fullPan by lazy {
        val pattern = Pattern.compile(".{19}")
        val text = substring(235..253)
        if (!pattern.matcher(text).matches()) {
            throw IllegalArgumentException()
        }
        text.toString()
    }
    // The sequence number stays a String, so a leading zero survives, and "01" remains "01".
    val panSeqNumber by lazy {
        val pattern = Pattern.compile("[0-9]{2}")
        val text = substring(254..255)
        if (!pattern.matcher(text).matches()) {
            throw IllegalArgumentException()
        }
        text.toString()
    }
    val fullLabel by lazy {
        val pattern = Pattern.compile(".{16}")
        val text = substring(256..271)
        if (!pattern.matcher(text).matches()) {
            throw IllegalArgumentException()
        }
        text.toString()
    }
    // The name starts at 275, so this parser never reads positions 272 to 274 between the label
    // and the name.
    val cardholderName by lazy {
        val pattern = Pattern.compile(".{26}")
        val text = substring(275..300)
        if (!pattern.matcher(text).matches()) {
            throw IllegalArgumentException()
        }
        text.toString()
    }
    // The expiry is kept as six digit characters, with no date parsing. Its last index is 306, so
    // the input needs at least 307 characters, or substring throws.
    val expiryDate by lazy {
        val pattern = Pattern.compile("[0-9]{6}")
        val text = substring(301..306)
        if (!pattern.matcher(text).matches()) {
            throw IllegalArgumentException()
        }
        text.toString()
    }
    // The arguments are read left to right, and each read runs that field's lazy block. A bad card
    // type therefore throws before any later field is sliced.
    return CardInfo.CardData(
        cardTypeId,
        aidIndex,
        track1Len,
        fullTrack1,
        track2Len,
        fullTrack2,
        track3Len,
        fullTrack3,
        panLen,
        fullPan,
        panSeqNumber,
        fullLabel,
        cardholderName,
        expiryDate
    )
}
//br.com.calnolio.payment.domain.cards.CardEventTracks
fun String.deserializeCardEventTracks(): CardEventTracks {
    // Position 0 is not read. Every offset here is 8 less than the matching track field in the
    // card data layout. The input needs at least 225 characters.
    val track1Len by lazy {
        val pattern = Pattern.compile("[0-9]{2}")
        val text = substring(1..2)
        if (!pattern.matcher(text).matches()) {
            throw IllegalArgumentException()
        }
        text.toInt()
    }
    val track1 by lazy {
        val pattern = Pattern.compile(".{76}")
        val text = substring(3..78)
        if (!pattern.matcher(text).matches()) {
            throw IllegalArgumentException()
        }
        text.toString()
    }
    val track2Len by lazy {
        val pattern = Pattern.compile("[0-9]{2}")
        val text = substring(79..80)
        if (!pattern.matcher(text).matches()) {
            throw IllegalArgumentException()
        }
        text.toInt()
    }
    val track2 by lazy {
        val pattern = Pattern.compile(".{37}")
        val text = substring(81..117)
        if (!pattern.matcher(text).matches()) {
            throw IllegalArgumentException()
        }
        text.toString()
    }
    val track3Len by lazy {
        val pattern = Pattern.compile("[0-9]{3}")
        val text = substring(118..120)
        if (!pattern.matcher(text).matches()) {
            throw IllegalArgumentException()
        }
        text.toInt()
    }
    val track3 by lazy {
        val pattern = Pattern.compile(".{104}")
        val text = substring(121..224)
        if (!pattern.matcher(text).matches()) {
            throw IllegalArgumentException()
        }
        text.toString()
    }
    return CardEventTracks(
        track1Len,
        track1,
        track2Len,
        track2,
        track3Len,
        track3
    )
}
//br.com.calnolio.payment.domain.cards.CardProcessTracks
fun String.deserializeCardProcessTracks(): CardProcessTracks {
    // These offsets match the track fields of the card data parser exactly, so the same record can
    // be parsed by both. The input needs at least 233 characters.
    val track1Len by lazy {
        val pattern = Pattern.compile("[0-9]{2}")
        val text = substring(9..10)
        if (!pattern.matcher(text).matches()) {
            throw IllegalArgumentException()
        }
        text.toInt()
    }
    val track1 by lazy {
        val pattern = Pattern.compile(".{76}")
        val text = substring(11..86)
        if (!pattern.matcher(text).matches()) {
            throw IllegalArgumentException()
        }
        text.toString()
    }
    val track2Len by lazy {
        val pattern = Pattern.compile("[0-9]{2}")
        val text = substring(87..88)
        if (!pattern.matcher(text).matches()) {
            throw IllegalArgumentException()
        }
        text.toInt()
    }
    val track2 by lazy {
        val pattern = Pattern.compile(".{37}")
        val text = substring(89..125)
        if (!pattern.matcher(text).matches()) {
            throw IllegalArgumentException()
        }
        text.toString()
    }
    val track3Len by lazy {
        val pattern = Pattern.compile("[0-9]{3}")
        val text = substring(126..128)
        if (!pattern.matcher(text).matches()) {
            throw IllegalArgumentException()
        }
        text.toInt()
    }
    val track3 by lazy {
        val pattern = Pattern.compile(".{104}")
        val text = substring(129..232)
        if (!pattern.matcher(text).matches()) {
            throw IllegalArgumentException()
        }
        text.toString()
    }
    return CardProcessTracks(
        track1Len,
        track1,
        track2Len,
        track2,
        track3Len,
        track3
    )
}
//br.com.calnolio.payment.domain.datamodel.PinCryptInfo
fun String.deserializePinCryptInfo(): PinCryptInfo {
    // The PIN block is 16 hex characters, either case, at positions 0 to 15. The key serial number
    // is 20 hex characters at 16 to 35, so the input needs at least 36 characters. Both are
    // returned as text, not decoded.
    val encryptedPin by lazy {
        val pattern = Pattern.compile("[0-9a-fA-F]{16}")
        val text = substring(0..15)
        if (!pattern.matcher(text).matches()) {
            throw IllegalArgumentException()
        }
        text.toString()
    }
    val ksn by lazy {
        val pattern = Pattern.compile("[0-9a-fA-F]{20}")
        val text = substring(16..35)
        if (!pattern.matcher(text).matches()) {
            throw IllegalArgumentException()
        }
        text.toString()
    }
    return PinCryptInfo(
        encryptedPin,
        ksn
    )
}
//br.com.calnolio.payment.domain.datamodel.PinCryptInfo.SmartCardTransactionOutput
fun String.deserializeSmartCardTransactionOutput(): PinCryptInfo.SmartCardTransactionOutput {
    // Unlike the plain PIN parser, this pattern also allows spaces, so a blank-padded field
    // passes. The PIN block sits at positions 6 to 21.
    val encryptedPin by lazy {
        val pattern = Pattern.compile("[0-9a-fA-F ]{16}")
        val text = substring(6..21)
        if (!pattern.matcher(text).matches()) {
            throw IllegalArgumentException()
        }
        text.toString()
    }
    // The key serial number is 20 characters at positions 22 to 41. The input therefore needs at
    // least 42 characters.
    val ksn by lazy {
        val pattern = Pattern.compile("[0-9a-fA-F ]{20}")
        val text = substring(22..41)
        if (!pattern.matcher(text).matches()) {
            throw IllegalArgumentException()
        }
        text.toString()
    }
    // Each flag is one character, and only "0" or "1" is accepted. "1" maps to true and "0" to
    // false; anything else, such as "Y", throws.
    val cvmIsSignature by lazy {
        val pattern = Pattern.compile("[0-1]")
        val text = substring(1..1)
        if (!pattern.matcher(text).matches()) {
            throw IllegalArgumentException()
        }
        text == "1"
    }
    val cvmIsOffline by lazy {
        val pattern = Pattern.compile("[0-1]")
        val text = substring(2..2)
        if (!pattern.matcher(text).matches()) {
            throw IllegalArgumentException()
        }
        text == "1"
    }
    // The three flags are at positions 1, 2 and 5. This parser never reads positions 0, 3 and 4.
    val cvmIsOnline by lazy {
        val pattern = Pattern.compile("[0-1]")
        val text = substring(5..5)
        if (!pattern.matcher(text).matches()) {
            throw IllegalArgumentException()
        }
        text == "1"
    }
    // The PIN and key fields come first in the argument list, so their checks run before the
    // flags. On a string shorter than 42 characters, the first error comes from slicing the key
    // serial number, before any flag is looked at.
    return PinCryptInfo.SmartCardTransactionOutput(
        encryptedPin,
        ksn,
        cvmIsSignature,
        cvmIsOffline,
        cvmIsOnline
    )
}
