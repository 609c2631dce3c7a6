/*
 * Request body for the version check, with JSON keys set by @SerializedName. checkCurrentVersion
 * never sets the last two fields, so they keep their defaults.
 */
package stone.repository.remote.version.pdm

import com.google.gson.annotations.SerializedName

class VersionVerificationRequest(
        @SerializedName("SerialNumber") var serialNumber: String? = null,
        @SerializedName("AffiliationCode") var stoneCode: String? = null,
        @SerializedName("TerminalModel") var terminalModel: String? = null,
        @SerializedName("CurrentVersion") var currentVersion: String? = null,
        @SerializedName("CurrentBackupVersion") var currentBackupVersion: String? = "",
        @SerializedName("GetFullSource") var getFullSource: String? = null
)
