package br.com.calnolio.payment.domain.interfaces.device

import br.com.calnolio.payment.domain.interfaces.PaymentApi
import br.com.calnolio.selvetix.hal.api.mifare.Mifare

/** Hands out the device APIs of one terminal; each read builds the API from the device layer. */
interface DeviceDependencyProvider {
    val paymentApi: PaymentApi
    val printerApi: PrinterApi
    val installerApi: InstallerApi
    val settingsApi: SettingsApi
    val networkApi: NetworkApi
    val mifare: Mifare?
}
