/*
 * Assembles an InvoiceApiImpl from repositories that each get their own Http client over a
 * ConnectionManager for the invoice endpoint type. Every client starts with the same JSON
 * Content-Type header, and a per-client hook can adjust the connection builder as each connection
 * is created. One Gson instance is shared by all repositories.
 */
package invoice

import br.com.calnolio.sdk.android.commons.config.SdkConfiguration
import br.com.calnolio.sdk.android.invoice.data.repository.CreatePaymentOrderRepository
import br.com.calnolio.sdk.android.invoice.data.repository.GetPaymentOrderReceiptRepository
import br.com.calnolio.sdk.android.invoice.data.repository.GsonDateAdapter
import br.com.calnolio.sdk.android.invoice.data.repository.MerchantRepository
import br.com.calnolio.sdk.android.invoice.data.repository.MetadataRepository
import br.com.calnolio.sdk.android.invoice.data.repository.RefundPaymentOrderRepository
import br.com.calnolio.sdk.android.invoice.domain.InvoiceApi
import br.com.calnolio.sdk.android.invoice.domain.InvoiceApiImpl
import br.com.calnolio.sdk.android.invoice.domain.WalletInfo
import br.com.calnolio.sdk.android.infrastructure.http.connection.impl.RealConnection
import br.com.calnolio.sdk.android.transport.domain.connection.ConnectionManager
import br.com.calnolio.sdk.android.transport.domain.connection.model.ConnectionData
import br.com.calnolio.sdk.android.transport.domain.model.EndpointType
import br.com.calnolio.sdk.android.transport.domain.repository.CommonPriorityHostRepository
import br.com.calnolio.sdk.android.transport.domain.request.Http
import br.com.calnolio.selvetix.hal.api.provider.AutoProvider
import com.google.gson.GsonBuilder
import java.util.Date
import java.util.concurrent.atomic.AtomicReference

/**
 * Builds the QR-code (PIX) payment-order API for one wallet. All calls go to the invoice endpoint
 * with JSON bodies: a new order is POSTed to it, an order's receipt is polled with GET on
 * <endpoint>/<order id>?current_status=.., and a refund is POSTed to <endpoint>/refund.
 */
object InvoiceApiFactory {
    /**
     * onCreate defaults to doing nothing, so a connection keeps the endpoint's base path. Callers
     * pass a hook to change the builder, such as adding a path or choosing GET, for each new
     * connection.
     */
    private fun http(onCreate: (RealConnection.Builder) -> Unit = {}) = Http(
        ConnectionManager(
            CommonPriorityHostRepository(EndpointType.INVOICE),
            ConnectionData(headers = mutableMapOf("Content-Type" to "application/json")),
            onCreateConnection = onCreate
        )
    )

    private fun receiptRepository(gson: com.google.gson.Gson): GetPaymentOrderReceiptRepository {
        // The id reference starts empty and is handed to both the repository and the path hook.
        val id = AtomicReference("")
        // The hook reads the id each time a connection is created rather than once here, so the
        // path uses the id held at that moment; an id of "abc" gives a GET on /abc.
        return GetPaymentOrderReceiptRepository(http { it.get().path("/" + id.get()) }, gson, id)
    }

    @JvmStatic
    fun create(wallet: WalletInfo): InvoiceApi {
        // Date fields in request and response bodies go through GsonDateAdapter in every
        // repository built below.
        val gson = GsonBuilder().registerTypeAdapter(Date::class.java, GsonDateAdapter()).create()
        val context = SdkConfiguration.context
        // Each receiptRepository call builds its own id reference and Http client, so the two
        // receipt repositories never share an order id.
        return InvoiceApiImpl(
            wallet,
            CreatePaymentOrderRepository(http(), gson),
            receiptRepository(gson),
            receiptRepository(gson),
            RefundPaymentOrderRepository(http { it.path("/refund") }, gson),
            MetadataRepository(context, AutoProvider.getProvider(), context.contentResolver),
            MerchantRepository(SdkConfiguration.dataContainerApiProvider)
        )
    }
}
