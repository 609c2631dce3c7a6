/*
 * Seven frequency levels, each tagged with a byte id from 0 to 6.
 */
package br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.parameters

enum class Frequency(val id: Byte) {

    FREQUENCY_LEVEL_0(id = 0),
    FREQUENCY_LEVEL_1(id = 1),
    FREQUENCY_LEVEL_2(id = 2),
    FREQUENCY_LEVEL_3(id = 3),
    FREQUENCY_LEVEL_4(id = 4),
    FREQUENCY_LEVEL_5(id = 5),
    FREQUENCY_LEVEL_6(id = 6);


    companion object {
        fun getByIdOrNull(id: Byte): Frequency? {
            // Linear scan over values(); any id outside 0..6, such as 7, yields null.
            return values().firstOrNull { it.id == id }
        }
    }
}
