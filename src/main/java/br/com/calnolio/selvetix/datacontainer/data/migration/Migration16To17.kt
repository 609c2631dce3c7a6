/*
 * Rebuilds sales_history_view during the upgrade from 16 to 17 by dropping it and creating it
 * again from two SELECTs combined with UNION. The first SELECT yields one row per approved or
 * cancelled transaction that has an authorization, netting its cancellations off the authorized
 * amount. The second yields one row per approved or cancelled instant-payment transaction that has
 * an invoice. It uses the invoice amount, zero cancellation, the customer wallet provider as brand
 * and wallet, and 'PIX' labels for PIX invoices. The view reads transaction_qualifier, added by
 * Migration15To16, and invoices, created by Migration1To2, so those steps must run first.
 */
package br.com.calnolio.selvetix.datacontainer.data.migration

import androidx.room.migration.Migration as a_2
import androidx.sqlite.db.SupportSQLiteDatabase as b_2
import org.slf4j.LoggerFactory

/**
 * Both halves of the view must keep the same 17 columns in the same order, because UNION pairs
 * columns by position and takes the view's column names from the first SELECT. UNION drops only
 * rows that are equal in every column. A transaction that appears in both halves therefore stays
 * twice whenever any value differs, such as sales_history_wallet_id.
 */
internal class Migration16To17 : a_2(START_VERSION, END_VERSION) {
    /**
     * Any Throwable is logged and rethrown. If an earlier statement fails, the ones after it
     * are skipped and the database is not marked as migrated.
     */
    override fun migrate(database: b_2) = try {
        // SQLite has no ALTER VIEW, so changing the view's columns means dropping it and creating
        // it again. The DROP must come first, or the IF NOT EXISTS in the CREATE would keep the
        // old definition.
        database.run {
            // There is no IF EXISTS here, so a missing view makes this statement throw, and the
            // migration fails before the CREATE below.
            execSQL("DROP VIEW sales_history_view")
            // In the first SELECT, the inner join drops transactions that have no authorization.
            // The left join keeps those with no cancellation, and their sums COALESCE to 0. For
            // example, 100 authorized with cancellations of 30 and 20 gives cancelled 50 and final
            // 50, status PARTIAL_CANCELLED if it was APPROVED, and a multiple-cancellations flag
            // of 1. For credit, MERCHANT with count 0, or NONE, gives the cash label; MERCHANT
            // with count 3 gives 'Sem Juros - 3x'; ISSUER gives 'Com Juros - 3x'. A card type that
            // no WHEN names, such as INSTANT_PAYMENT, leaves both modality columns NULL.
            execSQL(
                """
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
                t.transaction_qualifier as sales_history_qualifier,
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
                WHERE transaction_status in ("APPROVED", "CANCELLED")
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
                    t.transaction_qualifier as sales_history_qualifier,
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
                AND transaction_status in ("APPROVED", "CANCELLED")
                GROUP BY t.transaction_id
    """
            )
        }
    } catch (e: Throwable) {
        // printStackTrace writes to standard error in addition to the SLF4J error entry, and
        // neither call swallows the exception.
        e.printStackTrace()
        logger.error("Error running 16 to 17 migration {}", e)
        throw e
    }

    /**
     * The two version constants are passed to the superclass constructor, so Room applies this
     * step only for the hop from 16 to 17. The logger is looked up by a fixed name string.
     */
    companion object {
        private val logger = LoggerFactory.getLogger("Migration16To17")
        private const val START_VERSION = 16
        private const val END_VERSION = 17
    }
}
