package br.com.calnolio.selvetix.config.helper

/**
 * The auth configuration the config app names (string resource read by
 * [OrganizationProperties]); no value is named anywhere in the program, so every name is refused.
 */
enum class AuthConfigEnum
