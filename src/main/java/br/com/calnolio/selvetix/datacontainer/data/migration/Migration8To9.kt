/*
 * Room migration from schema version 8 to 9 that adds a text brand name to transactions and
 * rebuilds sales_history_view to expose it. It adds the column with an empty default, fills it for
 * every existing row from the numeric brand code, then drops the old view and creates the new one.
 * The order matters. The new view reads transaction_card_brand_name, which must exist first, and
 * without the drop, CREATE VIEW IF NOT EXISTS would keep the old definition.
 */
package br.com.calnolio.selvetix.datacontainer.data.migration

import androidx.room.migration.Migration as a_2
import androidx.sqlite.db.SupportSQLiteDatabase as b_2
import org.slf4j.LoggerFactory

/**
 * Room uses this class for the 8 to 9 step, with the version pair from the companion.
 */
internal class Migration8To9 : a_2(START_VERSION, END_VERSION) {
    override fun migrate(database: b_2) {
        // The first statement that fails skips every later one. The error is logged and then
        // rethrown, so migrate does not return normally after a failed step.
        try {
            // apply runs each statement against database in order. For example, an INSTANT_PAYMENT
            // transaction with a 500 invoice then reads as amount 500, cancelled 0 and final 500
            // in the rebuilt view, with is_instant_payment 1 and has_multiple_cancellations 0.
            database.apply {
                // SQLite can add a NOT NULL column to a table that already holds rows only when
                // the column has a non-null default, so '' is given here. The UPDATE below then
                // overwrites that value in every existing row.
                execSQL("ALTER TABLE `transactions` ADD COLUMN `transaction_card_brand_name` TEXT NOT NULL DEFAULT '';")
                // Fills the new name column from the numeric brand code
                execSQL(
                        "UPDATE `transactions`" +
                                "     SET `transaction_card_brand_name` = CASE" +
                                "         WHEN `transaction_card_brand` == 1 THEN \"MASTERCARD\"" +
                                "        WHEN `transaction_card_brand` == 2 THEN \"VISA\"" +
                                "        WHEN `transaction_card_brand` == 3 THEN \"TICKET\"" +
                                "        WHEN `transaction_card_brand` == 4 THEN \"VR\"" +
                                "        WHEN `transaction_card_brand` == 5 THEN \"ELO\"" +
                                "        WHEN `transaction_card_brand` == 6 THEN \"ALELO\"" +
                                "        WHEN `transaction_card_brand` == 7 THEN \"SODEXO\"" +
                                "        WHEN `transaction_card_brand` == 8 THEN \"HIPERCARD\"" +
                                "        WHEN `transaction_card_brand` == 9 THEN \"HIPER\"" +
                                "        WHEN `transaction_card_brand` == 10 THEN \"COOPER\"" +
                                "        WHEN `transaction_card_brand` == 11 THEN \"SENFF\"" +
                                "        WHEN `transaction_card_brand` == 12 THEN \"AMEX\"" +
                                "        WHEN `transaction_card_brand` == 13 THEN \"GREENCARD\"" +
                                "        WHEN `transaction_card_brand` == 14 THEN \"VEROCARD\"" +
                                "        WHEN `transaction_card_brand` == 15 THEN \"VALECARD\"" +
                                "        WHEN `transaction_card_brand` == 16 THEN \"VERDECARD\"" +
                                "        WHEN `transaction_card_brand` == 17 THEN \"CABAL\"" +
                                "        WHEN `transaction_card_brand` == 18 THEN \"UP_BRASIL\"" +
                                "        WHEN `transaction_card_brand` == 19 THEN \"SOROCRED\"" +
                                "        WHEN `transaction_card_brand` == 20 THEN \"BANESCARD\"" +
                                "        WHEN `transaction_card_brand` == 21 THEN \"DINERS\"" +
                                "        WHEN `transaction_card_brand` == 22 THEN \"EN_ROUTE\"" +
                                "        ELSE \"OUTROS\"" +
                                "END;"
                )
                // DROP VIEW has no IF EXISTS, so it fails if sales_history_view is missing, and
                // the catch block then fails the migration. On an upgrade from older versions,
                // Migration5To6 creates this view.
                execSQL("DROP VIEW sales_history_view")
                // The new view matches the version 6 definition except for one added column,
                // sales_history_card_brand_name, placed right after sales_history_card_brand. In
                // the card half the new column holds the transaction's new brand name. In the
                // instant-payment half, the brand column now takes the invoice's wallet provider
                // id and the name column takes the wallet provider name. Both halves still list
                // the same columns in the same order, which UNION needs to line them up.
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
            """
                )
            }
        } catch (ex: Throwable) {
            // printStackTrace writes the error to standard error, and logger.error also records it
            // along with the two version numbers.
            ex.printStackTrace()
            logger.error(
                "Error running {} to {} migration {}",
                START_VERSION,
                END_VERSION,
                ex
            )
            throw ex
        }
    }

    companion object {
        /**
         * START_VERSION and END_VERSION go to the Migration constructor and into the error log
         * message.
         */
        private const val START_VERSION = 8
        private const val END_VERSION = 9
        /**
         * The logger is named after the class and used only by the catch block.
         */
        private val logger = LoggerFactory.getLogger("Migration8To9")
    }
}
