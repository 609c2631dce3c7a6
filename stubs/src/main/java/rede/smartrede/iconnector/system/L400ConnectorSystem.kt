// Stand-in for the terminal SDK's L400 system connector (not in the files): it reads the device's
// serial number, IMEI and SIM serial from Android, and opens the camera app.
package rede.smartrede.iconnector.system

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.MediaStore
import android.telephony.TelephonyManager
import androidx.appcompat.app.AppCompatActivity
import rede.smartrede.commons.callback.ICameraCallback
import rede.smartrede.commons.contract.IConnectorSystem
import rede.smartrede.commons.exception.EmptyInfoException

@SuppressLint("MissingPermission", "HardwareIds")
class L400ConnectorSystem(private val context: Context) : IConnectorSystem {
    private val telephony get() = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    override val simCardSerialNumber: String
        get() = telephony.simSerialNumber ?: throw EmptyInfoException("SIM card serial number not available")

    override val iMEI: String
        get() = telephony.imei ?: throw EmptyInfoException("IMEI not available")

    override val serialNumber: String
        get() = Build.getSerial().takeUnless { it == Build.UNKNOWN } ?: throw EmptyInfoException("Serial number not available")

    override fun openCamera(appCompatActivity: AppCompatActivity, cameraCallback: ICameraCallback) {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (intent.resolveActivity(appCompatActivity.packageManager) == null) {
            cameraCallback.onCameraError("No camera app")
            return
        }
        appCompatActivity.startActivity(intent)
        cameraCallback.onCameraOpened()
    }
}
