/*
 * Fills a printed payment receipt layout from either a client or an establishment receipt model by
 * looking up views by id and setting their text and visibility. Each public setFields gathers
 * card, company, transaction, device, date, a route label and the signature flag. It hands them to
 * the private shared setFields, which formats the brand and card-number line, installments,
 * signature block and pre-paid line, then delegates to PrintCancelAndPaymentViewHelper. Each entry
 * point then applies its own show and hide rules. Many views are written more than once, so call
 * order decides what prints: later writes replace earlier ones, and the DCC block runs last on
 * client receipts.
 */
package br.com.selvetix.receiptgenerator.view.payment

import android.content.res.Resources
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import br.com.selvetix.receiptgenerator.R
import br.com.selvetix.receiptgenerator.helper.parseCentsToCurrency
import br.com.selvetix.receiptgenerator.model.common.Card
import br.com.selvetix.receiptgenerator.model.common.Company
import br.com.selvetix.receiptgenerator.model.common.DccInformation
import br.com.selvetix.receiptgenerator.model.common.isDccTransaction
import br.com.selvetix.receiptgenerator.model.payment.PaymentTransaction
import br.com.selvetix.receiptgenerator.model.payment.client.PaymentClientReceipt
import br.com.selvetix.receiptgenerator.model.payment.establishment.PaymentEstablishmentReceipt
import br.com.selvetix.receiptgenerator.view.helper.PrintCancelAndPaymentViewHelper
import br.com.calnolio.selvetix.config.helper.OrganizationProperties
import br.com.calnolio.selvetix.config.helper.SelveTixProperties
import br.com.calnolio.selvetix.receiptmanager.print.model.common.Device
import java.util.Date
import java.util.Locale

/**
 * Holds no mutable state, so one instance can fill any number of receipt views, one call per view.
 */
class PrintPaymentViewHelper {
    /**
     * Count of leading card-number characters kept for the brand line; the masked-number test in
     * the shared setFields also compares exactly four characters.
     */
    private val CARD_NUMBER_MAX = 4

    companion object {
        /**
         * These type markers are mostly compared against the type name uppercased with the default
         * locale, but the VOUCHER check and the PIX check for the app label compare the raw type
         * name.
         */
        const val PIX = "PIX"
        const val VOUCHER = "VOUCHER"
        const val QRCODE = "QRCODE"
        /**
         * Resource names, not ids, resolved at run time through the organization properties
         * object; a missing one raises Resources.NotFoundException, which the callers catch.
         */
        private const val ORG_STRING_RESOURCE_ID = "receipt_manager_org_id"
        private const val ORG_LOGO_RESOURCE_ID = "ic_receipt_org_logo"
    }

