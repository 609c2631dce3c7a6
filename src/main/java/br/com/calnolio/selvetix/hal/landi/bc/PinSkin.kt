/*
 * Gathers optional settings for the PIN entry screen in nullable properties and sends them to
 * another component as one broadcast. A caller sets whichever properties it needs and then calls
 * submit. Submit copies only the non-null properties into the Intent, under the keys held in the
 * companion object. The action and key names are mutable vars, so changing one affects every later
 * broadcast from any instance.
 */
package br.com.calnolio.selvetix.hal.landi.bc

import android.content.Context
import android.content.Intent

class PinSkin (val context: Context){

    companion object{
        // action
        var SET_SKIN_ACTION="com.landicorp.pinpad.pinentry.server.SET_SKIN"
        // extras
        var PIN_HEIGHT="skb_height"
        var PIN_WIDTH="skb_width"
        var DIM_AMOUNT="dim_amount"
        var SKIN_NAME="skin_name"
        var GRAVITY="gravity"
        var SHOW_INPUT="show_input"
        var HANDLE_BACK_KEY="handle_back_key"
        var DISORDER="disorder"
    }

    var skinName: String? = null
    var pinGravity: Int? = null
    var pinWidth: Int? = null
    var pinHeight: Int? = null
    var dimAmount: Int? = null
    var isInputShown: Boolean? = null
    var isBackKeyHandled: Boolean? = null
    var isDisordered:Boolean? = null

     /**
      * Builds a new Intent on each call from the current property values. A property set back to
      * null is left out of the next broadcast, and the receiver gets no key for it.
      */
     fun submit() {
        val intent = Intent(SET_SKIN_ACTION)

//        skin Name
        if (skinName != null) {
            intent.putExtra(SKIN_NAME, skinName)
        }
//        skin Gravity
        pinGravity?.let {
            intent.putExtra(GRAVITY, it)
        }
//        skin Width
        pinWidth?.let {
            intent.putExtra(PIN_WIDTH, it)
        }

//        skin Height
        pinHeight?.let {
            intent.putExtra(PIN_HEIGHT, it)
        }

//        skin dimAmount
        dimAmount?.let {
            intent.putExtra(DIM_AMOUNT, it)
        }

//        skin isInputShown
        isInputShown?.let {
            intent.putExtra(SHOW_INPUT, it)
        }

//        skin isBackKeyHandled
        isBackKeyHandled?.let {
            intent.putExtra(HANDLE_BACK_KEY, it)
        }
//        skin isDisordered
        isDisordered?.let {
            intent.putExtra(DISORDER, it)
        }
        context.sendBroadcast(intent)
    }
}
