/*
 * Maps each data-container environment constant to the PHC environment constant of the same name.
 */
package br.com.calnolio.selvetix.phc.client.utils

import br.com.calnolio.selvetix.datacontainer.api.system.config.model.EnvironmentEnum as DataContainerEnvironmentEnum
import br.com.calnolio.selvetix.phc.client.model.EnvironmentEnum

/**
 * The when has no else branch, so a new constant in the source enum stops compilation until it
 * gets a branch here.
 */
fun DataContainerEnvironmentEnum.toPHCEnvironment(): EnvironmentEnum = when (this) {
    DataContainerEnvironmentEnum.PRODUCTION ->  EnvironmentEnum.PRODUCTION
    DataContainerEnvironmentEnum.CERTIFICATION ->  EnvironmentEnum.CERTIFICATION
    DataContainerEnvironmentEnum.SANDBOX ->  EnvironmentEnum.SANDBOX
    DataContainerEnvironmentEnum.INTERNAL_HOMOLOG ->  EnvironmentEnum.INTERNAL_HOMOLOG
    DataContainerEnvironmentEnum.STAGING ->  EnvironmentEnum.STAGING
}