    /**
     * Called only when the client receipt is a DCC transaction and after every other client write,
     * so its texts for the type, value and approval views are the final ones on the receipt.
     */
    private fun setFieldsForDccTransaction(paymentClientReceipt: PaymentClientReceipt, view: View) {
        val transaction = paymentClientReceipt.transaction
        val useSignature = paymentClientReceipt.useSignature

        val context = view.context

        val dccContainer = view.findViewById<ConstraintLayout>(R.id.paymentDccContainer)

        dccContainer.visibility = View.VISIBLE

        // DCC information may be null; then currency, rate, markup and converted value are all
        // null and are passed as null into the format strings.
        val dccInformation: DccInformation? = paymentClientReceipt.dccInformation

        // Sale amount stays in the transaction's own currency, formatted from cents, while the
        // value line further down uses the DCC currency and converted amount.
        val saleAmount: String = parseCentsToCurrency(transaction.totalAmount)
        val currencyCode: String? = dccInformation?.currencyCode
        val exchangeRate: String? = dccInformation?.exchangeRateFormatted()
        val markup: String? = dccInformation?.markupFormatted()
        val convertedValue: String? = dccInformation?.convertedAmountFormatted()

        val amountTextView = view.findViewById<TextView>(R.id.paymentDccSaleAmount)
        amountTextView.text = context.getString(
            R.string.receipt_manager_currency_code_and_value_money,
            transaction.currencyCode, saleAmount
        )

        val currencyTextView = view.findViewById<TextView>(R.id.paymentDccTransactionCurrency)
        currencyTextView.text = currencyCode

        // Rate line reads as one unit of the transaction currency at the given rate in the DCC
        // currency, in that argument order.
        val exchangeRateTextView = view.findViewById<TextView>(R.id.paymentDccExchangeRate)
        exchangeRateTextView.text = context.getString(
            R.string.receipt_manager_transaction_exchange_rate,
            transaction.currencyCode, exchangeRate, currencyCode
        )

        val markupTextView = view.findViewById<TextView>(R.id.paymentDccMarkup)
        markupTextView.text = context.getString(R.string.receipt_manager_transaction_mark_up, markup)

        // Credit transactions are labelled "Credit" on DCC receipts
        val creditTypeNames = listOf("CREDITO", "CR\u00c9DITO")
        // Matching uses contains, so a type name such as "credito parcelado" becomes "CREDITO
        // PARCELADO", matches the first entry and prints as "Credit".
        var typeName = transaction.typeName.uppercase(Locale.getDefault())
        if (creditTypeNames.any { typeName.contains(it) }) {
            typeName = "Credit"
        }

        view.findViewById<TextView>(R.id.typeOperationCardTextView).text =
            context.getString(R.string.receipt_manager_transaction_type_name, typeName)
        // A total of zero or less leaves the value line blank instead of showing a converted
        // amount.
        view.findViewById<TextView>(R.id.valueTextView).text = if (transaction.totalAmount > 0) {
            context.getString(
                R.string.receipt_manager_currency_code_and_value_money,
                currencyCode, convertedValue
            )
        } else ""

        // Only the text is set here; whether this line shows was already decided from
        // approvedWithPassword in the client setFields.
        view.findViewById<TextView>(R.id.approvedByTextView).text =
            context.getString(R.string.receipt_manager_approved_with_password_english)

        // Without signature the disclaimer keeps whatever visibility the layout gives it; with
        // signature it is shown and names the DCC currency code.
        if (useSignature) {
            view.findViewById<TextView>(R.id.paymentDccSignatureDisclaimer).visibility =
                View.VISIBLE
            view.findViewById<TextView>(R.id.paymentDccSignatureDisclaimer).text =
                context.getString(
                    R.string.receipt_manager_payment_signature_disclaimer,
                    currencyCode
                )
        }

        view.findViewById<TextView>(R.id.paymentSignature).text =
            context.getText(R.string.receipt_manager_payment_signature)
    }

    /**
     * Loads the org logo, tints it black and sizes it from dimension resources; if any lookup
     * throws, the steps already done stay applied and the rest are skipped.
     */
    private fun updateOrgFields(view: View) {
        try {
            val selveTixProperties: SelveTixProperties = OrganizationProperties(view.context)
            val orgLogo = selveTixProperties.getDrawableResource(ORG_LOGO_RESOURCE_ID)
            // mutate() gives this drawable its own state, so the SRC_IN black tint does not spread
            // to other users of the same drawable resource.
            orgLogo.mutate()
                .setColorFilter(
                    ContextCompat.getColor(
                        view.context,
                        R.color.black
                    ), PorterDuff.Mode.SRC_IN
                )
            view.findViewById<ImageView>(R.id.orgLogoImageView).setImageDrawable(orgLogo.current)
            // Width and height come from dimension resources converted to whole pixels by toInt,
            // which truncates any fraction.
            view.findViewById<ImageView>(R.id.orgLogoImageView).layoutParams.height =
                selveTixProperties.getDimensionResource(
                    "receipt_org_logo_height"
                ).toInt()
            view.findViewById<ImageView>(R.id.orgLogoImageView).layoutParams.width =
                selveTixProperties.getDimensionResource(
                    "receipt_org_logo_width"
                ).toInt()
        } catch (ex: Resources.NotFoundException) {
            // The exception is only printed, so a missing resource leaves the logo and its layout
            // defaults in place.
            println("Config App not found")
        }
    }

