/*
 * Maps instalment types both ways between the SDK and data-container enums, and from a stored name
 * string; the enum mappings are exhaustive, so a new constant in either enum must be added here.
 */
package stone.utils.datacontainermapper

import br.com.calnolio.selvetix.datacontainer.api.transaction.InstalmentType
import stone.application.xml.enums.InstalmentTypeEnum

fun InstalmentTypeEnum.toDataContainerInstalmentType(): InstalmentType = when (this) {
    InstalmentTypeEnum.None -> InstalmentType.NONE
    InstalmentTypeEnum.Issuer -> InstalmentType.ISSUER
    InstalmentTypeEnum.Merchant -> InstalmentType.MERCHANT
}

fun InstalmentType.toSdkInstalmentType(): InstalmentTypeEnum = when (this) {
    InstalmentType.NONE -> InstalmentTypeEnum.None
    InstalmentType.MERCHANT -> InstalmentTypeEnum.Merchant
    InstalmentType.ISSUER -> InstalmentTypeEnum.Issuer
}

/**
 * Any name other than the exact MERCHANT or ISSUER constant name, lower-case or empty included,
 * yields None instead of failing.
 */
fun String.toSdkInstalmentType(): InstalmentTypeEnum = when (this) {
    InstalmentType.MERCHANT.name -> InstalmentTypeEnum.Merchant
    InstalmentType.ISSUER.name -> InstalmentTypeEnum.Issuer
    else -> InstalmentTypeEnum.None
}
