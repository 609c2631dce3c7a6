/*
 * Fills an inflated cancellation receipt layout from either a client or an establishment cancel
 * receipt model. The two public setFields overloads are the entry points. The client overload
 * either builds the DCC layout itself in setFieldsForDcc or takes the shared path. The
 * establishment overload always takes the shared path and then adds the AID, ARQC, PIX QR and
 * organisation id lines. The shared private setFields writes the brand/card line and the prepaid
 * label, then hands the date, value and common fields to PrintCancelAndPaymentViewHelper. Every
 * method writes into views looked up by id inside the given view, so a later write to the same
 * view replaces an earlier one, and the call order decides what is printed.
 */
package br.com.selvetix.receiptgenerator.view.cancel

import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import br.com.selvetix.receiptgenerator.R as AppResources
import br.com.selvetix.receiptgenerator.helper.DateHelper
import br.com.selvetix.receiptgenerator.helper.parseCentsToCurrency
import br.com.selvetix.receiptgenerator.model.cancel.client.CancelClientReceipt
import br.com.selvetix.receiptgenerator.model.cancel.establishment.CancelEstablishmentReceipt
import br.com.selvetix.receiptgenerator.model.common.Card
import br.com.selvetix.receiptgenerator.model.common.Company
import br.com.selvetix.receiptgenerator.model.common.isDccTransaction
import br.com.selvetix.receiptgenerator.model.common.Transaction
import br.com.selvetix.receiptgenerator.view.helper.PrintCancelAndPaymentViewHelper
import br.com.calnolio.selvetix.config.helper.OrganizationProperties
import br.com.calnolio.selvetix.config.helper.SelveTixProperties
import br.com.calnolio.selvetix.receiptmanager.print.model.common.Device

import java.util.Date
import java.util.Locale

/**
 * Holds no mutable state, so one instance can fill any number of receipt views, one after another.
 */
class PrintCancelViewHelper {

    companion object {
        private const val ORG_LOGO_RESOURCE_ID = "ic_receipt_org_logo"
        private const val ORG_STRING_RESOURCE_ID = "receipt_manager_org_id"
    }

    /**
     * Card numbers with at least this many characters are cut to their first four; shorter ones
     * are shown whole.
     */
    private val CARD_NUMBER_MAX: Int = 4

    /**
     * Shared by both public overloads. isCardPrePaid defaults to null, which hides the prepaid
     * label just as false does; the client overload never passes it.
     */
    private fun setFields(
        view: View,
        card: Card,
        company: Company,
        transaction: Transaction,
        device: Device,
        date: Date,
        typeRoute: String,
        isCardPrePaid: Boolean? = null
    ) {
        // Used only to uppercase the type name in the prepaid label; every other uppercase call in
        // this class uses the device default locale.
        val locale = Locale("pt", "BR")
        // The match ignores case, so "pix" or "Pix" also take this branch. The card number is then
        // ignored, and the prepaid label's visibility is left as the layout had it.
        if (transaction.typeName.uppercase(Locale.getDefault()) == "PIX") {
            view.findViewById<TextView>(
                AppResources.id.brandCardAndDigitCardTextView
            ).text = view.context.getString(
                AppResources.string.receipt_manager_brand,
                transaction.typeName.uppercase(Locale.getDefault())
            )
        } else {
            val cardNumber = card.number
            // With a limit of 4, "****1234" becomes "****" and "12" stays "12". Only the leading
            // characters are kept, so the check below can tell when the stored number is masked.
            val numberCard = if (cardNumber.length >= CARD_NUMBER_MAX) {
                cardNumber.take(4)
            } else {
                cardNumber
            }
            // Comparing with true makes null behave like false.
            if (isCardPrePaid == true) {
                view.findViewById<TextView>(AppResources.id.isCardPrePaidTextView)
                    .apply {
                        text = view.context.getString(
                            AppResources.string.receipt_pre_paid, transaction.typeName.uppercase(
                                locale
                            )
                        )
                    }
                view.findViewById<TextView>(AppResources.id.isCardPrePaidTextView)
                    .visibility = View.VISIBLE
            } else {
                view.findViewById<TextView>(AppResources.id.isCardPrePaidTextView)
                    .visibility = View.GONE
            }

            // Masked card numbers show only the brand
            if (numberCard.take(4) == "****") {
                view.findViewById<TextView>(AppResources.id.brandCardAndDigitCardTextView)
                    .apply {
                        text = view.context.getString(
                            AppResources.string.receipt_manager_brand,
                            card.brand
                        )
                    }
            } else {
                // Unmasked numbers print the brand followed by the four characters kept above.
                view.findViewById<TextView>(AppResources.id.brandCardAndDigitCardTextView)
                    .apply {
                        text = view.context.getString(
                            AppResources.string.receipt_manager_brand_and_card_number,
                            card.brand,
                            numberCard
                        )
                    }
            }
        }

        // Runs after the brand line is written. It passes a pattern of day/month/year, a bullet,
        // then 24-hour time, plus the cancel-specific date and value strings.
        PrintCancelAndPaymentViewHelper.setFields(
            view,
            card,
            company,
            transaction,
            device,
            date,
            "dd/MM/yyyy \u2022 HH:mm",
            AppResources.string.receipt_manager_date_and_time_canceled,
            AppResources.string.receipt_manager_value_money,
            typeRoute
        )
    }