    /**
     * Replaces the ID line with the org label resource followed by the transaction's atk; on a
     * missing resource the ID text set just before this call remains.
     */
    private fun updateOrgId(view: View, paymentEstablishmentReceipt: PaymentEstablishmentReceipt) {
        try {
            val selveTixProperties: SelveTixProperties = OrganizationProperties(view.context)
            val atkOrgId =
                paymentEstablishmentReceipt.transaction.atk
            val orgText =
                selveTixProperties.getStringResource(ORG_STRING_RESOURCE_ID)
            view.findViewById<TextView>(R.id.stoneIdTextView).text =
                "$orgText: $atkOrgId"
        } catch (ex: Resources.NotFoundException) {
            println("Config App not found")
        }
    }

    /**
     * Client receipts start with the shared address and card helper, then the common fields, then
     * hide establishment-only lines, and end with the logo and, for DCC, the foreign-currency
     * fields.
     */
    fun setFields(view: View, paymentClientReceipt: PaymentClientReceipt) {
        PrintCancelAndPaymentViewHelper.setFields(
            view,
            paymentClientReceipt.company.address,
            paymentClientReceipt.card
        )

        val card = paymentClientReceipt.card
        val company = paymentClientReceipt.company
        val transaction = paymentClientReceipt.transaction
        val device = paymentClientReceipt.device
        val date = paymentClientReceipt.date
        val route = view.context.getString(R.string.receipt_manager_route_client)
        val useSignature = paymentClientReceipt.useSignature

        setFields(
            view, card, company, transaction, device, date, route,
            useSignature
        )

        view.findViewById<TextView>(R.id.arqcTextView).visibility = View.GONE
        view.findViewById<TextView>(R.id.timeZoneTextView).visibility = View.GONE
        view.findViewById<TextView>(R.id.establishmentNameMessageTextView).visibility = View.GONE
        view.findViewById<TextView>(R.id.establishmentMessageTextView).visibility = View.GONE
        // The divider is hidden only when both installment value and card balance are null; if
        // either one exists it shows.
        view.findViewById<View>(R.id.dividerValueTextView).visibility =
            if (paymentClientReceipt.transaction.installmentValue == null && paymentClientReceipt.card.balance == null) {
                View.GONE
            } else View.VISIBLE
        view.findViewById<TextView>(R.id.aidTextView).visibility = View.GONE
        // A non-null extended card name fills the CNE line; null hides it.
        if (paymentClientReceipt.card.nameExtended != null) {
            view.findViewById<TextView>(R.id.cneTextView).text =
                view.context.getString(
                    R.string.receipt_manager_cne,
                    paymentClientReceipt.card.nameExtended
                )
        } else {
            view.findViewById<TextView>(R.id.cneTextView).visibility = View.GONE
        }
        view.findViewById<TextView>(R.id.establishmentCodeTextView).visibility = View.GONE
        // The ID and order lines never show on client receipts, which is why updateOrgId is not
        // called here.
        view.findViewById<TextView>(R.id.stoneIdTextView).visibility = View.GONE
        view.findViewById<TextView>(R.id.orderIdTextView).visibility = View.GONE
        // Here a missing password approval uses GONE, so the line takes no space; the
        // establishment path uses INVISIBLE instead.
        view.findViewById<TextView>(R.id.approvedByTextView).visibility =
            if (paymentClientReceipt.transaction.approvedWithPassword) View.VISIBLE else View.GONE

        updateOrgFields(view)

        // Must stay after the other writes, because the DCC writes replace the type and value
        // texts set by the common fields.
        if (paymentClientReceipt.isDccTransaction()) {
            setFieldsForDccTransaction(paymentClientReceipt, view)
        }
    }

