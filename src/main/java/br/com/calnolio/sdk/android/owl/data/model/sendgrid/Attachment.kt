/*
 * One attachment of the mail body; the caller supplies the content, and the defaults describe an
 * inline PNG with the content ID signature-receipt.
 */
package br.com.calnolio.sdk.android.owl.data.model.sendgrid

import com.google.gson.annotations.SerializedName

internal data class Attachment(
    val content: String,
    val type: String = "image/png",
    val filename: String = "image.png",
    val disposition: String = "inline",
    @SerializedName("content_id")
    val contentId: String = "signature-receipt"
)
