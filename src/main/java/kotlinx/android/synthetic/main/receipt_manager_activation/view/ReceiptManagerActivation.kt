/*
 * Gives typed access, from any View holding the receipt_manager_activation layout, to its logo,
 * the activation details and the device details. The getters keep no cache, so each read searches
 * the receiver's subtree again.
 */
package kotlinx.android.synthetic.main.receipt_manager_activation.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import br.com.selvetix.receiptgenerator.R

/*
 * The view properties that the Kotlin Android Extensions plugin made for the layout
 * receipt_manager_activation: each looks its view up by id under the receiver.
 */

val View.orgLogoImageView: ImageView get() = findViewById(R.id.orgLogoImageView)
/**
 * The receiver must contain a view with this id, because the property's type is non-null.
 */
val View.activationDateTextView: TextView get() = findViewById(R.id.activationDateTextView)
val View.fantasyNameValueTextView: TextView get() = findViewById(R.id.fantasyNameValueTextView)
val View.brandsValueTextView: TextView get() = findViewById(R.id.brandsValueTextView)
/**
 * The tax identification number has a label view and a value view, which are looked up separately
 * and can be set independently.
 */
val View.labelTaxIdentificationNumberValueTextView: TextView get() = findViewById(R.id.labelTaxIdentificationNumberValueTextView)
val View.taxIdentificationNumberValueTextView: TextView get() = findViewById(R.id.taxIdentificationNumberValueTextView)
val View.addressValueTextView: TextView get() = findViewById(R.id.addressValueTextView)
val View.neighborhoodValueTextView: TextView get() = findViewById(R.id.neighborhoodValueTextView)
val View.postalCodeValueTextView: TextView get() = findViewById(R.id.postalCodeValueTextView)
val View.cityValueTextView: TextView get() = findViewById(R.id.cityValueTextView)
val View.stateValueTextView: TextView get() = findViewById(R.id.stateValueTextView)
val View.stoneCodeValueTextView: TextView get() = findViewById(R.id.stoneCodeValueTextView)
/**
 * The manufacturer, model and serial views are read one by one. A caller filling all three makes
 * three lookups.
 */
val View.manufactureValueTextView: TextView get() = findViewById(R.id.manufactureValueTextView)
val View.modelValueTextView: TextView get() = findViewById(R.id.modelValueTextView)
val View.serialValueTextView: TextView get() = findViewById(R.id.serialValueTextView)
val View.appVersionValueTextView: TextView get() = findViewById(R.id.appVersionValueTextView)
val View.mobileCompanyValueTextView: TextView get() = findViewById(R.id.mobileCompanyValueTextView)
/**
 * Like every property here, this one is a getter only, so the view itself is changed through the
 * returned TextView.
 */
val View.ccidValueTextView: TextView get() = findViewById(R.id.ccidValueTextView)
val View.welcomeTextView: TextView get() = findViewById(R.id.welcomeTextView)
val View.checkDataInfoMessageTextView: TextView get() = findViewById(R.id.checkDataInfoMessageTextView)
/**
 * The stone code also has a separate label, which pairs with stoneCodeValueTextView above.
 */
val View.labelStoneCodeValueTextView: TextView get() = findViewById(R.id.labelStoneCodeValueTextView)