    /**
     * Establishment receipts hide the time-zone and message lines first, then fill the common
     * fields, then add card-chip data, the order id, the address and an ID line chosen by payment
     * type.
     */
    fun setFields(view: View, paymentEstablishmentReceipt: PaymentEstablishmentReceipt) {
        view.findViewById<TextView>(R.id.timeZoneTextView).visibility = View.GONE
        view.findViewById<TextView>(R.id.establishmentNameMessageTextView).visibility = View.GONE
        view.findViewById<TextView>(R.id.establishmentMessageTextView).visibility = View.GONE

        val card = paymentEstablishmentReceipt.card
        val company = paymentEstablishmentReceipt.company
        val transaction = paymentEstablishmentReceipt.transaction
        val device = paymentEstablishmentReceipt.device
        val date = paymentEstablishmentReceipt.date
        val route = view.context.getString(R.string.receipt_manager_route_establishment)
        val useSignature = paymentEstablishmentReceipt.useSignature
        // Only this path passes isCardPrePaid, so the pre-paid line can appear only on
        // establishment receipts.
        val isCardPrePaid = paymentEstablishmentReceipt.isCardPrePaid

        setFields(
            view, card, company, transaction, device, date, route,
            useSignature, isCardPrePaid
        )

        // Runs after the shared setFields, so the card-amount views that a VOUCHER shows there are
        // always hidden again on this receipt.
        view.findViewById<TextView>(R.id.amountAtCardTextView).visibility = View.GONE
        view.findViewById<TextView>(R.id.labelAmountAtCardTextView).visibility = View.GONE

        if (paymentEstablishmentReceipt.card.nameExtended != null) {
            view.findViewById<TextView>(R.id.cneTextView).text =
                view.context.getString(
                    R.string.receipt_manager_cne,
                    paymentEstablishmentReceipt.card.nameExtended
                )
        } else {
            view.findViewById<TextView>(R.id.cneTextView).visibility = View.GONE
        }

        // The type name is compared to PIX without uppercasing here, so only an exact "PIX" hides
        // a present application label.
        if (paymentEstablishmentReceipt.card.applicationLabel != null &&
            paymentEstablishmentReceipt.transaction.typeName != PIX) {
            view.findViewById<TextView>(R.id.appLabelTextView).text =
                paymentEstablishmentReceipt.card.applicationLabel
        } else {
            view.findViewById<TextView>(R.id.appLabelTextView).visibility = View.GONE
        }

        if (paymentEstablishmentReceipt.transaction.authorizationResponseCryptogram != null) {
            view.findViewById<TextView>(R.id.arqcTextView).text =
                view.context.getString(
                    R.string.receipt_manager_arqc,
                    paymentEstablishmentReceipt.transaction.authorizationResponseCryptogram
                )
        } else {
            view.findViewById<TextView>(R.id.arqcTextView).visibility = View.GONE
        }

        // isNullOrBlank hides the AID line for null, empty or whitespace-only identifiers.
        if (paymentEstablishmentReceipt.card.applicationIdentifier.isNullOrBlank()) {
            view.findViewById<TextView>(R.id.aidTextView).visibility = View.GONE
        } else {
            view.findViewById<TextView>(R.id.aidTextView).text =
                view.context.getString(
                    R.string.receipt_manager_aid,
                    paymentEstablishmentReceipt.card.applicationIdentifier
                )
        }
        view.findViewById<TextView>(R.id.establishmentCodeTextView).visibility = View.GONE

        // A null order id leaves the line's layout visibility untouched; a non-null but blank one
        // sets the text and then hides it.
        if (paymentEstablishmentReceipt.transaction.orderId != null) {
            view.findViewById<TextView>(R.id.orderIdTextView).text =
                view.context.getString(
                    R.string.receipt_manager_order_id,
                    paymentEstablishmentReceipt.transaction.orderId
                )
            view.findViewById<TextView>(R.id.orderIdTextView).visibility =
                if (paymentEstablishmentReceipt.transaction.orderId.isNullOrBlank()) View.GONE else View.VISIBLE
        }

        view.findViewById<View>(R.id.dividerValueTextView).visibility =
            if (paymentEstablishmentReceipt.transaction.installmentText != null) {
                View.VISIBLE
            } else View.GONE
        // INVISIBLE keeps the line's space when there was no password approval, unlike GONE on the
        // client path.
        view.findViewById<TextView>(R.id.approvedByTextView).visibility =
            if (paymentEstablishmentReceipt.transaction.approvedWithPassword) View.VISIBLE else View.INVISIBLE
        view.findViewById<TextView>(R.id.installmentDisclaimer).visibility =
            if (paymentEstablishmentReceipt.installmentDisclaimer) View.VISIBLE else View.GONE
        // With an address, the line prints city and state; without one it is hidden, and both
        // checks read the same field.
        if (paymentEstablishmentReceipt.company.address != null) {
            view.findViewById<TextView>(R.id.addressTextView).text =
                view.context.getString(
                    R.string.receipt_manager_payment_address,
                    paymentEstablishmentReceipt.company.address?.city,
                    paymentEstablishmentReceipt.company.address?.state
                )
        }
        if (paymentEstablishmentReceipt.company.address == null) {
            view.findViewById<TextView>(R.id.addressTextView).visibility = View.GONE
        }

        // QRCODE and PIX both use the QR code ID template with the atk; any other type uses the
        // standard ID template and may then be relabelled by updateOrgId.
        if (paymentEstablishmentReceipt.transaction.typeName.uppercase(Locale.getDefault()) == QRCODE) {

            view.findViewById<TextView>(R.id.stoneIdTextView).text =
                view.context.getString(
                    R.string.receipt_manager_qrcode_id,
                    paymentEstablishmentReceipt.transaction.atk
                )

        } else if (paymentEstablishmentReceipt.transaction.typeName.uppercase(Locale.getDefault()) == PIX) {

            view.findViewById<TextView>(R.id.stoneIdTextView).text =
                view.context.getString(
                    R.string.receipt_manager_qrcode_id,
                    paymentEstablishmentReceipt.transaction.atk
                )

        } else {

            view.findViewById<TextView>(R.id.stoneIdTextView).text =
                view.context.getString(
                    R.string.receipt_manager_stone_id,
                    paymentEstablishmentReceipt.transaction.atk
                )

            updateOrgId(view, paymentEstablishmentReceipt)

        }

        // For PIX the account message is shown and the trailing spacer is removed.
        if (paymentEstablishmentReceipt.transaction.typeName.uppercase(Locale.getDefault()) == PIX) {

            view.findViewById<TextView>(R.id.stoneAccountMessageTextView).visibility = View.VISIBLE
            view.findViewById<RelativeLayout>(R.id.finalSpace).visibility = View.GONE

        }

        // The logo is set last, so a missing org resource affects only the logo.
        updateOrgFields(view)
    }

