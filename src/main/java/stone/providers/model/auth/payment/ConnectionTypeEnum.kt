/*
 * Names connection kinds, and isMobile holds only for the three mobile ones.
 */
package stone.providers.model.auth.payment

import com.google.gson.annotations.SerializedName

enum class ConnectionTypeEnum {
    /**
     * Gson writes and reads these three as GPRS, 3G and 4G.
     */
    WIFI, @SerializedName("GPRS") MOBILE_GPRS, @SerializedName("3G") MOBILE_3G, @SerializedName("4G") MOBILE_4G, LAN, NONE;

    fun isMobile(): Boolean {
        return this == MOBILE_GPRS || this == MOBILE_3G || this == MOBILE_4G
    }
}
