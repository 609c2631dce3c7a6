/*
 * Upgrades the Room database from schema 11 to 12 by replacing sales_history_view and adding a
 * full_receipt view, with no table changes. The full_receipt view summarises each transaction for
 * a receipt, using data from transactions, authorizations and merchants. The new
 * sales_history_view lists sales from two sources, merged by UNION: authorized card transactions
 * with their cancellations, and instant payments backed by invoices. Room selects this migration
 * by its start and end versions when it opens a database stored at version 11.
 */
package br.com.calnolio.selvetix.datacontainer.data.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase as SqlSession
import org.slf4j.LoggerFactory

class Migration11To12(
) : Migration(START_VERSION, END_VERSION) {

    /**
     * Runs one DROP and two CREATE VIEW statements in sequence. The sales_history_view definition
     * has two SELECTs with the same sixteen columns in the same order. UNION pairs columns by
     * position and takes their names from the first SELECT, so a column added to one side must be
     * added at the same place in the other. UNION also drops rows that are equal in every column,
     * so only exact duplicates collapse into one.
     */
    override fun migrate(database: SqlSession) {
        try {
            // Each execSQL call carries a single statement, so the drop and the two views are
            // issued as separate calls on the same database.
            database.let {
                // The view is dropped first because CREATE VIEW IF NOT EXISTS would keep an
                // existing definition unchanged. Without IF EXISTS this throws when the view is
                // absent, and the migration then fails before both CREATE statements.
                it.execSQL("DROP VIEW sales_history_view")
                // The inner joins keep only transactions that have an authorization and a merchant
                // whose code matches. GROUP BY gives one row per transaction id. When several
                // authorization or merchant rows match, SQLite fills the non-aggregated columns
                // from one row of the group without a defined choice. The view reads the current
                // table rows, so no data is copied.
                it.execSQL("""
                CREATE VIEW IF NOT EXISTS `full_receipt` AS SELECT
                t.transaction_id as full_receipt_id,
                t.transaction_status as full_receipt_transaction_status,
                a.authorization_code as full_receipt_aut,
                a.authorization_atk as full_receipt_stone_id,
                t.transaction_arqc as full_receipt_arqc,
                t.transaction_card_aid as full_receipt_aid,
                t.transaction_cardholder_name as full_receipt_card_name,
                m.merchant_tax_identification_type as full_receipt_company_tax_type,
                m.merchant_tax_identification_number as full_receipt_company_tax_number,
                m.merchant_short_name as full_receipt_company_name,
                m.merchant_city as full_receipt_company_address_city,
                m.merchant_state as full_receipt_company_address_state
        FROM transactions AS t
        JOIN authorizations AS a ON t.transaction_id = a.authorization_transaction_id
        JOIN merchants AS m ON t.transaction_stone_code = m.merchant_stone_code
        GROUP BY t.transaction_id
                """)

                // In the card branch, the LEFT JOIN keeps authorized transactions that have no
                // cancellations; their SUM is NULL, which COALESCE turns into 0. Example: an
                // authorization of 1000 with cancellations of 300 and 200 gives cancelled 500 and
                // final 500. If the status was APPROVED it becomes PARTIAL_CANCELLED, and
                // has_multiple_cancellations is 1 because COUNT sees two ids. For non-QR credit,
                // MERCHANT with count 0 or NONE gives the à vista label, MERCHANT with 3 gives
                // "Sem Juros - 3x", and ISSUER with 6 gives "Com Juros - 6x". Unmatched types give
                // NULL. The invoice branch fixes the cancellation fields at 0 or NULL and fills
                // the wallet id.
                it.execSQL("""
            CREATE VIEW IF NOT EXISTS `sales_history_view` AS SELECT
                t.transaction_id as sales_history_id,
                COALESCE(a.authorization_amount_authorized, 0) as sales_history_amount, 
                COALESCE(SUM(c.cancellation_amount), 0) as sales_history_cancelled_amount, 
                COALESCE(a.authorization_amount_authorized, 0) - COALESCE(SUM(c.cancellation_amount), 0) as sales_history_final_amount,
                t.transaction_card_brand as sales_history_card_brand,
                t.transaction_card_brand_name as sales_history_card_brand_name,
                CASE
                    WHEN (t.transaction_status == "APPROVED" AND COALESCE(SUM(c.cancellation_amount), 0) > 0) THEN "PARTIAL_CANCELLED"
                    ELSE t.transaction_status
                END as sales_history_transaction_status,
                a.authorization_date_time as sales_history_approval_date,
                MAX(c.cancellation_date_time) as sales_history_cancelled_date,
                a.authorization_atk as sales_history_stone_id,
                t.transaction_card_pan as sales_history_card_pan,
                CASE 
                	WHEN t.transaction_card_entry_mode == "QR_CODE" THEN 
                			CASE
                				WHEN t.transaction_card_transaction_type == "CREDIT" THEN "QR Crédito"
                				WHEN t.transaction_card_transaction_type == "DEBIT" THEN "QR Débito"
                				WHEN t.transaction_card_transaction_type == "VOUCHER" THEN "QR Voucher"
                			END
                	ELSE	CASE
                				WHEN t.transaction_card_transaction_type == "CREDIT" THEN "Crédito"
                				WHEN t.transaction_card_transaction_type == "DEBIT" THEN "Débito"
                				WHEN t.transaction_card_transaction_type == "VOUCHER" THEN "Voucher"
                			END 
                END as sales_history_reduced_modality,
                CASE 
                	WHEN t.transaction_card_entry_mode == "QR_CODE" THEN 
                		CASE 
                			WHEN t.transaction_card_transaction_type == "CREDIT" THEN "QR Code Crédito"
                			WHEN t.transaction_card_transaction_type == "DEBIT" THEN "QR Code Débito"
                			WHEN t.transaction_card_transaction_type == "VOUCHER" THEN "QR Code Voucher"
                		END
                	ELSE 
                		CASE 
                			WHEN t.transaction_card_transaction_type == "CREDIT" THEN 
                				CASE
                					WHEN ((t.transaction_instalment_type == "MERCHANT" AND t.transaction_instalment_count == 0) OR t.transaction_instalment_type == "NONE") THEN "Crédito à vista"
                					WHEN t.transaction_instalment_type == "MERCHANT" THEN "Sem Juros - " || t.transaction_instalment_count ||"x"
                					WHEN t.transaction_instalment_type == "ISSUER" THEN "Com Juros - " || t.transaction_instalment_count ||"x"
                				END
                			WHEN t.transaction_card_transaction_type == "DEBIT" THEN "Débito"
                			WHEN t.transaction_card_transaction_type == "VOUCHER" THEN "Voucher"
                		END
                END as sales_history_extended_modality,
                CASE 
                	WHEN COUNT(c.cancellation_atk) > 1 THEN 1
                	ELSE 0
                END as sales_history_has_multiple_cancellations,
                CASE
                    WHEN t.transaction_card_transaction_type == "INSTANT_PAYMENT" THEN 1
                    ELSE 0
                END as sales_history_is_instant_payment_transaction,
                NULL as sales_history_wallet_id
                FROM transactions AS t
                JOIN authorizations AS a ON t.transaction_id = a.authorization_transaction_id
                LEFT JOIN cancellations as c on a.authorization_atk = c.cancellation_atk
                GROUP BY t.transaction_id
                UNION
                SELECT
                	t.transaction_id as sales_history_id,
                	COALESCE(i.invoice_amount, 0) as sales_history_amount,
                	0 as sales_history_cancelled_amount,
                	COALESCE(i.invoice_amount, 0) as sales_history_final_amount,
                    i.customer_wallet_provider_id as sales_history_card_brand,
                	i.customer_wallet_provider_name as sales_history_card_brand_name,
                	t.transaction_status as sales_history_transaction_status,
                	i.instant_payment_approved_at as sales_history_approval_date,
                	NULL as sales_history_cancelled_date,
                	i.invoice_payment_order_id as sales_history_stone_id,
                    t.transaction_card_pan as sales_history_card_pan,
                	CASE
                		WHEN i.invoice_payment_type == "PIX" THEN "PIX"
                		ELSE 
                			CASE
                				WHEN t.transaction_card_transaction_type == "CREDIT" THEN "QR Crédito"
                				WHEN t.transaction_card_transaction_type == "DEBIT" THEN "QR Débito"
                				WHEN t.transaction_card_transaction_type == "VOUCHER" THEN "QR Voucher"
                			END
                	END as sales_history_reduced_modality,
                	CASE
                		WHEN i.invoice_payment_type == "PIX" THEN "PIX"
                		ELSE 
                			CASE
                				WHEN t.transaction_card_transaction_type == "CREDIT" THEN "QR Code Crédito"
                				WHEN t.transaction_card_transaction_type == "DEBIT" THEN "QR Code Débito"
                				WHEN t.transaction_card_transaction_type == "VOUCHER" THEN "QR Code Voucher"
                			END
                	END as sales_history_extended_modality,
                	0 as sales_history_has_multiple_cancellations,
                CASE
                    WHEN t.transaction_card_transaction_type == "INSTANT_PAYMENT" THEN 1
                    ELSE 0
                END as sales_history_is_instant_payment_transaction,
                i.customer_wallet_provider_id as sales_history_wallet_id
                FROM transactions AS t
                JOIN invoices AS i ON t.transaction_id = i.invoice_transaction_id
                WHERE t.transaction_card_transaction_type == "INSTANT_PAYMENT"
                GROUP BY t.transaction_id
    """)
            }
        } catch (t: Throwable) {
            // The error is logged and rethrown, so the database is not marked as migrated when a
            // statement fails.
            t.printStackTrace()
            logger.error("Error running 11 to 12 migration {}", t)
            throw t
        }
    }

    companion object {
        /**
         * Room uses this version pair to pick this migration when the stored version is 11 and the
         * step to 12 is needed.
         */
        private const val START_VERSION = 11
        private const val END_VERSION = 12
        private val logger = LoggerFactory.getLogger("Migration11To12")
    }
}