    /**
     * Builds the whole DCC receipt here, with English labels, instead of using the shared helper.
     * When dccInformation is null, the currency, rate, markup and converted amount are all null
     * and appear as the text "null" in the formatted strings.
     */
    private fun setFieldsForDcc(view: View, cancelClientReceipt: CancelClientReceipt) {
        val context = view.context
        val transaction = cancelClientReceipt.transaction
        // The amount is stored in cents; this formatted value is only printed on the original sale
        // amount line below.
        val totalAmount = transaction.totalAmount.parseCentsToCurrency()
        val currencyCode = cancelClientReceipt.dccInformation?.currencyCode
        val exchangeRate = cancelClientReceipt.dccInformation?.exchangeRateFormatted()
        val markUp = cancelClientReceipt.dccInformation?.markupFormatted()
        val finalAmount = cancelClientReceipt.dccInformation?.convertedAmountFormatted()

        view.findViewById<ConstraintLayout>(AppResources.id.dccInformationContainer).visibility =
            View.VISIBLE

        // The receipt's bitmap is set first. updateOrgFields, called right after, replaces it with
        // the configured drawable whenever the organisation config is found.
        if (cancelClientReceipt.logo != null) {
            val orgImage = view.findViewById<ImageView>(AppResources.id.orgLogoImageView)
            orgImage.setImageBitmap(cancelClientReceipt.logo)
        }

        updateOrgFields(view)

        view.findViewById<TextView>(AppResources.id.typeOperationTextView).apply {
            text = context.getString(AppResources.string.receipt_manager_cancel_title_english)
        }

        view.findViewById<TextView>(AppResources.id.typeRouteTextView).apply {
            text = context.getString(AppResources.string.receipt_manager_route_client)
        }

        // With no address, the address view keeps whatever text the layout already had.
        cancelClientReceipt.company.address?.let {
            view.findViewById<TextView>(AppResources.id.addressTextView).apply {
                text = context.getString(
                    AppResources.string.receipt_manager_payment_address,
                    it.city,
                    it.state
                )
            }
        }

        view.findViewById<TextView>(AppResources.id.companyNameTextView).apply {
            text = cancelClientReceipt.company.name
        }

        view.findViewById<TextView>(AppResources.id.companyTaxIdTextView).apply {
            text = context.getString(
                cancelClientReceipt.company.stringResourceToTaxIdentificationNumber,
                cancelClientReceipt.company.taxIdentificationNumber
            )
        }

        view.findViewById<View>(AppResources.id.dividerCardHolderNameTextView).visibility =
            View.VISIBLE

        // Both spellings, with and without the accent, are mapped to "Credit". Example: "Crédito à
        // vista" uppercases to "CRÉDITO À VISTA", contains "CRÉDITO" and prints "Credit". Any
        // other name is printed uppercased as is.
        val creditString = listOf("CREDITO", "CRÉDITO")
        val transactionTypeName = transaction.typeName.uppercase(Locale.getDefault()).let {
            val containsCreditString = creditString.any { credit -> it.contains(credit) }
            if (containsCreditString) "Credit" else it
        }
        view.findViewById<TextView>(AppResources.id.transactionTypeName).apply {
            text = context.getString(
                AppResources.string.receipt_manager_transaction_type_name,
                transactionTypeName
            )
        }

        view.findViewById<TextView>(AppResources.id.valueTextView).apply {
            // Zero or negative totals leave the value blank; otherwise the converted amount is
            // shown with the DCC currency code.
            text = if (transaction.totalAmount > 0) {
                context.getString(
                    AppResources.string.receipt_manager_currency_code_and_value_money,
                    currencyCode,
                    finalAmount
                )
            } else ""
        }

        // With this numeric pattern the first character is a digit, so the titlecase step leaves
        // it unchanged.
        val dateFormated = DateHelper.formatDateToString(cancelClientReceipt.date, "dd/MM/yyyy \u2022 HH:mm")
            .replaceFirstChar {
                if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
            }
        val date =
            context.getString(
                AppResources.string.receipt_manager_date_and_time_canceled_english,
                dateFormated
            )

        view.findViewById<TextView>(AppResources.id.dateAndHourTextView).apply {
            text = date
        }

        view.findViewById<View>(AppResources.id.dividerValueTextView).visibility = View.VISIBLE
        view.findViewById<TextView>(AppResources.id.transactionDccCurrency).apply {
            text = currencyCode
        }

        // Relates the transaction's own currency to the DCC currency through the formatted
        // exchange rate.
        view.findViewById<TextView>(AppResources.id.transactionDccExchangeRate).apply {
            text = context.getString(
                AppResources.string.receipt_manager_transaction_exchange_rate,
                transaction.currencyCode,
                exchangeRate,
                currencyCode
            )
        }

        view.findViewById<TextView>(AppResources.id.transactionDccMarkUp).apply {
            text = context.getString(AppResources.string.receipt_manager_transaction_mark_up, markUp)
        }

        // Shows the original sale in the transaction's own currency, next to the converted value
        // shown above.
        view.findViewById<TextView>(AppResources.id.transactionDccSaleAmount).apply {
            text = context.getString(
                AppResources.string.receipt_manager_currency_code_and_value_money,
                transaction.currencyCode,
                totalAmount
            )
        }

        // Same trimming and masking rule as the shared setFields, repeated here because the DCC
        // path does not call it.
        val cardNumber = cancelClientReceipt.card.number
        val numberCard = if (cardNumber.length >= 4) {
            cardNumber.take(4)
        } else {
            cardNumber
        }

        if (numberCard.take(4) == "****") {
            view.findViewById<TextView>(AppResources.id.brandCardAndDigitCardTextView).apply {
                text = context.getString(
                    AppResources.string.receipt_manager_brand,
                    cancelClientReceipt.card.brand
                )
            }
        } else {
            view.findViewById<TextView>(AppResources.id.brandCardAndDigitCardTextView).apply {
                text = context.getString(
                    AppResources.string.receipt_manager_brand_and_card_number,
                    cancelClientReceipt.card.brand,
                    numberCard
                )
            }
        }

        // The label is chosen by resource name, but the value printed is the transaction's
        // authorization code.
        view.findViewById<TextView>(AppResources.id.authorizationCodeTextView).apply {
            text = context.getString(
                AppResources.string.receipt_manager_stone_id,
                transaction.authorizationCode
            )
        }

        view.findViewById<TextView>(AppResources.id.serialAndVersionTextView).apply {
            text = context.getString(
                AppResources.string.receipt_manager_serial_with_version,
                cancelClientReceipt.device.serial,
                cancelClientReceipt.device.version
            )
        }
    }

