/*
 * Converts an activated Merchant into the data container's MerchantCommand and stores it through
 * the merchant API, tracing entry and exit.
 */
package app.merchant

import br.com.calnolio.selvetix.datacontainer.api.ApiProvider
import br.com.calnolio.selvetix.datacontainer.api.merchant.MerchantApi
import br.com.calnolio.selvetix.datacontainer.api.merchant.MerchantCommand
import br.com.calnolio.sdk.android.activation.domain.model.api.response.Merchant
import br.com.calnolio.sdk.android.activation.domain.model.api.response.TaxIdentificationType
import org.slf4j.LoggerFactory

internal class ActivatedMerchantRepository(private val dataContainerApiProvider: ApiProvider) {
  /**
   * The API is fetched from the provider on first use, not at construction; Kotlin's default lazy
   * is synchronized, so concurrent first saves share one instance.
   */
  private val api: MerchantApi by lazy { dataContainerApiProvider.merchantApi }

  fun save(merchant: Merchant) {
    logger.trace("save(merchant = {}})", merchant)

    // Arguments before cardBrands are positional, so their order must match MerchantCommand's
    // constructor; merchant.name is passed twice.
    api.saveMerchant(
      MerchantCommand(
        // The data container keys merchants by stone code (the merchant id); the terminal id is the SAK.
        merchant.merchantId,
        merchant.terminalId,
        merchant.name,
        merchant.affiliationKey,
        merchant.mcc,
        when (merchant.taxIdentification.type) {
          // The when is an expression over both tax types, so a new domain type stops compilation
          // until it is mapped here.
          TaxIdentificationType.CPF -> br.com.calnolio.selvetix.datacontainer.api.merchant.TaxIdentificationType.CPF
          TaxIdentificationType.CNPJ -> br.com.calnolio.selvetix.datacontainer.api.merchant.TaxIdentificationType.CNPJ
        },
        merchant.taxIdentification.number,
        "986",
        "",
        merchant.contact?.email ?: "",
        merchant.name,
        merchant.addressInfo.let {
          // let runs even when addressInfo is null; every field then becomes an empty string
          // rather than the address being left out.
          br.com.calnolio.selvetix.datacontainer.api.merchant.Address(
            street = it?.street ?: "",
            number = it?.number ?: "",
            complement = it?.complement ?: "",
            neighborhood = it?.neighborhood ?: "",
            zipCode = it?.zipCode ?: "",
            city = it?.city ?: "",
            state = it?.state ?: ""
          )
        },
        cardBrands = merchant.availableBrands.map {
            // Brands map one to one, keeping list order.
            br.com.calnolio.selvetix.datacontainer.api.merchant.CardBrand(
                it.id,
                it.description,
                it.type
            )
        },
        legalName = merchant.legalName
      )
    )

    logger.trace("save")
  }

  companion object {
    private val logger = LoggerFactory.getLogger("MerchantRepository")
  }
}
