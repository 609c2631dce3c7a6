/*
 * Adapts the app.pinpad library types to the hal.api.bc pinpad API. Command results are copied
 * field by field into PinpadResult, and PinpadCallbacks are wrapped so that library events reach
 * them with null strings replaced by empty ones. Menu labels and menu selections are converted
 * too, so a choice made through PinpadCallbacks goes back to the library's MenuOption.
 */
package br.com.calnolio.selvetix.hal.landi.bc

import br.com.calnolio.selvetix.hal.api.bc.PinpadCallbacks
import br.com.calnolio.selvetix.hal.api.bc.PinpadResult
import br.com.calnolio.selvetix.hal.api.bc.PinpadResultCallback
import app.pinpad.CommandResult
import app.pinpad.MenuOption
import app.pinpad.PinpadCallback
import app.pinpad.ResultListener

internal fun CommandResult.toPinpadResult() = PinpadResult(command, output, resultCode)

internal fun PinpadCallbacks.toIngenicoCallbacks(): PinpadCallback =
    object : PinpadCallback {
        override fun onShowMessage(message: Int, param: String?): Int = onEvent(message, param ?: "")

        override fun onShowPinEntry(title: String?, amount: Long, digits: Int): Int =
            this@toIngenicoCallbacks.onShowPinEntry(title ?: "", amount, digits)

        override fun onAbort() = this@toIngenicoCallbacks.onAbort()

        override fun onShowMenu(
            title: Int,
            param: String?,
            items: Array<String>,
            result: MenuOption,
        ) = this@toIngenicoCallbacks.onShowMenu(title, param ?: "", items.toMenuItem(), result.toMenuResult())
    }

/**
 * Each menu label becomes a MenuItem with an empty second value, and the array keeps its order and
 * size.
 */
private fun Array<String>.toMenuItem() = map { PinpadCallbacks.MenuItem(it, "") }.toTypedArray()

private fun MenuOption.toMenuResult() =
    object : PinpadCallbacks.MenuResult {
        override fun setResult(resultCode: Int, selected: Int) = select(resultCode, selected)
    }

/**
 * preResult defaults to a no-op and receives the same PinpadResult instance that onPinpadResult
 * gets right after it.
 */
fun PinpadResultCallback.toIngenicoPinpadResultCallback(preResult: (PinpadResult) -> Unit = {}): ResultListener =
    ResultListener { outputHandler ->
        val pinpadResult = outputHandler.toPinpadResult()
        try {
            preResult(pinpadResult)
        } catch (e: Exception) {
            // Errors in preResult are ignored so the result is still delivered.
        }
        this@toIngenicoPinpadResultCallback.onPinpadResult(pinpadResult)
    }
