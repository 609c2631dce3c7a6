/*
 * Open base for one release entry as Gson reads it; every field stays null when its JSON key is
 * missing.
 */
package stone.repository.remote.version.pdm

import com.google.gson.annotations.SerializedName

open class PdmVersion {
    @SerializedName("FileType")
    var fileType: String? = null

    @SerializedName("ForceDownload")
    var forceDownload: Boolean? = null

    @SerializedName("TotalSize")
    var totalSize: Int? = null

    @SerializedName("Version")
    var version: String? = null
}
