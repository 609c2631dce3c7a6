/*
 * Converts merchant data between the data-container query and command types and the SDK UserModel,
 * filling fields the other side lacks with empty strings, defaults or device values.
 */
package stone.utils.datacontainermapper

import android.os.Build
import br.com.calnolio.selvetix.datacontainer.api.merchant.MerchantCommand
import br.com.calnolio.selvetix.datacontainer.api.merchant.MerchantQuery
import br.com.calnolio.selvetix.datacontainer.api.merchant.TaxIdentificationType
import java.util.regex.Pattern
import stone.user.UserModel

/**
 * Phone fields come from android.os.Build at call time, so they describe the running device.
 */
fun MerchantQuery.toSdkUserModel(): UserModel = UserModel().also {
    it.merchantName = displayName
    it.saleAffiliationKey = sak
    it.affiliationKey = affiliationKey
    it.merchantPassword = "1234"
    it.merchantDocumentNumber = taxIdentificationNumber
    it.stoneCode = stoneCode
    it.currencyCode = currencyCode
    it.merchantAddress = address.toSdkAddress()
    it.userPhone.merchantAndroidVersion = Build.VERSION.RELEASE
    it.userPhone.merchantPhoneFactory = Build.MANUFACTURER
    it.userPhone.merchantPhoneModel = Build.MODEL
}

/**
 * A missing affiliation key becomes an empty string and a missing currency the UserModel default,
 * while merchantName fills the display, short and legal names alike.
 */
fun UserModel.toMerchantCommand(): MerchantCommand = MerchantCommand(
    stoneCode = stoneCode,
    sak = saleAffiliationKey,
    displayName = merchantName,
    affiliationKey = affiliationKey ?: "",
    mcc = "",
    taxIdentificationType = merchantDocumentNumber.toTaxIdentificationType(),
    taxIdentificationNumber = merchantDocumentNumber,
    currencyCode = currencyCode ?: UserModel.CURRENCY_CODE_DEFAULT,
    phoneNumber = "",
    email = "",
    shortName = merchantName,
    address = merchantAddress.toDataContainerAddress(),
    legalName = merchantName
)

fun String.removeNotNumbers() = Pattern.compile("\\D").matcher(this).replaceAll("")

/**
 * Eleven digits after stripping non-digits means CPF, and any other count, zero included, means
 * CNPJ; for example "123.456.789-09" keeps 11 digits and gives CPF.
 */
fun String.toTaxIdentificationType(): TaxIdentificationType =
    if (this.removeNotNumbers().length == 11) TaxIdentificationType.CPF else TaxIdentificationType.CNPJ