    /**
     * Loads the organisation logo and its size from OrganizationProperties. If any of these
     * resources is missing, the catch leaves the current image and layout size in place.
     */
    private fun updateOrgFields(receiptView: View) {
        try {
            val props: SelveTixProperties = OrganizationProperties(receiptView.context)
            val drawableResource: Drawable =
                props.getDrawableResource(ORG_LOGO_RESOURCE_ID)
            // mutate() keeps the tint from reaching other users of the same drawable. SRC_IN
            // paints every opaque pixel black and keeps the logo's transparency.
            drawableResource.mutate().setColorFilter(
                ContextCompat.getColor(receiptView.context, AppResources.color.black),
                PorterDuff.Mode.SRC_IN
            )
            receiptView.findViewById<ImageView>(AppResources.id.orgLogoImageView).apply {
                setImageDrawable(drawableResource.current)
                // The dimensions come back as floats and are cut to whole pixels by toInt.
                layoutParams.height =
                    props.getDimensionResource("receipt_org_logo_height").toInt()
                layoutParams.width = props.getDimensionResource("receipt_org_logo_width").toInt()
            }
        } catch (e: Resources.NotFoundException) {
            println("Config App not found")
        }
    }

    /**
     * A null atk changes nothing and an empty one hides the line. Otherwise the configured
     * organisation name is used as the prefix, replacing the text the establishment overload set.
     * A missing string resource is caught before any view is touched.
     */
    private fun updateOrgId(
        receiptView: View,
        cancelEstablishmentReceipt: CancelEstablishmentReceipt
    ) {
        try {
            val props: SelveTixProperties = OrganizationProperties(receiptView.context)
            val atk = cancelEstablishmentReceipt.transaction.atk
            atk?.let {
                val resourceOrgName = props.getStringResource(ORG_STRING_RESOURCE_ID)
                if (it.isEmpty()) {
                    receiptView.findViewById<TextView>(
                        AppResources.id.stoneIdTextView
                    ).visibility = View.GONE
                } else {
                    receiptView.findViewById<TextView>(AppResources.id.stoneIdTextView)
                        .apply {
                            text = "$resourceOrgName: $it"
                        }
                }
            }
        } catch (e: Resources.NotFoundException) {
            println("Config App not found")
        }
    }

