/*
 * Request body for terminal settings, serialized by Gson with the PascalCase names given in the
 * @SerializedName annotations.
 */
package br.com.calnolio.selvetix.settings.service.domain.model.request

import com.google.gson.annotations.SerializedName

/**
 * Only affiliationCode may be null, and Gson omits null fields by default.
 */
data class TerminalSettingsRequest(

    @field:SerializedName("Organization")
    val organization: String,

    @field:SerializedName("AffiliationCode")
    val affiliationCode: String?,

    @field:SerializedName("TerminalModel")
    val terminalModel: String,

    @field:SerializedName("SerialNumber")
    val serialNumber: String,

    @field:SerializedName("StartDate")
    val startDate: String,

    @field:SerializedName("IncludeDeleted")
    val includeDeleted: Boolean
)
