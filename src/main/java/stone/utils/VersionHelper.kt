/*
 * Works out which SDK versions are required and recommended, and compares the local version
 * against each. The constructor either asks the remote repository, when the cached check has
 * expired, or reads the previous answer from CacheHelperContract. Either way, both version fields
 * are set once construction ends, and a request that throws makes the constructor throw.
 */
package stone.utils

import android.accounts.NetworkErrorException
import stone.repository.remote.version.RemoteVersionRepository
import stone.user.UserModel

internal class VersionHelper @Throws(NetworkErrorException::class) constructor(
    private val userModel: UserModel,
    private val localVersion: String,
    private val cacheHelper: CacheHelperContract,
    private val remoteVersionRepository: RemoteVersionRepository
) {

    private val DAY_IN_SECONDS = 86_400
    private val HALF_DAY_IN_SECONDS = 43_200

    lateinit var requiredVersion: String
        private set
    lateinit var recommendedVersion: String
        private set

    /**
     * Results are cached only after the request returns. A failure therefore leaves the earlier
     * versions and success flag in place, while the new timestamp, saved first, already stands.
     */
    init {
        if (sessionIsExpired()) {
            getVersionsOnPDM()
            cacheHelper.save(CacheHelper.KEY_REQUEST_SUCCEEDED, true)
            cacheHelper.save(CacheHelper.KEY_RECOMMENDED_VERSION, recommendedVersion)
            cacheHelper.save(CacheHelper.KEY_REQUIRED_VERSION, requiredVersion)
        } else {
            recommendedVersion = cacheHelper.readString(CacheHelper.KEY_RECOMMENDED_VERSION)
            requiredVersion = cacheHelper.readString(CacheHelper.KEY_REQUIRED_VERSION)
        }
    }

    @Throws(NetworkErrorException::class)
    private fun getVersionsOnPDM() {
        // The timestamp is saved before the call, so even a request that throws starts a new
        // expiry window.
        saveRequestTimestamp()
        val stoneCode = userModel.stoneCode
        val versionVerification = remoteVersionRepository.checkCurrentVersion(
            localVersion, "Mobile", stoneCode, "Mobile"
        )
        requiredVersion = versionVerification.requiredVersion
        recommendedVersion = versionVerification.recommendedVersion
    }

    /**
     * Returns true when localVersion is at least compareVersion, comparing major, then minor, then
     * patch, and ignoring preRelease. For example, 1.3.0 against 1.2.9 is true on minor, 1.2.3
     * against 1.2.3 is true, and 1.2.5 against 2.0.0 is false.
     */
    private fun isVersionUpdated(compareVersion: String): Boolean {
        val currentVersion = versionParse(localVersion)
        val comparisonVersion = versionParse(compareVersion)

        return when {
            currentVersion.major > comparisonVersion.major -> true
            currentVersion.major >= comparisonVersion.major && currentVersion.minor > comparisonVersion.minor -> true
            else -> (currentVersion.major >= comparisonVersion.major && currentVersion.minor >= comparisonVersion.minor
                    && currentVersion.patch >= comparisonVersion.patch)
        }
    }

    private fun saveRequestTimestamp() {
        cacheHelper.save(
            CacheHelper.KEY_TIMESTAMP, System.currentTimeMillis() / 1000
        )
    }

    private fun sessionIsExpired(): Boolean {
        val lastTimestamp = cacheHelper.readLong(CacheHelper.KEY_TIMESTAMP)
        val currentTimestamp = System.currentTimeMillis() / 1000
        // With no stored timestamp, readLong gives -1, so the current time always exceeds -1 +
        // 86,400 and the check runs.
        if (currentTimestamp > (lastTimestamp + DAY_IN_SECONDS)) {
            return true
        } else if (cacheHelper.readBoolean(CacheHelper.KEY_REQUEST_SUCCEEDED).not()
            && currentTimestamp > (lastTimestamp + HALF_DAY_IN_SECONDS)
        ) {
            return true
        }
        return false
    }

    private fun versionParse(version: String): Version {
        val versionObject = Version()
        when {
            version.contains("-") -> {
                // "2.1.0-beta" gives major 2, minor 1, patch 0 and preRelease "beta"; here the
                // part before the dash must hold three numbers.
                val versions = version.split("-").first().split(".")
                versionObject.preRelease = version.split("-").last()
                versionObject.major = versions[0].toInt()
                versionObject.minor = versions[1].toInt()
                versionObject.patch = versions[2].toInt()
            }
            version.contains(".") -> {
                val versions = version.split(".")
                if (versions.size >= 3) {
                    versionObject.major = versions[0].toInt()
                    versionObject.minor = versions[1].toInt()
                    versionObject.patch = versions[2].toInt()
                } else if (versions.size == 2) {
                    versionObject.major = versions[0].toInt()
                    versionObject.minor = versions[1].toInt()
                } else if (versions.size == 1) {
                    versionObject.major = versions[0].toInt()
                }
            }
            else -> {
                // An empty string, which readString returns for a missing key, parses as major 0,
                // and so does any other non-numeric text.
                versionObject.major = version.toIntOrNull() ?: 0
            }
        }
        return versionObject
    }


    val outdatedErrorMessage: String get() =
        StringBuilder()
            .append("Your SDK version is below the minimum required, update to the newest available.\n")
            .append("Your version: ").append(localVersion).append("\n")
            .append("Required : ").append(requiredVersion).append("\n")
            .append("Recommended : ")
            .append(recommendedVersion)
            .toString()

    val outdatedWarningMessage: String get() =
        StringBuilder()
            .append("Your SDK is outdated, there is a new version available.\n")
            .append("Your version: ").append(localVersion).append("\n")
            .append("Required : ").append(requiredVersion).append("\n")
            .append("Recommended : ")
            .append(recommendedVersion).toString()

    /**
     * Returns true when the local version is at least the recommended one; a recommended version
     * read as empty from the cache parses as 0.0.0, so the check passes.
     */
    val isRecommendedVersion get() = isVersionUpdated(recommendedVersion)

    val isRequiredVersion get() = isVersionUpdated(requiredVersion)

    class Version {
        var major: Int = 0
        var minor: Int = 0
        var patch: Int = 0
        var preRelease: String? = null
    }
}