    /**
     * DCC transactions skip the shared path entirely; all others reuse it with the client route
     * label.
     */
    fun setFields(view: View, cancelClientReceipt: CancelClientReceipt) {
        if (cancelClientReceipt.isDccTransaction()) setFieldsForDcc(view, cancelClientReceipt)
        else {
            // Address and card are passed here first; the shared setFields then fills the
            // remaining common fields.
            PrintCancelAndPaymentViewHelper.setFields(
                view,
                cancelClientReceipt.company.address,
                cancelClientReceipt.card
            )
            val typeRoute = view.context.getString(AppResources.string.receipt_manager_route_client)
            // Client receipts never show the ARQC line.
            view.findViewById<TextView>(AppResources.id.arqcTextView).visibility = View.GONE
            setFields(
                view,
                cancelClientReceipt.card,
                cancelClientReceipt.company,
                cancelClientReceipt.transaction,
                cancelClientReceipt.device,
                cancelClientReceipt.date,
                typeRoute
            )

            if (cancelClientReceipt.logo != null) {
                view.findViewById<ImageView>(AppResources.id.orgLogoImageView).setImageBitmap(cancelClientReceipt.logo)
            }

            // Overrides the type label with the uppercased name and a trailing colon and space.
            view.findViewById<TextView>(AppResources.id.transactionTypeName).apply {
                text = "${cancelClientReceipt.transaction.typeName?.uppercase(Locale.getDefault())}: "
            }
            // Called last, so a configured logo replaces the bitmap set just above.
            updateOrgFields(view)
        }
    }

