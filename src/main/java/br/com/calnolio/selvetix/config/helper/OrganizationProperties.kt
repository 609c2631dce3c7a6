/*
 * Exposes organization details and configuration enums, each read as a named string resource
 * through the inherited external-first lookup.
 */
package br.com.calnolio.selvetix.config.helper

import android.content.Context

class OrganizationProperties(context: Context) : SelveTixProperties(context) {

    fun getOrgId() = getStringResource("organization")
    fun getOrgName() = getStringResource("organization_name")
    fun getPhoneNumber() = getStringResource("organization_phone_number")

    /**
     * valueOf needs the exact constant name and throws IllegalArgumentException otherwise.
     */
    fun getAuth() = AuthConfigEnum.valueOf(getStringResource("auth_config"))
    fun getActivation() = ActivationConfigEnum.valueOf(getStringResource("activation_config"))
    fun getThemeConfig() = ThemeConfigEnum.valueOf(getStringResource("theme_config"))

}
