/*
 * Maps the numeric cancellation reason codes to enum constants, and XStream reads and writes them
 * through CancellationReasonConverter.
 */
package stone.application.enums

import com.thoughtworks.xstream.annotations.XStreamConverter
import stone.application.xml.converter.CancellationReasonConverter

@XStreamConverter(value = CancellationReasonConverter::class)
enum class CancellationReasonEnum(val code: String) {
    CUSTOMER_CANCELLATION("4000"),
    UNSPECIFIED("4001"),
    SUSPECTED_MALFUNCTION("4002"),
    UNKNOWN("-1");

    companion object {
        @JvmStatic
        fun getByCode(code: String): CancellationReasonEnum {
            // Codes that match no constant, such as "9999", fall to UNKNOWN, so the lookup never
            // throws.
            return when (code) {
                CUSTOMER_CANCELLATION.code -> CUSTOMER_CANCELLATION
                SUSPECTED_MALFUNCTION.code -> SUSPECTED_MALFUNCTION
                UNSPECIFIED.code -> UNSPECIFIED
                else -> UNKNOWN
            }
        }
    }
}
