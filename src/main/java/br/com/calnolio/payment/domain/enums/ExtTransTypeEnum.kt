package br.com.calnolio.payment.domain.enums

/** A transaction type not chosen yet counts as UNDEFINED. */
fun TransTypeEnum?.orUndefined(): TransTypeEnum = this ?: TransTypeEnum.UNDEFINED
