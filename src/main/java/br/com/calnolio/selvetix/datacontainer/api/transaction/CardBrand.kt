/*
 * Maps numeric card brand ids to upper-case brand names, with 0 mapped to OUTROS. Ids outside 0 to
 * 22 have no entry, so a lookup for them returns null.
 */
package br.com.calnolio.selvetix.datacontainer.api.transaction

val cardBrandMap: Map<Int, String> = mapOf(
    0 to "OUTROS",
    1 to "MASTERCARD",
    2 to "VISA",
    3 to "TICKET",
    4 to "VR",
    5 to "ELO",
    6 to "ALELO",
    7 to "SODEXO",
    8 to "HIPERCARD",
    9 to "HIPER",
    10 to "COOPER",
    11 to "SENFF",
    12 to "AMEX",
    13 to "GREENCARD",
    14 to "VEROCARD",
    15 to "VALECARD",
    16 to "VERDECARD",
    17 to "CABAL",
    18 to "UP",
    19 to "SOROCRED",
    20 to "BANESCARD",
    21 to "DINERS",
    22 to "EN_ROUTE"
)
