/*
 * Outcome of a capture: either an error reason with extra info, or the captured data.
 */
package br.com.calnolio.sdk.android.auth.capture.domain.model.response

sealed class Result {

    data class Error(val reason: String, val additionalInfo: String) : Result()

    data class Success(val captureData: CaptureData) : Result()

}
