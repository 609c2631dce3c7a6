/*
 * Base for device dependency providers that holds a reassignable Context and one
 * TerminalSettingsManager built from the constructor's context; reassigning context later does not
 * rebuild it.
 */
package br.com.calnolio.payment.domain.wrapper

import android.content.Context

import br.com.calnolio.payment.domain.interfaces.device.DeviceDependencyProvider
import br.com.calnolio.selvetix.settings.client.domain.TerminalSettingsManager

abstract class DeviceDependencyWrapper(
    context: Context,
) : DeviceDependencyProvider {
    var context: Context = context
        get() = field
    val terminalSettings = TerminalSettingsManager(context)

}
