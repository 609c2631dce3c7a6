package br.com.calnolio.payment.domain.interfaces

import br.com.calnolio.payment.domain.exception.PalException

/** Told what the card detection found: a chip card, swiped tracks, a cancel or an error. */
interface DetectCardListener {
    fun onIccInserted()

    fun onMagSwiped(tracks: Array<String>)

    fun onCancelledDetection()

    fun onError(error: PalException)
}
