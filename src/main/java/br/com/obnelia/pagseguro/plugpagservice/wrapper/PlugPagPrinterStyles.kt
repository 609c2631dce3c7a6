package br.com.obnelia.pagseguro.plugpagservice.wrapper

import java.io.Serializable

/**
 * Colours (as RGB ints) of the service's screens.
 */
data class PlugPagStyleData(
    val headTextColor: Int? = null,
    val headBackgroundColor: Int? = null,
    val contentTextColor: Int? = null,
    val contentTextValue1Color: Int? = null,
    val contentTextValue2Color: Int? = null,
    val positiveButtonTextColor: Int? = null,
    val positiveButtonBackground: Int? = null,
    val negativeButtonTextColor: Int? = null,
    val negativeButtonBackground: Int? = null,
    val genericButtonBackground: Int? = null,
    val genericButtonTextColor: Int? = null,
    val genericSmsEditTextBackground: Int? = null,
    val genericSmsEditTextTextColor: Int? = null,
    val lineColor: Int? = null
) : Serializable

/**
 * Look of the popup that offers the customer's receipt after a payment.
 */
data class PlugPagCustomPrinterLayout(
    val title: String? = null,
    val titleColor: String? = null,
    val confirmTextColor: String? = null,
    val cancelTextColor: String? = null,
    val windowBackgroundColor: String? = null,
    val buttonBackgroundColor: String? = null,
    val buttonBackgroundColorDisabled: String? = null,
    val sendSMSTextColor: String? = null,
    val maxTimeShowPopup: Int = 0
) : Serializable
