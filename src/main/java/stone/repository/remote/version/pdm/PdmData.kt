/*
 * Gson binds the response's Data object here; each field stays null when its JSON key is absent.
 */
package stone.repository.remote.version.pdm

import com.google.gson.annotations.SerializedName

class PdmData {
    @SerializedName("BackupVersion")
    var backupVersion: PdmBackupVersion? = null

    @SerializedName("NewVersion")
    var newVersion: PdmNewVersion? = null

    @SerializedName("RollbackToBackupVersion")
    var rollbackToBackupVersion: Boolean? = null
}
