/*
 * Checks a terminal's installed version against a remote release service and returns the versions
 * it should hold. checkCurrentVersion builds a VersionVerificationRequest, serialises it with
 * Gson, posts it through NetworkConnector, parses the reply as VersionVerificationResponse and
 * reduces it to a VersionVerification.
 */
package stone.repository.remote.version

import android.accounts.NetworkErrorException
import com.google.gson.Gson
import stone.network.NetworkConnector
import stone.repository.domain.version.VersionVerification
import stone.repository.remote.version.pdm.VersionVerificationRequest
import stone.repository.remote.version.pdm.VersionVerificationResponse
import stone.repository.remote.version.pdm.getBackupVersion
import stone.repository.remote.version.pdm.getNewVersion

class RemoteVersionRepository {

    private val gson = Gson()
    private val PDM_URL = "null"

    @Throws(NetworkErrorException::class)
    fun checkCurrentVersion(currentVersion: String, serialNumber: String, stoneCode: String, terminalModel: String): VersionVerification {
        val request = VersionVerificationRequest(
                currentVersion = currentVersion,
                serialNumber = serialNumber,
                stoneCode = stoneCode,
                terminalModel = terminalModel)

        // The endpoint path is appended to the base URL on every call.
        val response = NetworkConnector.post(
                PDM_URL + "/GetLatestReleases",
                gson.toJson(request),
                NetworkConnector.MediaTypes.JSON)

        // A body that is not valid JSON surfaces as Gson's JsonSyntaxException, not
        // NetworkErrorException.
        val jsonObject = gson.fromJson<VersionVerificationResponse>(response, VersionVerificationResponse::class.java)

        // Success false throws regardless of what messageList holds.
        if (jsonObject.success) {
            // The backup version fills requiredVersion and the new version fills
            // recommendedVersion; a missing value arrives as an empty string.
            return VersionVerification(
                    jsonObject.getBackupVersion(),
                    jsonObject.getNewVersion())
        } else {
            throw NetworkErrorException("Connection Error");
        }
    }
}
