/*
 * Maps a content URI path to one of seventeen database provider objects, each built on first use
 * from the shared database's DAOs and the same authority string. createDatabaseProvider strips
 * every slash from the incoming path and compares the result with slash-stripped route names, so
 * "/receipt/" and "receipt" select the same provider. Each provider is a Kotlin lazy property, so
 * it is created at most once per factory and the same instance is returned on every later matching
 * request. The system config and receipt providers get their data source from constructor lambdas
 * instead of the database.
 */
package br.com.calnolio.selvetix.datacontainer.data.factory

import android.content.Context

import br.com.calnolio.selvetix.datacontainer.DataContainerDataBase
import br.com.calnolio.selvetix.datacontainer.data.authorization.AuthorizationDatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.cancellation.CancellationDatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.capture.CaptureRequestDatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.DatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.errorinformation.ErrorInformationDatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.fullreceipt.FullReceiptDatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.invoice.InvoiceDatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.merchant.MerchantDatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.probe.ProbeRequestDatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.probe.ProbeRequiredDatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.receipt.ReceiptDataSource
import br.com.calnolio.selvetix.datacontainer.data.receipt.ReceiptDataSourceImpl
import br.com.calnolio.selvetix.datacontainer.data.receipt.ReceiptDatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.report.ReportDatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.reversal.ReversalRequestDatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.reversal.ReversalRequiredDatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.saleshistory.SalesHistoryDatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.submerchant.SubMerchantDatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.system.config.SystemConfigDao
import br.com.calnolio.selvetix.datacontainer.data.system.config.SystemConfigDatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.transaction.TransactionDatabaseProvider

/**
 * The context is used only inside the two default lambdas, which build the system config DAO and
 * the receipt data source; passing other lambdas replaces those sources without touching the
 * database-backed providers.
 */
