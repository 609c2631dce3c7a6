/*
 * Tests the client API over the data container's database by saving merchants, transactions,
 * authorizations, cancellations and invoices, then reading them back through the API's readers,
 * the report queries and a transaction data source. saveMerchantWithTransactions builds a merchant
 * and its transactions and returns their ids in the order of the ITKs passed in, which the tests
 * use as indexes. Every database call goes through offMainThread, and values are compared only
 * after it returns. The last test opens a bare version-11 database to check that the 11-to-12
 * migration fails when the objects it expects are missing.
 */
package br.com.calnolio.selvetix.datacontainer

import android.database.sqlite.SQLiteException
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import br.com.calnolio.selvetix.datacontainer.api.ApiProvider
import br.com.calnolio.selvetix.datacontainer.api.authorization.Authorization
import br.com.calnolio.selvetix.datacontainer.api.cancellation.Cancellation
import br.com.calnolio.selvetix.datacontainer.api.invoice.Customer
import br.com.calnolio.selvetix.datacontainer.api.invoice.Invoice
import br.com.calnolio.selvetix.datacontainer.api.invoice.resolver.InvoiceDataResolver
import br.com.calnolio.selvetix.datacontainer.api.merchant.Address
import br.com.calnolio.selvetix.datacontainer.api.merchant.MerchantCommand
import br.com.calnolio.selvetix.datacontainer.api.merchant.TaxIdentificationType
import br.com.calnolio.selvetix.datacontainer.api.report.ReportEmergencyAidQuery
import br.com.calnolio.selvetix.datacontainer.api.report.ReportSummaryEmergencyAidQuery
import br.com.calnolio.selvetix.datacontainer.api.resolver.ContentProviderResolver
import br.com.calnolio.selvetix.datacontainer.api.resolver.PackageManager
import br.com.calnolio.selvetix.datacontainer.api.transaction.Card
import br.com.calnolio.selvetix.datacontainer.api.transaction.CardHolder
import br.com.calnolio.selvetix.datacontainer.api.transaction.InstalmentType
import br.com.calnolio.selvetix.datacontainer.api.transaction.PaymentBusinessModel
import br.com.calnolio.selvetix.datacontainer.api.transaction.Status
import br.com.calnolio.selvetix.datacontainer.api.transaction.TransactionCommand
import br.com.calnolio.selvetix.datacontainer.api.transaction.TransactionType
import br.com.calnolio.selvetix.datacontainer.api.transaction.VoucherType
import br.com.calnolio.selvetix.datacontainer.data.invoice.cursorToInvoiceMapper
import br.com.calnolio.selvetix.datacontainer.data.migration.Migration11To12
import java.util.Date
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stone.repository.source.DataContainerTransactionDataSource

/**
 * The client API writes a merchant, a transaction and its authorization through the manifest's
 * DataContainerProvider (Room database), reads them back, and runs the raw report query over them.
 */
@RunWith(RobolectricTestRunner::class)
class DataContainerProviderTest {

    /**
     * Runs block on a new single-thread executor and waits for the result, so the database work
     * happens off the test's main thread. An exception in block comes back out of get.
     */
    private fun <T> offMainThread(block: () -> T): T =
        Executors.newSingleThreadExecutor().let { e -> e.submit(block).get().also { e.shutdown() } }

    @Test
    fun transactionAndMerchantAreReadBackAndReported() {
        val app = RuntimeEnvironment.getApplication()
        val api = ApiProvider(app)
        val now = Date()
        // A credit card with a masked number; its type is checked after the read-back.
        val card = Card("5555********4444", "A0000000041010", "PIN", "ANA", "ANA S", TransactionType.CREDIT,
            VoucherType.None, "MASTERCARD", 1, "MASTERCARD", "", Card.EntryMode.ICC, CardHolder("a@b.c"), "201")
        // The amount is the string "1000", which the report later sums as the number 1000.
        val command = TransactionCommand("1000", "itk-1", "order-1", true, "P2", 1, InstalmentType.NONE, "ARQC",
            now, "ref", PaymentBusinessModel.FULL_ACQUIRER, "", card, Status.APPROVED, "123456789")

        // Every write and read runs in one worker call, so the reads see the writes made just
        // before them.
        val (merchant, transaction, report) = offMainThread {
            api.merchantApi.saveMerchant(MerchantCommand("123456789", "SAK", "Loja", "AK", "5411",
                TaxIdentificationType.CNPJ, "12345678000199", "986", "1199999999", "m@loja.br", "LOJA",
                Address("Rua A", "1", "", "Centro", "01000000", "Sao Paulo", "SP"), legalName = "Loja Ltda"))
            // The id returned here is the key that the authorization, the read-back and the
            // missing-id check below all depend on.
            val id = api.transactionApi.saveTransaction(command)
            // The authorization is tied to the transaction by its id and carries the same amount.
            api.authorizationApi.saveAuthorization(Authorization(id, "atk-1", "1000", "A1B2C3", now))
            Triple(
                api.merchantApi.getMerchant("123456789"),
                api.transactionApi.getTransaction(id),
                api.reportApi.generateReportDetailedData(Date(now.time - 60_000), Date(now.time + 60_000),
                    "123456789", listOf(Status.APPROVED))
            )
        }

        assertEquals("Loja", merchant!!.displayName)
        assertEquals("SAK", merchant.sak)
        assertEquals("itk-1", transaction!!.itk)
        assertEquals(Status.APPROVED, transaction.status)
        assertEquals(TransactionType.CREDIT, transaction.card.transactionType)
        assertEquals(1, report!!.size)
        // The single report row sums the one approved transaction: "1000" gives 1000L.
        assertEquals(1000L, report[0].totalApprovedBrand)
        // No row has the next id, so the reader gives null rather than throwing.
        assertNull(offMainThread { api.transactionApi.getTransaction(transaction.transactionId + 1) })
    }

