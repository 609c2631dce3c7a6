/*
 * Loads a fixed DUKPT initial key and key serial number into a pinpad taken from the device
 * helper, and reports whether key slot 0 already holds a key so that loading can be skipped.
 */
package br.com.calnolio.selvetix.hal.landi.bc

import android.os.RemoteException
import device.bridge.DeviceHelper
import pinpad.RemotePinpad
import br.com.calnolio.selvetix.hal.serial.bc.utils.byteArrayOfInts

class DebugKeyInjector(
    deviceHelper: DeviceHelper,
    // 1 = KeySystem.KS_DUKPT
    private val upinpad: RemotePinpad = deviceHelper.getPinpad(0, 0, 1),
) {
    /**
     * Resets the pinpad before loading the master key and then the serial number. close runs in
     * finally, so the pinpad is released even when a step throws; a RemoteException still reaches
     * the caller.
     */
    @Throws(RemoteException::class)
    fun injectKey() {
        try {
            upinpad.run {
                initialize()
                cancel()
                reset()
                isReady
                loadMasterKey(STONE_DEBUG_IPEK)
                isBusy
                loadKey(STONE_DEBUG_KSN)
            }
        } finally {
            upinpad.close()
        }
    }

    @Throws(RemoteException::class)
    fun needsKeyInjection(): Boolean {
        return !upinpad.isKeyPresent(STONE_DEBUG_KEY_INDEX)
    }

    companion object {
        const val STONE_DEBUG_KEY_INDEX = 0

        // Initial DUKPT key and key serial number loaded on debug terminals.
        val STONE_DEBUG_IPEK = byteArrayOfInts(0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00)

        val STONE_DEBUG_KSN = byteArrayOfInts(0x20, 0x14, 0x11, 0x25, 0xFF, 0x99, 0x99, 0x00,
            0x00, 0x00)
    }

}
