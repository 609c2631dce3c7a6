/*
 * Pairs the required and recommended version strings produced by a version check.
 */
package stone.repository.domain.version

data class VersionVerification(
        val requiredVersion: String,
        val recommendedVersion: String
)