    /** Saves a merchant and, under it, one debit transaction for each ITK; gives their ids. */
    private fun ApiProvider.saveMerchantWithTransactions(
        stoneCode: String, sak: String, name: String, amount: String, captured: Boolean, status: Status,
        vararg itks: String
    ): List<Long> {
        // Every transaction made by this helper is a debit card paid by contactless entry.
        val card = Card("4111********1111", "A0000000031010", "SIGN", "BIA", "BIA S", TransactionType.DEBIT,
            VoucherType.None, "VISA", 2, "VISA", "", Card.EntryMode.PICC, CardHolder(""), "201")
        // The trade name is the given name in upper case, and the legal name is the name as given.
        merchantApi.saveMerchant(MerchantCommand(stoneCode, sak, name, "AK", "5812",
            TaxIdentificationType.CPF, "12345678901", "986", "", "", name.uppercase(),
            Address("", "", "", "", "", "", ""), legalName = name))
        // Each ITK is used as both the ITK and the order id. The ids come back in argument order,
        // so ids[0] belongs to the first ITK.
        return itks.map { itk ->
            transactionApi.saveTransaction(TransactionCommand(amount, itk, itk, captured, "P2", 1,
                InstalmentType.NONE, "", Date(), "", PaymentBusinessModel.FULL_ACQUIRER, "", card,
                status, stoneCode))
        }
    }

    @Test
    fun offlineDenialUpdatesOnlyThatTransaction() {
        val app = RuntimeEnvironment.getApplication()
        val api = ApiProvider(app)
        val statuses = offMainThread {
            // Both transactions start as PENDING and not captured.
            val ids = api.saveMerchantWithTransactions("987654321", "SAK2", "Bar", "500", false, Status.PENDING,
                "itk-a", "itk-b")
            // Only the first transaction is denied; the result says whether the denial took
            // effect.
            val denied = api.transactionApi.offlineDenyTransaction(ids[0])
            // Both statuses are read back afterwards, so a change to the wrong row would show up
            // here.
            Pair(denied, ids.map { api.transactionApi.getTransaction(it)!!.status })
        }
        assertEquals(true, statuses.first)
        // The first becomes DENIED and the second stays PENDING.
        assertEquals(listOf(Status.DENIED, Status.PENDING), statuses.second)
    }

    @Test
    fun cancellationIsReadOnceByTransactionId() {
        val api = ApiProvider(RuntimeEnvironment.getApplication())
        val cancellations = offMainThread {
            val ids = api.saveMerchantWithTransactions("555666777", "SAK3", "Cafe", "700", true, Status.APPROVED,
                "itk-c", "itk-d")
            // Only the first transaction gets an authorization, under the ATK "atk-c".
            api.authorizationApi.saveAuthorization(Authorization(ids[0], "atk-c", "700", "C1", Date()))
            // The cancellation names only the ATK, so it reaches a transaction through the
            // authorization that carries that ATK.
            api.cancellationApi.saveCancel(Cancellation("atk-c", "700", Date()))
            // Cancellations are looked up by transaction id, here the one that holds that
            // authorization.
            api.cancellationApi.getCancellations(ids[0])
        }
        // One entry with amount "700": the cancellation is found once for its transaction.
        assertEquals(listOf("700"), cancellations.map { it.amount })
    }

