/*
 * Gson target for the version-check reply, plus helpers that pull version strings out of the
 * nested data.
 */
package stone.repository.remote.version.pdm

import com.google.gson.annotations.SerializedName

class VersionVerificationResponse(
        @SerializedName("Data") var pdmData: PdmData? = null,
        @SerializedName("Success") var success: Boolean = false,
        @SerializedName("MessageList") var messageList: List<Any>? = null) {

}

/**
 * Returns an empty string when Data, BackupVersion or its Version is null, so callers never see
 * null.
 */
fun VersionVerificationResponse.getBackupVersion(): String {
    return this.pdmData?.backupVersion?.version ?: ""
}

fun VersionVerificationResponse.getNewVersion(): String {
    return this.pdmData?.newVersion?.version ?: ""
}
