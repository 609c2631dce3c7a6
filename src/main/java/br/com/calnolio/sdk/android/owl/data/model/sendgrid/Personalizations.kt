/*
 * One recipient group of the mail body: its addresses and the template data that Gson writes as
 * dynamic_template_data.
 */
package br.com.calnolio.sdk.android.owl.data.model.sendgrid

import br.com.calnolio.sdk.android.owl.data.model.DynamicTemplateData
import com.google.gson.annotations.SerializedName

internal data class Personalizations(
    val to: List<Email>,
    @SerializedName("dynamic_template_data")
    val dynamicTemplateData: DynamicTemplateData
)
