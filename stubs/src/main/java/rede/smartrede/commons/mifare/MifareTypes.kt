// Stand-in for the terminal SDK's Mifare types rede.smartrede.commons.mifare.MifareCardInfo,
// MifareKeyType and MifareResult.
package rede.smartrede.commons.mifare

data class MifareCardInfo(
    val category: Int,
    val cardType: Int,
    val cardChannel: Int,
    val serialNum: String,
    val attribute: String
) {
    companion object {
        fun fromCardReaderInfo(
            category: Int = 0,
            cardType: Int = 0,
            cardChannel: Int = 0,
            serialNum: String? = null,
            attribute: String? = null
        ) = MifareCardInfo(category, cardType, cardChannel, serialNum ?: "", attribute ?: "")
    }
}

enum class MifareKeyType { KEY_A, KEY_B }

sealed class MifareResult {
    /** [data]: the card info for a detection, the block's bytes for a read, else null. */
    data class Success(val data: Any? = null) : MifareResult()

    /** [errorCode]: the reader's non-zero status. */
    data class Error(val errorCode: Int) : MifareResult()
}
