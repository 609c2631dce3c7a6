/*
 * Exposes BatteryInfo unchanged: the constructor only passes its properties to the superclass.
 */
package br.com.calnolio.selvetix.hal.serial.battery

import br.com.calnolio.selvetix.hal.api.settings.BatteryInfo

class SerialBattery(properties: Map<String, Any>) : BatteryInfo(properties)
