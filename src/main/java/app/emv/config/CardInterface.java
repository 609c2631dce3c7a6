/*
 * Enumerates the three card interfaces MAG, CLESS and CHIP.
 */
package app.emv.config;

public enum CardInterface {
    MAG,
    CLESS,
    CHIP,
}
