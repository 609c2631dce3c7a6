/*
 * Carries out the connection steps to a Bluetooth pinpad and records what it learns on the shared
 * PinpadObject. createConnection opens an RFCOMM socket to the stored MAC address.
 * getInputAndOutputStreams stores the socket streams and builds the CommandController that every
 * later command step uses. The remaining steps check compatibility, read device info, set print
 * support from the model and pick an acquirer key index. Some of these only log their failures,
 * while others throw.
 */
package stone.connections.bluetooth

import android.bluetooth.BluetoothAdapter
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.UUID
import stone.application.enums.Acquirer
import stone.controllers.CommandController
import stone.exception.IncompatibleDeviceException
import stone.exception.PinpadWithoutKeyException
import stone.providers.commands.gdu.GduResponseCommand
import stone.utils.DateUtils
import stone.utils.LogUtils
import stone.utils.PinpadObject

class BluetoothConnectionUseCase(
  val pinpadObject: PinpadObject
) {

  /**
   * This is set only in getInputAndOutputStreams. A command step called before it throws
   * UninitializedPropertyAccessException, which validateDeviceCompatibility turns into
   * IncompatibleDeviceException and setupPinPadInfo only logs.
   */
  private lateinit var commandController: CommandController

  private fun callGduCommand(index: Int): GduResponseCommand {
    return commandController.sendGduCommand(index, 3)
  }

  /**
   * This is an exact, case-sensitive match against two model names, so any other model string gets
   * no print support.
   */
  private fun checkIfModelSupportsPrinting(model: String): Boolean {
    return arrayOf(
      "D210",
      "iWL250"
    ).contains(model)
  }

  fun checkIfPinpadSupportsPrinting() {
    try {
      LogUtils.logd(TAG, "> Step 6. [REQUEST] check if device support print")

      // This relies on setupPinPadInfo having stored the model as the simple name. If it throws,
      // the error is only logged and print support is left unchanged.
      val model = pinpadObject.getSimpleName()
      pinpadObject.setPrintSupport(checkIfModelSupportsPrinting(model))

      LogUtils.logd(TAG, "> Step 6. [RESULT] Support print? ${pinpadObject.isPrintSupport()}")
    } catch (e: Exception) {
      LogUtils.loge(TAG, e.message, e)
    }
  }

  @Throws(
    IOException::class
  )
  fun createConnection() {
    LogUtils.logd(TAG, "> Start method doInBackground()")

    LogUtils.logd(TAG, "> Step 1. Creating connection ")
    val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

    val remoteDevice =
      bluetoothAdapter.getRemoteDevice(pinpadObject.getMacAddress())
    // Serial Port Profile (SPP) service UUID
    pinpadObject.setBluetoothSocket(
      remoteDevice.createRfcommSocketToServiceRecord(
        UUID.fromString(
          "00001101-0000-1000-8000-00805f9b34fb"
        )
      )
    )

    LogUtils.logd(TAG, "> Step 2. [REQUEST] Creating RFCOMM socket")
    // connect blocks until the link is made and throws IOException on failure, which passes to the
    // caller of createConnection.
    pinpadObject.getBluetoothSocket().connect()
    LogUtils.logd(TAG, "> Step 2. [RESULT] Devices connected")
  }

  @Throws(
    IOException::class
  )
  fun getInputAndOutputStreams() {
    LogUtils.logd(TAG, "> Step 3. [REQUEST] Get input and output streams")
    pinpadObject.setInputStream(pinpadObject.getBluetoothSocket().getInputStream())
    pinpadObject.setOutPutStream(pinpadObject.getBluetoothSocket().getOutputStream())

    pinpadObject.setInputStreamReader(
      InputStreamReader(
        pinpadObject.getInputStream()
      )
    )
    pinpadObject.setBufferedReader(BufferedReader((pinpadObject.getInputStreamReader())))

    // It is created only after the streams are stored on pinpadObject, which it receives.
    commandController =
      CommandController(
        pinpadObject
      )
    LogUtils.logd(TAG, "> Step 3. [RESULT] Get input and output streams")
  }

  fun setupPinPadInfo() {
    try {
      LogUtils.logd(TAG, "> Step 5. [REQUEST] Use ginCommand to parse pinpad informations")
      val connectionDate = DateUtils().nowToString()
      pinpadObject.setLastConnectionAt(connectionDate)

      commandController.setCommandReaderTimeout(SECOND)
      val ginData = commandController.sendGinCommand()

      ginData.toString()
      // The name joins model and serial with a hyphen, so model "M1" and serial "123" give
      // "M1-123".
      pinpadObject.setName(
        String.format(
          "%s-%s",
          ginData.getModel(),
          ginData.getSerialNumber()
        )
      )
      pinpadObject.setSimpleName(ginData.getModel())
      pinpadObject.setSerialNumber(ginData.getSerialNumber())
      pinpadObject.setApplicationVersion(ginData.getManver())
      pinpadObject.setSpecificationVersion(ginData.getSpecver())
      pinpadObject.setManufacter(ginData.getName())
      pinpadObject.setCtlsSupport(ginData.isCtlsSupported())
      LogUtils.logd(TAG, "> Step 5 [RESULT] informations from GinCommand has been parsed")
    } catch (e: Exception) {
      LogUtils.loge(TAG, e.message, e)
    }
  }

  fun validateDeviceCompatibility() {
    try {
      LogUtils.logd(
        TAG,
        "> Step 4. [REQUEST] Try send OPN command, it verifies that it is a compatible device"
      )
      commandController.setCommandReaderTimeout(SECOND)
      val opnResponse = commandController.sendOpnCommand()
      // CLO is sent only after a successful OPN. A failed OPN response still passes this step, and
      // only an exception marks the device incompatible.
      if (opnResponse.sucessInRequest())
        commandController.sendCloCommand()
      LogUtils.logd(TAG, "> Step 4. [RESULT] OPN command response OK, it's a compatible device")
    } catch (e: Exception) {
      LogUtils.loge(TAG, e.message, e)
      throw IncompatibleDeviceException()
    }
  }

  @Throws(
    PinpadWithoutKeyException::class
  )
  fun validatePinPadKey() {
    LogUtils.logd(TAG, "Step 7. [REQUEST] check if pinpad has index")

    // The first acquirer is stored up front. If its GDU index returns no KSN, the fallback
    // acquirer's index is tried and stored only when it returns one; otherwise the pinpad is
    // rejected with PinpadWithoutKeyException.
    var chosenAcquirer = Acquirer.STONE
    pinpadObject.setPinpadAcquirer(chosenAcquirer);
    var gduResponseCommand =
      callGduCommand(
        chosenAcquirer.getAcqidx().toInt()
      )
    if (gduResponseCommand.getKsn() == null) {
      chosenAcquirer = Acquirer.ELAVON;
      gduResponseCommand =
        callGduCommand(
          chosenAcquirer.getAcqidx().toInt()
        )

      if (gduResponseCommand.getKsn() == null) {
        throw PinpadWithoutKeyException("This device doesn't have acquirer index of Stone or Elavon.")
      } else {
        pinpadObject.setPinpadAcquirer(chosenAcquirer);
      }
    }

    LogUtils.logdInternal(TAG, String.format("KSN - %s", gduResponseCommand.getKsn()))
    LogUtils.logd(
      TAG,
      String.format("Step 7. [RESULT] pinpad has %s index", chosenAcquirer.getAcqidx())
    )
  }

  companion object {
    private const val SECOND = 1000
    private const val TAG = "BluetoothConnectionUseCase"
  }
}
