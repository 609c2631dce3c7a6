/*
 * Reads and writes system configuration entries through the system_config/ content provider path,
 * choosing each entry by its key. getEnvironment and validateAdminPassword query with a filter
 * naming one key and turn the row into a value with the mappers from SystemConfigMapper.
 * setAdminPassword stores the output of SecurityUtil.encryptString in the ADM_PASSWORD entry, and
 * validateAdminPassword hands the plain password and that stored value to
 * SecurityUtil.validateHash.
 */
package br.com.calnolio.selvetix.datacontainer.api.system.config.resolver

import br.com.calnolio.selvetix.datacontainer.api.filter.Filter
import br.com.calnolio.selvetix.datacontainer.api.resolver.ContentProviderResolver
import br.com.calnolio.selvetix.datacontainer.api.system.config.SystemConfigApi
import br.com.calnolio.selvetix.datacontainer.api.system.config.adminPasswordCursorMapper
import br.com.calnolio.selvetix.datacontainer.api.system.config.environmentCursorMapper
import br.com.calnolio.selvetix.datacontainer.api.system.config.model.EnvironmentEnum
import br.com.calnolio.selvetix.datacontainer.api.util.SecurityUtil
import java.security.NoSuchAlgorithmException

class SystemConfigDataResolver(
    private val contentProviderResolver: ContentProviderResolver
) : SystemConfigApi {
    override fun getEnvironment(): EnvironmentEnum {
        val filter = Filter(includedFields = arrayOf("ENVIRONMENT"))

        val result = contentProviderResolver.query(
            path = "system_config/",
            filter = filter,
            mapper = environmentCursorMapper
        )

        // Only the first mapped row is used, and any further rows are ignored.
        return result.first()
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun setAdminPassword(password: String): Boolean {
        // The plain password is never written, so any check against the stored value has to go
        // through SecurityUtil as well.
        val encryptedPassword = SecurityUtil.encryptString(password)

        val contentValues = mapOf(
            "system_config_value" to encryptedPassword
        )

        val updateCount = contentProviderResolver.update(
            path = "system_config/",
            values = contentValues,
            args = arrayOf("ADM_PASSWORD")
        )

        // An update that changes no row returns false, and one that changes several still counts
        // as success.
        return updateCount >= 1
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun validateAdminPassword(password: String): Boolean {
        val filter = Filter(includedFields = arrayOf("ADM_PASSWORD"))

        val result = contentProviderResolver.query(
            path = "system_config/",
            filter = filter,
            mapper = adminPasswordCursorMapper
        )

        return SecurityUtil.validateHash(password, result.first())
    }
}
