/*
 * Three issuer nationality states: unavailable, national or international.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper

enum class CardIssuerNationality {
    UNAVAILABLE,
    NATIONAL,
    INTERNATIONAL;
}
