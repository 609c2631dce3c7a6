package br.com.calnolio.selvetix.hal.api.mifare

/**
 * Which sector key (A or B) authenticates a Mifare sector.
 */
enum class MifareKeyType {
    TypeA,
    TypeB
}
