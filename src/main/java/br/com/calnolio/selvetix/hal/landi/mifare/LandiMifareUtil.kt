/*
 * Maps reader status codes to Mifare codes, and every unlisted value, null included, becomes -69.
 */
package br.com.calnolio.selvetix.hal.landi.mifare

fun rfStatusToMifareCode(result: Int?): Int = when (result) {
	0 -> 0
	167 -> -60
	164 -> -67
	139 -> -71
	162 -> -72
	2, 165 -> -68
	else -> -69
}
