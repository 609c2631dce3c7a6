/*
 * Looks up AIDs case-insensitively to get their app name, and masks a PAN onto the start of a
 * track.
 */
package br.com.calnolio.payment.domain.utils

import br.com.calnolio.payment.domain.datamodel.Aid

object KtUtils {
    @JvmStatic
    fun getAppLabelByLoadedAid(aid: String, aidList: List<Aid>) : String {
        return getAidInfo(aid, aidList)?.appName ?: ""
    }

    fun getAidInfo(aid: String, aidList: List<Aid>): Aid? {
        // The first match wins among duplicates; no match gives null, which the label lookup turns
        // into "".
        return aidList.firstOrNull { it.aid.equals(aid, ignoreCase = true) }
    }

    // Overwrites the start of the track with the PAN, masked except for its last four digits
    @JvmStatic
    fun maskedTrack(pan:String, track:String):String {
        // A 16-digit PAN keeps only its last four digits; a PAN of four or fewer digits stays
        // unmasked.
        val textSize = pan.length - 4
        var repeat = if (textSize > 0) textSize else 0
        if (repeat < 0) repeat = 0
        val maskedPan: String = pan.replaceRange(0 until repeat, "*".repeat(repeat))
        if (track.isEmpty()) return track
        if (track.length < maskedPan.length) return track
        return track.replaceRange(0 until maskedPan.length, maskedPan)
    }
}
