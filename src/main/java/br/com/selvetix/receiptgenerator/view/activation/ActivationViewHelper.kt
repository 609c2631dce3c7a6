/*
 * Builds the printable view for a client activation receipt. createView inflates the activation
 * layout and casts the receipt to its activation subtype. setFields passes a fixed date pattern to
 * fillViewData, which applies organization branding first and then fills the date, establishment,
 * address and device fields.
 */
package br.com.selvetix.receiptgenerator.view.activation

import android.content.Context
import android.content.res.Resources
import android.view.View
import br.com.selvetix.receiptgenerator.R
import br.com.selvetix.receiptgenerator.helper.DateHelper
import br.com.selvetix.receiptgenerator.model.PrintTypeReceipt
import br.com.selvetix.receiptgenerator.model.activation.client.ActivationClientReceipt
import br.com.selvetix.receiptgenerator.view.contract.PrintViewContract
import br.com.selvetix.receiptgenerator.view.helper.PrintViewHelper
import br.com.calnolio.selvetix.config.helper.OrganizationProperties
import kotlinx.android.synthetic.main.receipt_manager_activation.view.*

class ActivationViewHelper : PrintViewContract {

    private fun fillViewData(
        baseView: View,
        activationClientPrintReceipt: ActivationClientReceipt,
        patternDate: String
    ) {
        // Formats the receipt date with the given pattern. With the pattern from setFields, a date
        // of 5 March 2024 at 14:07 becomes "05/03/2024 • 14:07".
        val dateString = DateHelper.formatDateToString(activationClientPrintReceipt.date, patternDate)
        // Runs before the logo is set, so a logo bitmap on the receipt replaces the organization
        // drawable. When the logo is null, the organization drawable stays.
        baseView.updateOrgFields()
        activationClientPrintReceipt.logo?.let{
            baseView.orgLogoImageView.setImageBitmap(it)
        }

        baseView.activationDateTextView.text = baseView.context.getString(
            R.string.receipt_manager_activation_date,
            dateString
        )
        val activationEstablishmentCompany = activationClientPrintReceipt.company
        baseView.fantasyNameValueTextView.text = activationEstablishmentCompany.name
        // Joins the brand names with the separator, so ["Visa", "Elo"] becomes "Visa, Elo". An
        // empty list gives an empty string.
        baseView.brandsValueTextView.text = activationEstablishmentCompany.brandNames.joinToString(BRANDS_SEPARATOR)
        // Configura os labels de CPF e CNPJ
        baseView.labelTaxIdentificationNumberValueTextView.setText(
            if (activationEstablishmentCompany.isCpf()) R.string.receipt_manager_cpf_title else R.string.receipt_manager_cnpj_title)

        baseView.taxIdentificationNumberValueTextView.text = activationEstablishmentCompany.taxIdentificationNumber
        // Shows street and number together, so "Rua A" and "10" give "Rua A, 10".
        baseView.addressValueTextView.text = String.format("%s, %s", activationEstablishmentCompany.address.street, activationEstablishmentCompany.address.number)

        baseView.neighborhoodValueTextView.text = activationEstablishmentCompany.address.neighborhood
        baseView.postalCodeValueTextView.text = activationEstablishmentCompany.address.cep
        baseView.cityValueTextView.text = activationEstablishmentCompany.address.city
        baseView.stateValueTextView.text = activationEstablishmentCompany.address.state
        baseView.stoneCodeValueTextView.text = activationEstablishmentCompany.stoneId

        val activationDevice = activationClientPrintReceipt.activationDevice
        baseView.manufactureValueTextView.text = activationDevice.getManufacturerName()
        baseView.modelValueTextView.text = activationDevice.getDeviceModel()
        baseView.serialValueTextView.text = activationDevice.getSerial()
        baseView.appVersionValueTextView.text = activationDevice.getVersion()
        baseView.mobileCompanyValueTextView.text = activationDevice.getPhoneProviderName()
        baseView.ccidValueTextView.text = activationDevice.getCcid()
    }

    private fun setFields(baseView: View, client: ActivationClientReceipt) {
        // This is the only caller of fillViewData, so every activation receipt uses this date
        // pattern.
        fillViewData(baseView, client, "dd/MM/yyyy • HH:mm")
    }

    // Looks up the organization's resources by name. If any lookup throws
    // Resources.NotFoundException, the rest of the block is skipped: later fields keep their
    // layout defaults, and only a console message is written.
    private fun View.updateOrgFields() {
        try {
            val orgProperties = OrganizationProperties(context)
            orgLogoImageView.setImageDrawable(orgProperties.getDrawableResource("ic_receipt_org_logo"))
            // Dimension values are floats, and toInt drops the fraction, so 48.7 becomes 48.
            orgLogoImageView.layoutParams.height = orgProperties.getDimensionResource("receipt_org_logo_height").toInt()
            orgLogoImageView.layoutParams.width = orgProperties.getDimensionResource("receipt_org_logo_width").toInt()

            welcomeTextView.text = orgProperties.getStringResource("receipt_manager_activation_welcome")
            checkDataInfoMessageTextView.text =
                orgProperties.getStringResource("receipt_manager_activation_check_info")
            // Only for the organization named "ton", the stone code label and value are hidden.
            // For any other name, their visibility stays as the layout sets it.
            if (orgProperties.getOrgName() == "ton"){
                labelStoneCodeValueTextView.visibility = View.GONE
                stoneCodeValueTextView.visibility = View.GONE
            }
        } catch (nfe: Resources.NotFoundException) {
            println("Config App not found")
        }
    }


    // The cast throws ClassCastException if the receipt is any other PrintTypeReceipt subtype. The
    // method returns a list with exactly one view.
    override fun createView(context: Context, printTypeReceipt: PrintTypeReceipt): List<View> {
        val view =
            PrintViewHelper.inflateViewBaseOnMeasureSpec(context, R.layout.receipt_manager_activation)
        setFields(view,
            (printTypeReceipt as PrintTypeReceipt.ActivationClientPrintReceipt).activationClientReceipt
        )
        return listOf(view)
    }

    companion object {
        /**
         * Used only to join the brand names.
         */
        private const val BRANDS_SEPARATOR = ", "
    }
}
