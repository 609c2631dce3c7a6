package br.com.calnolio.selvetix.datacontainer.api.system.config

import br.com.calnolio.selvetix.datacontainer.api.system.config.model.EnvironmentEnum

/**
 * System configuration kept by the data container: environment and admin password.
 */
interface SystemConfigApi {
    fun getEnvironment(): EnvironmentEnum
    fun setAdminPassword(password: String): Boolean
    fun validateAdminPassword(password: String): Boolean
}