class DatabaseProviderFactory(
    private val context: Context,
    private val database: DataContainerDataBase,
    private val authority: String,
    private val systemConfigDaoProvider: () -> SystemConfigDao = {
        SystemConfigDao(context)
    },
    private val receiptDatasourceProvider: () -> ReceiptDataSource = {
        ReceiptDataSourceImpl(context)
    }
) {

    // Gets both the authorization DAO and the transaction DAO from the database, so this provider
    // reads and writes through two tables rather than one.
    private val authorizationDatabaseProvider: AuthorizationDatabaseProvider by lazy {
        AuthorizationDatabaseProvider(
            authorizationDao = database.authorizationDao(),
            transactionDao = database.transactionDao(),
            authority = authority
        )
    }

    // Receives the whole database as well as its invoice DAO, so it can reach beyond the invoice
    // table.
    private val invoiceDatabaseProvider: InvoiceDatabaseProvider by lazy {
        InvoiceDatabaseProvider(
            invoiceDao = database.invoiceDao(),
            dataBase = database,
            authority = authority
        )
    }

    // Takes three DAOs from the same database.
    private val cancellationDatabaseProvider: CancellationDatabaseProvider by lazy {
        CancellationDatabaseProvider(
            cancellationDao = database.cancellationDao(),
            authorizationDao = database.authorizationDao(),
            transactionDao = database.transactionDao(),
            authority = authority
        )
    }

    private val merchantDatabaseProvider: MerchantDatabaseProvider by lazy {
        MerchantDatabaseProvider(
            merchantDao = database.merchantDao(),
            authority = authority
        )
    }

    private val reversalRequestDatabaseProvider: ReversalRequestDatabaseProvider by lazy {
        ReversalRequestDatabaseProvider(
            reversalRequestDao = database.reversalRequestDao(),
            authority = authority
        )
    }

    private val reversalRequiredDatabaseProvider: ReversalRequiredDatabaseProvider by lazy {
        ReversalRequiredDatabaseProvider(
            reversalRequiredDao = database.reversalRequiredDao(),
            authority = authority
        )
    }

    private val probeRequestDatabaseProvider: ProbeRequestDatabaseProvider by lazy {
        ProbeRequestDatabaseProvider(
            probeRequestDao = database.probeRequestDao(),
            authority = authority
        )
    }

    private val probeRequiredDatabaseProvider: ProbeRequiredDatabaseProvider by lazy {
        ProbeRequiredDatabaseProvider(
            probeRequiredDao = database.probeRequiredDao(),
            authority = authority
        )
    }

    // Declared with the DatabaseProvider interface type rather than its concrete class, so only
    // interface members are reachable through this property.
    private val subMerchantDatabaseProvider: DatabaseProvider by lazy {
        SubMerchantDatabaseProvider(
            subMerchantDao = database.subMerchantDao(),
            authority = authority
        )
    }

    // Like the report, full receipt and sales history providers, this one gets the whole database
    // instead of a single DAO.
    private val transactionDatabaseProvider: TransactionDatabaseProvider by lazy {
        TransactionDatabaseProvider(
            dataBase = database,
            authority = authority
        )
    }

    private val reportDatabaseProvider: ReportDatabaseProvider by lazy {
        ReportDatabaseProvider(
            dataBase = database,
            authority = authority
        )
    }

    // systemConfigDaoProvider runs only when this lazy block first runs, so no SystemConfigDao is
    // built until a system_config path is requested. It runs once per factory because the lazy
    // value is cached.
    private val systemConfigDatabaseProvider: SystemConfigDatabaseProvider by lazy {
        SystemConfigDatabaseProvider(
            systemConfigDao = systemConfigDaoProvider(),
            authority = authority
        )
    }

    // receiptDatasourceProvider is likewise called once, on the first receipt request, and that
    // data source is kept for all later calls.
    private val receiptDatabaseProvider: ReceiptDatabaseProvider by lazy {
        ReceiptDatabaseProvider(
            receiptDataSource = receiptDatasourceProvider(),
            authority = authority
        )
    }

    private val fullReceiptDatabaseProvider: FullReceiptDatabaseProvider by lazy {
        FullReceiptDatabaseProvider(
            database = database,
            authority = authority
        )
    }

    private val errorInformationDatabaseProvider: ErrorInformationDatabaseProvider by lazy {
        ErrorInformationDatabaseProvider(
            errorsDao = database.errorInformationDao(),
            authority = authority
        )
    }

    private val salesHistoryDatabaseProvider: SalesHistoryDatabaseProvider by lazy {
        SalesHistoryDatabaseProvider(
            database = database,
            authority = authority
        )
    }

    // Arguments are passed by position, so their order must match the
    // CaptureRequestDatabaseProvider constructor.
    private val captureRequestDataBaseProvider: CaptureRequestDatabaseProvider by lazy {
        CaptureRequestDatabaseProvider(
            database.captureRequestDao(),
            authority
        )
    }

    // Both the request path and each route name pass through removeSlash before comparison. For
    // example, "/authorization/" becomes "authorization", which equals the stripped
    // "authorization/". The branches are checked top to bottom and the first equal one wins. An
    // empty path becomes "" and matches nothing. Any path that isn't exactly a route name, such as
    // "report/5" (stripped to "report5"), falls to the else branch and throws
    // UnsupportedOperationException with the original, unstripped path.
    @Suppress("ComplexMethod")
    fun createDatabaseProvider(uriPath: String): DatabaseProvider = when (removeSlash(path = uriPath)) {
        removeSlash(path = "authorization/") ->
            authorizationDatabaseProvider
        removeSlash(path = "invoice/") ->
            invoiceDatabaseProvider
        // Written without a trailing slash, unlike the other routes, but stripping makes that
        // difference irrelevant: "cancellation/" and "cancellation" both match here.
        removeSlash(path = "cancellation") ->
            cancellationDatabaseProvider
        removeSlash(path = "merchant/") ->
            merchantDatabaseProvider
        removeSlash(path = "reversalRequest/") ->
            reversalRequestDatabaseProvider
        removeSlash(path = "reversalRequired/") ->
            reversalRequiredDatabaseProvider
        removeSlash(path = "probeRequest/") ->
            probeRequestDatabaseProvider
        removeSlash(path = "probeRequired/") ->
            probeRequiredDatabaseProvider
        removeSlash(path = "sub_merchant/") ->
            subMerchantDatabaseProvider
        removeSlash(path = "transaction/") ->
            transactionDatabaseProvider
        removeSlash(path = "report/") ->
            reportDatabaseProvider
        removeSlash(path = "system_config/") ->
            systemConfigDatabaseProvider
        removeSlash(path = "receipt/") ->
            receiptDatabaseProvider
        removeSlash(path = "full_receipt/") ->
            fullReceiptDatabaseProvider
        removeSlash(path = "errorInformation/") ->
            errorInformationDatabaseProvider
        removeSlash(path = "sales_history/") ->
            salesHistoryDatabaseProvider
        // Returning a lazy property here triggers its construction the first time this route is
        // requested.
        removeSlash(path = "captureRequest/") ->
            captureRequestDataBaseProvider
        else ->
            throw UnsupportedOperationException(uriPath)
    }

    // Removes every slash, not only leading or trailing ones, so inner separators collapse too:
    // "sales/history" becomes "saleshistory". Route names therefore must not rely on slashes to
    // stay distinct from one another.
    private fun removeSlash(path: String): String {
        return path.replace("/", "")
    }
}