    /**
     * Always uses the shared path, even for DCC transactions, and passes null as the card to the
     * address helper.
     */
    fun setFields(view: View, cancelEstablishmentReceipt: CancelEstablishmentReceipt) {
        val typeRoute =
            view.context.getString(AppResources.string.receipt_manager_route_establishment)

        setFields(
            view,
            cancelEstablishmentReceipt.card,
            cancelEstablishmentReceipt.company,
            cancelEstablishmentReceipt.transaction,
            cancelEstablishmentReceipt.device,
            cancelEstablishmentReceipt.date,
            typeRoute,
            cancelEstablishmentReceipt.isCardPrePaid
        )

        PrintCancelAndPaymentViewHelper.setFields(
            view,
            cancelEstablishmentReceipt.company.address,
            null
        )

        if (cancelEstablishmentReceipt.logo != null) {
            view.findViewById<ImageView>(AppResources.id.orgLogoImageView)
                .setImageBitmap(cancelEstablishmentReceipt.logo)
        }

        val atk = cancelEstablishmentReceipt.transaction.atk

        // A null atk leaves the view untouched. Otherwise it is first made visible, then hidden
        // again if atk is empty.
        atk?.apply {
            view.findViewById<TextView>(
                AppResources.id.stoneIdTextView
            ).visibility = View.VISIBLE
            if (atk.isEmpty()) {
                view.findViewById<TextView>(
                    AppResources.id.stoneIdTextView
                ).visibility = View.GONE
            } else {
                view.findViewById<TextView>(AppResources.id.stoneIdTextView)
                    .apply {
                        text = "STONEID: ${atk}"
                    }
            }
        }


        view.findViewById<TextView>(AppResources.id.transactionTypeName).apply {
            text = "${cancelEstablishmentReceipt.transaction.typeName?.uppercase(Locale.getDefault())}: "
        }

        // The AID is uppercased, so "a0b1" prints "AID A0B1". A null or empty value hides the
        // line.
        val applicationIdentifier =
            cancelEstablishmentReceipt.applicationIdentifier?.uppercase(Locale.getDefault())
        if (applicationIdentifier != null && applicationIdentifier.isNotEmpty()) {
            view.findViewById<TextView>(AppResources.id.aidTextView).apply {
                text = "AID $applicationIdentifier"
            }
        } else view.findViewById<TextView>(AppResources.id.aidTextView).visibility = View.GONE

        // Same rule as the AID: uppercased when present, hidden when null or empty.
        val authorizationResponseCryptogram =
            cancelEstablishmentReceipt.authorizationResponseCryptogram?.uppercase(Locale.getDefault())
        if (authorizationResponseCryptogram != null && authorizationResponseCryptogram.isNotEmpty()) {
            view.findViewById<TextView>(AppResources.id.arqcTextView).apply {
                text = "ARQC $authorizationResponseCryptogram"
            }
        } else view.findViewById<TextView>(AppResources.id.arqcTextView).visibility = View.GONE

        // PIX cancels show the QR container and the atk as its text, and hide the authorization
        // code line.
        if(cancelEstablishmentReceipt.transaction.typeName.uppercase(Locale.getDefault()) == "PIX") {
            view.findViewById<ConstraintLayout>(AppResources.id.stoneIdContainer).visibility
            view.findViewById<ConstraintLayout>(AppResources.id.qrCodeIdContainer).visibility = View.VISIBLE
            view.findViewById<TextView>(AppResources.id.authorizationCodeTextView).visibility =
                View.GONE
            cancelEstablishmentReceipt.transaction.atk?.apply {
                view.findViewById<TextView>(AppResources.id.qrCodeTextView).text = this
            }
        }

        // Order matters here: the config logo replaces the bitmap set above, and updateOrgId
        // replaces the fixed atk prefix whenever the organisation name resource exists.
        updateOrgFields(view)
        updateOrgId(view, cancelEstablishmentReceipt)
    }
}