    /**
     * Shared by both receipt kinds; isCardPrePaid defaults to null, which the check below treats
     * like false, so callers that omit it never show the pre-paid line.
     */
    private fun setFields(
        view: View,
        card: Card,
        company: Company,
        transaction: PaymentTransaction,
        device: Device,
        date: Date,
        typeRoute: String,
        useSignature: Boolean,
        isCardPrePaid: Boolean? = null
    ) {
        // This fixed pt-BR locale is used only for uppercasing on the pre-paid line; the other
        // type checks uppercase with the device default locale.
        val locale = Locale("pt", "BR")
        if (card.name.isNullOrBlank()) {
            view.findViewById<TextView>(R.id.cardHolderNameTextView).visibility = View.GONE
        }

        // PIX and QRCODE both print as QRCODE; any other type name prints unchanged.
        view.findViewById<TextView>(R.id.typeOperationCardTextView).text =
            if (transaction.typeName.uppercase(Locale.getDefault()) == PIX ||
                transaction.typeName.uppercase(Locale.getDefault()) == QRCODE
            ) QRCODE else transaction.typeName

        if (transaction.installmentText != null) {
            view.findViewById<TextView>(R.id.labelAmountInstallmentTextView).text =
                transaction.installmentText
        }

        // Numbers shorter than four characters are kept whole, e.g. "12" stays "12"; longer ones
        // keep the first four, e.g. "****1234" becomes "****".
        val cardNumber =
            if (card.number.length >= CARD_NUMBER_MAX) card.number.take(
                CARD_NUMBER_MAX
            ) else card.number
        val brand = card.brand

        if (transaction.typeName.uppercase(Locale.getDefault()) == PIX) {
            view.findViewById<TextView>(R.id.brandCardAndDigitCardTextView).text =
                view.context.getString(R.string.receipt_manager_brand, transaction.typeName)
        } else if (cardNumber.take(4) == "****") {
            view.findViewById<TextView>(R.id.brandCardAndDigitCardTextView).text =
                view.context.getString(R.string.receipt_manager_brand, brand)
        } else {
            view.findViewById<TextView>(R.id.brandCardAndDigitCardTextView).text =
                view.context.getString(R.string.receipt_manager_brand_and_card_number, brand, cardNumber)
        }

        // Exact, case-sensitive match, so only "VOUCHER" shows the card-amount views.
        if (transaction.typeName == VOUCHER) {
            view.findViewById<TextView>(R.id.labelAmountAtCardTextView).visibility =
                View.VISIBLE
            view.findViewById<TextView>(R.id.amountAtCardTextView).visibility =
                View.VISIBLE
        } else {
            view.findViewById<TextView>(R.id.labelAmountAtCardTextView).visibility =
                View.GONE
            view.findViewById<TextView>(R.id.amountAtCardTextView).visibility =
                View.GONE
        }

        // Reads the view's current text, so the label hides when no installment text was written
        // and the layout text is empty.
        if (view.findViewById<TextView>(R.id.labelAmountInstallmentTextView).text.isEmpty()) {
            view.findViewById<TextView>(R.id.labelAmountInstallmentTextView).visibility = View.GONE
        }

        // Installment value is in cents and is formatted to currency before going into the money
        // template; null leaves the text as it was.
        transaction.installmentValue?.let { installmentValue ->
            view.findViewById<TextView>(R.id.amountInstallmentTextView).text =
                view.context.getString(
                    R.string.receipt_manager_value_money, parseCentsToCurrency(
                        installmentValue
                    )
                )
        }

        // Same emptiness test as the label: an amount view with no text is hidden rather than
        // printed blank.
        if (view.findViewById<TextView>(R.id.amountInstallmentTextView).text.isEmpty()) {
            view.findViewById<TextView>(R.id.amountInstallmentTextView).visibility = View.GONE
        }

        if (useSignature) {
            view.findViewById<LinearLayout>(R.id.signatureFieldsLinearLayout).visibility = View.VISIBLE
        } else view.findViewById<LinearLayout>(R.id.signatureFieldsLinearLayout).visibility =
            View.GONE

        // Prints the type name uppercased in pt-BR inside the pre-paid template and shows the
        // line; false or null hides it.
        if (isCardPrePaid == true) {
            view.findViewById<TextView>(R.id.isCardPrePaidTextView).text =
                view.context.getString(R.string.receipt_pre_paid, transaction.typeName.uppercase(locale))
            view.findViewById<TextView>(R.id.isCardPrePaidTextView).visibility = View.VISIBLE
        } else view.findViewById<TextView>(R.id.isCardPrePaidTextView).visibility =
            View.GONE

        // Called last, with a fixed date-time pattern, zero and the money template, so anything
        // that helper writes comes after the writes above.
        PrintCancelAndPaymentViewHelper.setFields(
            view, card, company, transaction, device, date,
            "dd/MM/yyyy \u2022 HH:mm", 0, R.string.receipt_manager_value_money, typeRoute
        )
    }
}
