/*
 * Adds or removes an APN and toggles mobile data; removeApn accepts a null name.
 */
package br.com.calnolio.payment.domain.interfaces.device

import br.com.calnolio.payment.domain.datamodel.ApnInfo

interface NetworkApi {
    fun configureApn(apnInfo: ApnInfo): Boolean

    fun enableMobileNetwork(isEnabled: Boolean): Boolean

    fun removeApn(apn: String?): Boolean
}