    @Test
    fun eachCancelledTransactionLoadsItsOwnCancellation() {
        val app = RuntimeEnvironment.getApplication()
        val api = ApiProvider(app)
        // Invoices are read through the content resolver of this app's own package.
        val invoices = InvoiceDataResolver(ContentProviderResolver(app.packageName, PackageManager(app.packageManager), app.contentResolver))
        // The data source is assembled from the same API's readers, so it sees the rows this test
        // writes.
        val source = DataContainerTransactionDataSource(api.transactionApi, api.authorizationApi, api.cancellationApi,
            api.reversalApi, api.dataContainerApi, invoices, api.probeApi)
        val cancelled = offMainThread {
            val ids = api.saveMerchantWithTransactions("444555666", "SAK4", "Padaria", "300", true, Status.APPROVED,
                "itk-e", "itk-f")
            // Each transaction gets its own ATK ("atk-e0", "atk-e1") and a cancellation under that
            // ATK.
            ids.forEachIndexed { i, id ->
                api.authorizationApi.saveAuthorization(Authorization(id, "atk-e$i", "300", "E$i", Date()))
                api.cancellationApi.saveCancel(Cancellation("atk-e$i", "300", Date()))
            }
            // findById takes an Int, so each Long id is narrowed. A cancellation date on both rows
            // shows each one loaded its own cancellation rather than sharing the first.
            ids.map { source.findById(it.toInt())!!.cancellationDate != null }
        }
        assertEquals(listOf(true, true), cancelled)
    }

    @Test
    fun fullReceiptUriIdPicksThatTransaction() {
        val api = ApiProvider(RuntimeEnvironment.getApplication())
        val (ids, found) = offMainThread {
            // Both transactions are approved and captured, and each gets an authorization, so both
            // could appear on a receipt.
            val ids = api.saveMerchantWithTransactions("333444555", "SAK5", "Feira", "900", true, Status.APPROVED,
                "itk-g", "itk-h")
            ids.forEachIndexed { i, id ->
                api.authorizationApi.saveAuthorization(Authorization(id, "atk-g$i", "900", "G$i", Date()))
            }
            // The id in the path picks the row; the mapper reads the full_receipt_id column of
            // each returned row into the list.
            Pair(ids, api.dataContainerApi.query("full_receipt/${ids[1]}") { it.getLong(it.getColumnIndex("full_receipt_id")) })
        }
        // Only ids[1] comes back, although ids[0] also has an authorization.
        assertEquals(listOf(ids[1]), found)
    }

    @Test
    fun emergencyAidReportOfAPeriodWithoutSuchSalesReadsZeros() {
        val api = ApiProvider(RuntimeEnvironment.getApplication())
        val (report, summary, qrCode) = offMainThread {
            // The one sale saved is an ordinary debit card payment.
            api.saveMerchantWithTransactions("222333444", "SAK5", "Feira", "100", true, Status.APPROVED, "itk-g")
            // The period runs from the epoch to now, so it covers every row written here.
            val (start, end) = Date(0) to Date()
            Triple(api.reportApi.getReportEmergencyAidQuery(start, end, "222333444"),
                api.reportApi.getSummaryEmergencyAidQuery(start, end, "222333444"),
                api.reportApi.getSummaryQrCodeQuery(start, end, "222333444", null))
        }
        // With no matching sales, the queries return objects equal to default-constructed ones
        // rather than null.
        assertEquals(ReportEmergencyAidQuery(), report)
        assertEquals(ReportSummaryEmergencyAidQuery(), summary)
        // The QR code summary for the same period, with a null last argument, gives null.
        assertNull(qrCode)
    }

    @Test
    fun invoiceRowWithoutInstantPaymentReadsNone() {
        val app = RuntimeEnvironment.getApplication()
        val api = ApiProvider(app)
        val invoices = InvoiceDataResolver(ContentProviderResolver(app.packageName, PackageManager(app.packageManager), app.contentResolver))
        val entity = offMainThread {
            val id = api.saveMerchantWithTransactions("111222333", "SAK6", "Loja", "200", true, Status.APPROVED, "itk-i")[0]
            // The invoice points at the saved transaction's id; the id it returns is used to read
            // the raw row back.
            val invoiceId = invoices.saveInvoice(Invoice("order-i", id, "CARD_PAYMENT", "200", 986, "w1", "Wallet",
                Date(), Date(), null, Customer("1", "ANA", "w1", "Wallet")))
            // The row is read straight from the DAO, bypassing the resolver. moveToFirst puts the
            // cursor on that row before the mapper reads it, and use closes the cursor afterwards.
            DataContainerDataBase.getInstance(app).invoiceDao().getInvoiceById(invoiceId)
                .use { it.moveToFirst(); it.cursorToInvoiceMapper() }
        }
        assertEquals("order-i", entity.paymentOrderId)
        // A row without an instant payment maps to a null field rather than an empty object.
        assertNull(entity.instantPayment)
    }

    @Test
    fun migrationFrom11FailsWhenTheOldSalesHistoryViewIsAbsent() {
        // A callback for version 11 with an empty onCreate, so the opened database has none of the
        // app's tables or views.
        val version11 = object : SupportSQLiteOpenHelper.Callback(11) {
            override fun onCreate(db: SupportSQLiteDatabase) {}
            override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
        // The configuration gives no database name, so the framework helper opens an in-memory
        // database that nothing else shares.
        val database = FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration
            .builder(RuntimeEnvironment.getApplication()).callback(version11).build()).writableDatabase
        // The migration needs the old sales-history view, so running it on this empty database
        // throws SQLiteException.
        assertThrows(SQLiteException::class.java) { Migration11To12().migrate(database) }
    }
}
