// Stand-in for the terminal SDK's contracts rede.smartrede.commons.contract.ITerminalFunctions,
// IConnectorPrinter, IConnectorSystem and IConnectorMifare, with the members their implementers and
// callers use.
package rede.smartrede.commons.contract

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import rede.smartrede.commons.callback.ICameraCallback
import rede.smartrede.commons.callback.IMerchantDataCallback
import rede.smartrede.commons.mifare.MifareKeyType
import rede.smartrede.commons.mifare.MifareResult

interface ITerminalFunctions {
    val connectorPrinter: IConnectorPrinter
    fun getSimCardSerialNumber(): String
    fun getIMEI(): String
    fun getSerialNumber(): String
    fun openCamera(appCompatActivity: AppCompatActivity, cameraCallback: ICameraCallback)
    fun getConnectorMifare(): IConnectorMifare
    fun startBroadCastService(context: Context, callback: IMerchantDataCallback)
}

interface IConnectorPrinter {
    /** Prints the text; throws when the printer can't. */
    fun printText(text: String)
}

interface IConnectorSystem {
    val simCardSerialNumber: String
    val iMEI: String
    val serialNumber: String
    fun openCamera(appCompatActivity: AppCompatActivity, cameraCallback: ICameraCallback)
}

interface IConnectorMifare {
    fun detectCards(callback: (MifareResult) -> Unit)
    fun cancelDetection()
    fun activateCard(callback: (MifareResult) -> Unit)
    fun authenticateSector(type: MifareKeyType, data: ByteArray, sector: Byte, callback: (MifareResult) -> Unit)
    fun readBlock(sector: Byte, block: Byte, callback: (MifareResult) -> Unit)
    fun writeBlock(sector: Byte, block: Byte, data: ByteArray, callback: (MifareResult) -> Unit)
    fun backupBlock(sector: Byte, sourceBlock: Byte, destinationBlock: Byte, callback: (MifareResult) -> Unit)
    fun restoreBlock(sector: Byte, sourceBlock: Byte, destinationBlock: Byte, callback: (MifareResult) -> Unit)
    fun incrementValue(sector: Byte, block: Byte, value: Byte, callback: (MifareResult) -> Unit)
    fun decrementValue(sector: Byte, block: Byte, value: Byte, callback: (MifareResult) -> Unit)
    fun powerOff(callback: (MifareResult) -> Unit)
}
