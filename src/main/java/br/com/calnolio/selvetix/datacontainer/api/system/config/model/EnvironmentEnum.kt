package br.com.calnolio.selvetix.datacontainer.api.system.config.model

/**
 * Environment the data container is configured for, stored by its name.
 */
enum class EnvironmentEnum {
    PRODUCTION,
    SANDBOX,
    STAGING,
    CERTIFICATION,
    INTERNAL_HOMOLOG
}
