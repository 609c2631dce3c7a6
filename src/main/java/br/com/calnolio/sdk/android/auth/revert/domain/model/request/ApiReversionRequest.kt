package br.com.calnolio.sdk.android.auth.revert.domain.model.request

import br.com.calnolio.sdk.android.auth.cancel.data.parser.InternalCancellation

/**
 * A reversal (undoing a transaction the terminal could not complete); it is sent as a
 * cancellation with its own reason.
 */
interface ApiReversionRequest : InternalCancellation
