/*
 * Holds three card tracks with their declared lengths and exposes each track cut to that length.
 */
package br.com.calnolio.payment.domain.cards

open class CardTracks(
    open val track1Len: Int,
    open val track1: String,
    open val track2Len: Int,
    open val track2: String,
    open val track3Len: Int,
    open val track3: String
) {
    /**
     * Built once, on first read; substring throws if a length is negative or longer than its
     * track, e.g. length 5 on a 3-character track.
     */
    val tracks: Array<String> by lazy {
        arrayOf(
            track1.substring(0, track1Len),
            track2.substring(0, track2Len),
            track3.substring(0, track3Len)
        )
    }
}
