/*
 * The two key types for NFC card authentication.
 */
package br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.parameters

enum class NFCCardKeyType {
    TYPE_A,

    TYPE_B,
}
