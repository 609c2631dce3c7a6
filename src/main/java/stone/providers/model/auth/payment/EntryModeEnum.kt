/*
 * Enumerates four entry mode values, from ICC to the combined PICC_MAG.
 */
package stone.providers.model.auth.payment

enum class EntryModeEnum {
    ICC, MAG, PICC, PICC_MAG
}
