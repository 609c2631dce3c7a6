package br.com.calnolio.selvetix.pal.hal.adapter.pinpad.processor

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

import br.com.calnolio.selvetix.pal.hal.R

/**
 * Activity that shows the masked PIN entry and closes when requested
 */
class StonePedActivity : Activity() {

    companion object {
        /** Callback updating the displayed number of PIN digits */
        var onShowPinEntry: ((Int) -> Unit)? = null

        /** Callback closing this activity */
        var onClosePed: (() -> Unit)? = null

        /** Mask char used in passcode inputs */
        const val MASK_CHAR = '*'

        /** Text shown when no PIN digit is entered */
        const val EMPTY = ""
    }

    private val closePed: () -> Unit = { this.runOnUiThread { finishAndRemoveTask() } }

    public override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.nokeyboard)
        super.onCreate(savedInstanceState)
    }

    public override fun onPause() {
        // Cleared on pause so digit updates stop reaching a hidden screen. onClosePed stays set so
        // the activity can still be closed.
        onShowPinEntry = null
        super.onPause()
        overridePendingTransition(0, 0)
    }

    public override fun onResume() {
        val inputTextView: TextView? = findViewById(R.id.input)
        onShowPinEntry = { notEmptyPinLength: Int ->
            this.runOnUiThread {
                val keys: CharSequence = when {
                    // For example, 3 yields "***". Zero or a negative length shows nothing.
                    notEmptyPinLength > 0 -> EMPTY.padStart(notEmptyPinLength, MASK_CHAR)
                    else -> EMPTY
                }
                inputTextView?.text = keys
            }
        }
        onClosePed = closePed
        super.onResume()
    }

    public override fun onDestroy() {
        // A PIN screen resumed since then keeps its own callback.
        if (onClosePed === closePed) onClosePed = null
        super.onDestroy()
    }
}
