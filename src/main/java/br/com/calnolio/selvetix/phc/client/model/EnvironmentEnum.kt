package br.com.calnolio.selvetix.phc.client.model

/**
 * Environment whose hosts the PHC client hands out (see DefaultHost); the data container's
 * environment maps one to one onto it.
 */
enum class EnvironmentEnum(val description: String) {
    PRODUCTION("production"),
    SANDBOX("sandbox"),
    CERTIFICATION("certification"),
    STAGING("staging"),
    INTERNAL_HOMOLOG("internal homolog")
}
