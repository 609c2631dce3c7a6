/*
 * Mutable holder for six string fields, imsi through cellId, each defaulting to empty.
 */
package stone.providers.model.auth.payment

data class MobileDataInfo(
        var imsi: String = "",
        var apnAddress: String = "",
        var lac: String = "",
        var mnc: String = "",
        var mcc: String = "",
        var cellId: String = ""
)
