/*
 * Builds aggregate SQL queries over the transactions, authorizations, cancellations and invoices
 * tables for sales reports. Each query runs through ContentProviderResolver.complexQuery on the
 * "report/" path with a row mapper specific to that method. Every public method takes a date range
 * and a stone code and keeps only rows for that stone code inside that range. Dates are
 * interpolated through the imported format extension, and the stone code goes through
 * escapeSqlLiteral. Where several statuses are allowed, formatValues renders them as a quoted IN
 * list. List methods return the mapped rows; single-result methods pick the first row and differ
 * in what they do when none comes back.
 */
package br.com.calnolio.selvetix.datacontainer.api.report.resolver

import br.com.calnolio.selvetix.datacontainer.api.report.ReportApi
import br.com.calnolio.selvetix.datacontainer.api.report.ReportDataQuery
import br.com.calnolio.selvetix.datacontainer.api.report.ReportEmergencyAidQuery
import br.com.calnolio.selvetix.datacontainer.api.report.ReportQrCodeQuery
import br.com.calnolio.selvetix.datacontainer.api.report.ReportSummaryEmergencyAidQuery
import br.com.calnolio.selvetix.datacontainer.api.report.ReportSummaryQrCodeAidQuery
import br.com.calnolio.selvetix.datacontainer.api.report.ReportSummaryWalletQuery
import br.com.calnolio.selvetix.datacontainer.api.report.ReportWalletQuery
import br.com.calnolio.selvetix.datacontainer.api.resolver.ContentProviderResolver
import br.com.calnolio.selvetix.datacontainer.api.resolver.format
import br.com.calnolio.selvetix.datacontainer.api.transaction.Card
import br.com.calnolio.selvetix.datacontainer.api.transaction.Status
import br.com.calnolio.selvetix.datacontainer.api.transaction.TransactionType
import java.util.Date

/**
 * Holds no state besides the resolver. The resolver supplies the app version that shapes the
 * detailed query and the complexQuery call that runs every query.
 */
class ReportDataResolver(private val contentProviderResolver: ContentProviderResolver) : ReportApi {

    /**
     * Returns one row per card brand, transaction type and qualifier for non-emergency-aid
     * transactions of the given statuses whose authorization falls in the range. Approved
     * transactions are counted by summing the 0/1 result of transaction_is_captured != 0.
     * approvedValueBrand is authorized minus cancelled: a group with 1000 authorized and 250
     * cancelled gives totalApprovedBrand 1000, approvedValueBrand 750 and cancelledValueBrand 250.
     */
    override fun generateReportDetailedData(
        startReportDate: Date,
        endReportDate: Date,
        stoneCode: String,
        statusCodes: List<Status>,
    ): List<ReportDataQuery> {
        // Renders the statuses as a parenthesized list of quoted values separated by commas. For
        // example, two statuses A and B become ('A', 'B'), and an empty list becomes ().
        val formattedStatusList = formatValues(statusCodes)
        // The query is assembled in pieces because the column list depends on the app version. The
        // optional brand name column must land after the fixed columns and before FROM. The SELECT
        // text is trimmed of its indentation and ended with a line break, so the next piece starts
        // on a fresh line.
        val query = buildString {
            appendLine(
                """
            SELECT
                  COALESCE(SUM(a.authorization_amount_authorized),0) AS totalApprovedBrand,
                  COALESCE(SUM(a.authorization_amount_authorized), 0) - COALESCE(SUM(c.CANCELLED_SUM), 0) AS approvedValueBrand,
                  COALESCE(SUM(t.transaction_is_captured  != 0), 0) AS approvedTransactionsNumber,
                  COALESCE(SUM(c.CANCELLED_SUM), 0) AS cancelledValueBrand,
                  SUM(c.CANCELLED_TRANSACTIONS) AS cancelledTransactionsNumber,
                  t.transaction_card_transaction_type AS transactionType,
                  t.transaction_card_brand AS brandId,
                  t.transaction_qualifier AS qualifier
            """.trimIndent()
            )
            // Versions starting with "1." have no brand name column
            if (!contentProviderResolver.versionName.startsWith("1.")) {
                // The leading comma continues the column list from the block above, and the mapper
                // can read the value under the brandName alias.
                append(", t.transaction_card_brand_name as brandName")
            }
            // Cancellations are summed per cancellation_atk in a subquery before the join. An
            // authorization with several cancellations therefore joins to at most one row, and its
            // authorized amount is summed once. For example, cancellations of 30 and 20 on one atk
            // arrive as CANCELLED_SUM 50 and CANCELLED_TRANSACTIONS 2. The LEFT JOIN keeps
            // authorizations with no cancellation, and the COALESCE calls turn their missing sums
            // into 0.
            append(
                "      FROM transactions t\n" +
                    "      JOIN merchants m\n" +
                    "      ON t.transaction_stone_code = m.merchant_stone_code\n" +
                    "      JOIN authorizations a\n" +
                    "          ON a.authorization_transaction_id = t.transaction_id\n" +
                    "      LEFT JOIN (SELECT COALESCE(SUM(c.cancellation_amount),0) as 'CANCELLED_SUM', cancellation_amount, c.cancellation_atk, SUM(COALESCE(c.cancellation_amount, 0) != 0) as 'CANCELLED_TRANSACTIONS'\n" +
                    "                  FROM cancellations c GROUP BY c.cancellation_atk) c \n" +
                    "       ON c.cancellation_atk = a.authorization_atk \n" +
                    "      WHERE\n"
            )
            // appendLine ends this condition with a line break. The quote doubling keeps a stone
            // code such as a'b inside its literal as a''b.
            appendLine("      m.merchant_stone_code = '${stoneCode.escapeSqlLiteral()}'")
            // No line break is added here because the next block begins with its own.
            append("      AND t.transaction_status IN $formattedStatusList")
            append(
                "\n      AND t.transaction_is_emergency_aid = 0\n" +
                    "      AND a.authorization_date_time\n" +
                    "      BETWEEN\n"
            )
            // BETWEEN includes both bounds, so authorizations stamped exactly at the start or end
            // value are counted.
            appendLine("          '${startReportDate.format()}'")
            append("          AND '${endReportDate.format()}'")
            // Grouping by these three columns is what yields one row per brand, type and qualifier
            // combination.
            append(
                "\n      GROUP BY\n" +
                    "      t.transaction_card_brand,\n" +
                    "      t.transaction_card_transaction_type,\n" +
                    "      t.transaction_qualifier\n"
            )
        }
        return contentProviderResolver.complexQuery(
            "report/",
            query,
            reportResultCursorMapper,
        )
    }

    /**
     * Totals debit emergency-aid transactions that are approved or cancelled and were authorized
     * in the range. total_approved subtracts cancellations from authorizations, while
     * approved_value does not: 500 authorized with 120 cancelled gives total_approved 380 and
     * approved_value 500. The approved and cancelled counts are sums of status comparisons, where
     * each row adds 1 when it matches.
     */
    override fun getReportEmergencyAidQuery(
        startReportDate: Date,
        endReportDate: Date,
        stoneCode: String,
    ): ReportEmergencyAidQuery {
        // Only approved and cancelled transactions enter these totals, whatever statuses the
        // detailed report is given.
        val formattedStatusList = formatValues(listOf(Status.APPROVED, Status.CANCELLED))
        // The WHERE clause pins both GROUP BY columns to single values, so the query returns at
        // most one row.
        val queryString = (
            "\n            SELECT " +
                "\n                COALESCE(SUM(a.authorization_amount_authorized), 0) - " +
                "COALESCE(SUM(c.cancellation_amount),0) " +
                "\n                    AS total_approved," +
                "\n                COALESCE(SUM(a.authorization_amount_authorized), 0) " +
                "\n                    AS approved_value," +
                "\n                COALESCE(SUM(t.transaction_status = \"${Status.APPROVED}\"), 0) " +
                "\n                    AS approved_transactions_number," +
                "\n                COALESCE(SUM(c.cancellation_amount), 0) " +
                "\n                    AS cancelled_value," +
                "\n                COALESCE(SUM(t.transaction_status = \"${Status.CANCELLED}\"), 0)" +
                "\n                    AS cancelled_transactions_number" +
                "\n            FROM transactions AS t " +
                "\n                JOIN authorizations AS a " +
                "\n                    ON t.transaction_id = a.authorization_transaction_id" +
                "\n                LEFT JOIN cancellations AS c " +
                "\n                    ON a.authorization_atk = c.cancellation_atk " +
                "\n            WHERE " +
                "\n                t.transaction_stone_code = '${stoneCode.escapeSqlLiteral()}' " +
                "\n                AND t.transaction_status IN $formattedStatusList " +
                "\n                AND t.transaction_is_emergency_aid = 1" +
                "\n                AND t.transaction_card_transaction_type = '${TransactionType.DEBIT}'" +
                "\n                AND a.authorization_date_time " +
                "\n                    BETWEEN '${startReportDate.format()}' " +
                "\n                        AND '${endReportDate.format()}'" +
                "\n            GROUP BY " +
                "\n                t.transaction_is_emergency_aid,\n" +
                "                t.transaction_card_transaction_type" +
                "\n            "
            )
        val result = contentProviderResolver.complexQuery(
            "report/",
            queryString,
            reportEmergencyAidQueryMapper
        )
        // With GROUP BY, a period with no matching transaction yields no row at all, so that
        // period reads as the all-zero instance.
        return result.firstOrNull() ?: ReportEmergencyAidQuery()
    }

    /**
     * Lists QR-code card transactions, approved or cancelled, whose invoice is a card payment or
     * emergency aid, with one row per wallet provider, card brand and transaction type. Passing a
     * transactionType narrows the rows to that type; null leaves every type in.
     */
    override fun getReportQrCodeQuery(
        startReportDate: Date,
        endReportDate: Date,
        stoneCode: String,
        transactionType: TransactionType?
    ): List<ReportQrCodeQuery> {
        // The clause string is built first and kept only when transactionType is non-null.
        // Otherwise the elvis yields an empty string and the interpolated line in the query is
        // blank. A type whose name is DEBIT becomes AND t.transaction_card_transaction_type =
        // 'DEBIT'.
        val statuses = "AND t.transaction_card_transaction_type = '${transactionType?.name}'"
            .takeIf { transactionType != null } ?: ""
        // The AND keyword is part of the value, so the whole clause drops into the query as one
        // line.
        val formattedStatusList = "AND t.transaction_status IN " +
            formatValues(listOf(Status.APPROVED, Status.CANCELLED))
        // Although invoices is LEFT JOINed, the invoice_payment_type condition in WHERE is not
        // satisfied when no invoice matched, because NULL IN (...) is not true. Only transactions
        // with a card-payment or emergency-aid invoice remain.
        val queryString = "\n            SELECT " +
            "\n                i.invoice_wallet_provider_id AS wallet_provider_id,\n" +
            "                i.invoice_wallet_provider_name AS wallet_provider_name,\n" +
            "                t.transaction_card_brand AS brand,\n" +
            "                t.transaction_card_brand_name AS brand_name,\n" +
            "                t.transaction_card_transaction_type AS transaction_type,\n" +
            "                COALESCE(SUM(a.authorization_amount_authorized), 0) - " +
            "COALESCE(SUM(c.cancellation_amount),0) " +
            "\n                    AS total_approved," +
            "\n                COALESCE(SUM(a.authorization_amount_authorized), 0) " +
            "\n                    AS approved_value," +
            "\n                COALESCE(SUM(t.transaction_status = \"${Status.APPROVED}\"), 0) " +
            "\n                    AS approved_transactions_number," +
            "\n                COALESCE(SUM(c.cancellation_amount), 0) " +
            "\n                    AS cancelled_value," +
            "\n                COALESCE(SUM(t.transaction_status = \"${Status.CANCELLED}\"), 0)" +
            "\n                    AS cancelled_transactions_number" +
            "\n            FROM transactions AS t " +
            "\n                JOIN authorizations AS a " +
            "\n                    ON t.transaction_id = a.authorization_transaction_id" +
            "\n                LEFT JOIN cancellations AS c " +
            "\n                    ON a.authorization_atk = c.cancellation_atk " +
            "\n                LEFT JOIN invoices AS i" +
            "\n                    ON t.transaction_id = i.invoice_transaction_id" +
            "\n            WHERE " +
            "\n                t.transaction_stone_code = '${stoneCode.escapeSqlLiteral()}' " +
            "\n                AND t.transaction_card_entry_mode = '${Card.EntryMode.QR_CODE}'" +
            "\n                $statuses" +
            "\n                $formattedStatusList" +
            "\n                AND i.invoice_payment_type IN ('CARD_PAYMENT', 'EMERGENCY_AID')" +
            "\n                AND a.authorization_date_time " +
            "\n                    BETWEEN '${startReportDate.format()}' " +
            "\n                        AND '${endReportDate.format()}'" +
            "\n            GROUP BY " +
            "\n                i.invoice_wallet_provider_id,\n" +
            "                t.transaction_card_brand,\n" +
            "                t.transaction_card_transaction_type" +
            "\n            "
        return contentProviderResolver.complexQuery(
            "report/",
            queryString,
            reportQrCodeQueryMapper
        )
    }

    /**
     * Aggregates approved and cancelled instant-payment and PIX transactions per customer wallet
     * provider. It filters on invoice approval time rather than authorization time and sums
     * transaction_amount without touching authorizations or cancellations. Unlike in the card
     * reports, approved_value here is approved plus cancelled, and total_approved is approved
     * only.
     */
    override fun getReportWalletQuery(
        startReportDate: Date,
        endReportDate: Date,
        stoneCode: String
    ): List<ReportWalletQuery> {
        // Each UNION branch fills only its own status columns and writes 0 into the other branch's
        // columns, so the outer GROUP BY merges both into one row per wallet. A wallet with 3
        // approved totalling 300 and 1 cancelled totalling 50 reads approved_value 350,
        // total_approved 300, approved_transactions_number 4, cancelled_transactions_number 1 and
        // cancelled_value 50. Each branch row has a count of at least 1 in its own column, so
        // UNION never drops a row as a duplicate of the other branch.
        val queryString = "\n            SELECT " +
            "\n                wallet_provider_id," +
            "\n                wallet_provider_name," +
            "\n                (SUM(TOTAL_VALUE_OF_APPROVED_TRANSACTIONS) + " +
            "SUM(TOTAL_VALUE_OF_CANCELLED_TRANSACTIONS)) " +
            "\n                    AS approved_value," +
            "\n                SUM(TOTAL_VALUE_OF_APPROVED_TRANSACTIONS) " +
            "\n                    AS total_approved," +
            "\n                (SUM(QUANTITY_OF_APPROVED_TRANSACTIONS) + " +
            "SUM(QUANTITY_OF_CANCELLED_TRANSACTIONS)) " +
            "\n                    AS approved_transactions_number," +
            "\n                SUM(QUANTITY_OF_CANCELLED_TRANSACTIONS) " +
            "\n                    AS cancelled_transactions_number," +
            "\n                SUM(TOTAL_VALUE_OF_CANCELLED_TRANSACTIONS) " +
            "\n                    AS cancelled_value" +
            "\n            FROM (" +
            "\n                    SELECT" +
            "\n                        i.customer_wallet_provider_id " +
            "\n                            AS wallet_provider_id," +
            "\n                        i.customer_wallet_provider_name " +
            "\n                            AS wallet_provider_name," +
            "\n                        COUNT(t.transaction_status) " +
            "\n                            AS QUANTITY_OF_APPROVED_TRANSACTIONS," +
            "\n                        SUM(t.transaction_amount) " +
            "\n                            AS TOTAL_VALUE_OF_APPROVED_TRANSACTIONS," +
            "\n                        0 AS QUANTITY_OF_CANCELLED_TRANSACTIONS," +
            "\n                        0 AS TOTAL_VALUE_OF_CANCELLED_TRANSACTIONS" +
            "\n                    FROM transactions AS t" +
            "\n                        JOIN invoices AS i" +
            "\n                            ON i.invoice_transaction_id = t.transaction_id" +
            "\n                    WHERE" +
            "\n                        t.transaction_stone_code = '${stoneCode.escapeSqlLiteral()}'" +
            "\n                        AND t.transaction_status = '${Status.APPROVED}'" +
            "\n                        AND i.invoice_payment_type IN ('INSTANT_PAYMENT', 'PIX')" +
            "\n                        AND i.instant_payment_approved_at " +
            "\n                            BETWEEN '${startReportDate.format()}' " +
            "\n                                AND '${endReportDate.format()}'" +
            "\n                    GROUP BY" +
            "\n                        wallet_provider_id," +
            "\n                        wallet_provider_name" +
            "\n            " +
            "\n                UNION" +
            "\n            " +
            "\n                    SELECT" +
            "\n                        i.customer_wallet_provider_id " +
            "\n                            AS wallet_provider_id," +
            "\n                        i.customer_wallet_provider_name " +
            "\n                            AS wallet_provider_name," +
            "\n                        0 AS QUANTITY_OF_APPROVED_TRANSACTIONS," +
            "\n                        0 AS TOTAL_VALUE_OF_APPROVED_TRANSACTIONS," +
            "\n                        COUNT(t.transaction_status) " +
            "\n                            AS QUANTITY_OF_CANCELLED_TRANSACTIONS," +
            "\n                        SUM(t.transaction_amount) " +
            "\n                            AS TOTAL_VALUE_OF_CANCELLED_TRANSACTIONS" +
            "\n                    FROM transactions AS t" +
            "\n                        JOIN invoices AS i" +
            "\n                            ON i.invoice_transaction_id = t.transaction_id" +
            "\n                    WHERE" +
            "\n                        t.transaction_stone_code = '${stoneCode.escapeSqlLiteral()}'" +
            "\n                        AND t.transaction_status = '${Status.CANCELLED}'" +
            "\n                        AND i.invoice_payment_type IN ('INSTANT_PAYMENT', 'PIX')" +
            "\n                        AND i.instant_payment_approved_at " +
            "\n                            BETWEEN '${startReportDate.format()}' " +
            "\n                                AND '${endReportDate.format()}'" +
            "\n                    GROUP BY" +
            "\n                        wallet_provider_id," +
            "\n                        wallet_provider_name" +
            "\n            )" +
            "\n            GROUP BY" +
            "\n                wallet_provider_id," +
            "\n                wallet_provider_name" +
            "\n            "
        return contentProviderResolver.complexQuery(
            "report/",
            queryString,
            reportWalletQueryMapper
        )
    }

    /**
     * Uses the same filters as getReportEmergencyAidQuery but returns only the net value and the
     * two counts. The net value is authorized minus cancelled, so 500 authorized and 120 cancelled
     * reads 380.
     */
    override fun getSummaryEmergencyAidQuery(
        startReportDate: Date,
        endReportDate: Date,
        stoneCode: String
    ): ReportSummaryEmergencyAidQuery {
        val formattedStatusList = formatValues(listOf(Status.APPROVED, Status.CANCELLED))
        // As in the emergency-aid report, the WHERE clause fixes both GROUP BY columns, so at most
        // one row comes back.
        val queryString = " " +
            "\n            SELECT" +
            "\n                COALESCE(SUM(a.authorization_amount_authorized), 0) - " +
            "COALESCE(SUM(c.cancellation_amount),0) " +
            "\n                    AS approved_value_from_emergency_aid," +
            "\n                COALESCE(SUM(t.transaction_status = '${Status.APPROVED}'), 0)" +
            "\n                    AS approved_number_from_emergency_aid," +
            "\n                COALESCE(SUM(t.transaction_status = '${Status.CANCELLED}'), 0)" +
            "\n                    AS cancelled_number_from_emergency_aid" +
            "\n            FROM transactions AS t " +
            "\n                JOIN authorizations AS a " +
            "\n                    ON t.transaction_id = a.authorization_transaction_id" +
            "\n                LEFT JOIN cancellations AS c " +
            "\n                    ON a.authorization_atk = c.cancellation_atk" +
            "\n            WHERE" +
            "\n                t.transaction_stone_code = '${stoneCode.escapeSqlLiteral()}'" +
            "\n                AND t.transaction_status IN $formattedStatusList " +
            "\n                AND t.transaction_is_emergency_aid = 1" +
            "\n                AND t.transaction_card_transaction_type = '${TransactionType.DEBIT}'" +
            "\n                AND a.authorization_date_time " +
            "\n                    BETWEEN '${startReportDate.format()}' " +
            "\n                        AND '${endReportDate.format()}'" +
            "\n            GROUP BY " +
            "\n                t.transaction_is_emergency_aid,\n" +
            "                t.transaction_card_transaction_type" +
            "\n            "
        val result = contentProviderResolver.complexQuery(
            "report/",
            queryString,
            reportSummaryEmergencyAidQueryMapper
        )
        // As with the emergency aid report, an empty period yields no group and reads as zeros.
        return result.firstOrNull() ?: ReportSummaryEmergencyAidQuery()
    }

    /**
     * Summarizes QR-code card transactions with the same filters as getReportQrCodeQuery. It gives
     * the net value and the approved and cancelled counts for each wallet, brand and type group.
     */
    override fun getSummaryQrCodeQuery(
        startReportDate: Date,
        endReportDate: Date,
        stoneCode: String,
        transactionType: TransactionType?
    ): ReportSummaryQrCodeAidQuery? {
        // Interpolates the string form of transactionType rather than its name. A null
        // transactionType drops the clause and leaves the line blank.
        val statuses = "AND t.transaction_card_transaction_type = '$transactionType'"
            .takeIf { transactionType != null } ?: ""
        val formattedStatusList = "AND t.transaction_status IN " +
            formatValues(listOf(Status.APPROVED, Status.CANCELLED))
        // As in getReportQrCodeQuery, the WHERE condition on invoice_payment_type removes
        // transactions without a matching invoice despite the LEFT JOIN.
        val queryString = " " +
            "\n            SELECT" +
            "\n                i.invoice_wallet_provider_id AS wallet_provider_id,\n" +
            "                i.invoice_wallet_provider_name AS wallet_provider_name,\n" +
            "                t.transaction_card_brand AS brand,\n" +
            "                t.transaction_card_brand_name AS brand_name,\n" +
            "                t.transaction_card_transaction_type AS transaction_type,\n" +
            "                COALESCE(SUM(a.authorization_amount_authorized), 0) - " +
            "COALESCE(SUM(c.cancellation_amount),0) " +
            "\n                    AS approved_value_from_qr_code," +
            "\n                COALESCE(SUM(t.transaction_status = '${Status.APPROVED}'), 0)" +
            "\n                    AS approved_number_from_qr_code," +
            "\n                COALESCE(SUM(t.transaction_status = '${Status.CANCELLED}'), 0)" +
            "\n                    AS cancelled_number_from_qr_code" +
            "\n            FROM transactions AS t " +
            "\n                JOIN authorizations AS a " +
            "\n                    ON t.transaction_id = a.authorization_transaction_id" +
            "\n                LEFT JOIN cancellations AS c " +
            "\n                    ON a.authorization_atk = c.cancellation_atk" +
            "\n                LEFT JOIN invoices AS i" +
            "\n                    ON t.transaction_id = i.invoice_transaction_id" +
            "\n            WHERE" +
            "\n                t.transaction_stone_code = '${stoneCode.escapeSqlLiteral()}'" +
            "\n                AND t.transaction_card_entry_mode = '${Card.EntryMode.QR_CODE}'" +
            "\n                $statuses" +
            "\n                $formattedStatusList" +
            "\n                AND i.invoice_payment_type IN ('CARD_PAYMENT', 'EMERGENCY_AID')" +
            "\n                AND a.authorization_date_time " +
            "\n                    BETWEEN '${startReportDate.format()}' " +
            "\n                        AND '${endReportDate.format()}'" +
            "\n            GROUP BY " +
            "\n                i.invoice_wallet_provider_id,\n" +
            "                t.transaction_card_brand,\n" +
            "                t.transaction_card_transaction_type" +
            "\n            "
        val result = contentProviderResolver.complexQuery(
            "report/",
            queryString,
            reportSummaryQrCodeQueryMapper
        )
        // The grouping gives one row per wallet, brand and transaction type, and firstOrNull()
        // returns only the first of them. If no row matches, it returns null.
        return result.firstOrNull()
    }

    /**
     * Sums approved instant-payment and PIX transactions entered by QR code whose invoice approval
     * time is in the range. With no GROUP BY, the aggregate returns exactly one row even when
     * nothing matches. COALESCE turns the empty SUM into 0, and COUNT already gives 0.
     */
    override fun getSummaryWalletQuery(
        startReportDate: Date,
        endReportDate: Date,
        stoneCode: String
    ): ReportSummaryWalletQuery {
        val queryString = " " +
            "\n            SELECT" +
            "\n                COALESCE(SUM(t.transaction_amount),0)" +
            "\n                    AS approved_value_from_qr_code," +
            "\n                COALESCE(COUNT(t.transaction_status),0) " +
            "\n                    AS approved_number_from_qr_code" +
            "\n            FROM transactions AS t" +
            "\n                JOIN invoices AS i" +
            "\n                    ON t.transaction_id = i.invoice_transaction_id" +
            "\n            WHERE" +
            "\n                t.transaction_stone_code = '${stoneCode.escapeSqlLiteral()}'" +
            "\n                AND t.transaction_status = '${Status.APPROVED}' " +
            "\n                AND t.transaction_card_entry_mode = '${Card.EntryMode.QR_CODE}'" +
            "\n                AND i.invoice_payment_type IN ('INSTANT_PAYMENT', 'PIX')" +
            "\n                AND i.instant_payment_approved_at " +
            "\n                    BETWEEN '${startReportDate.format()}' " +
            "\n                        AND '${endReportDate.format()}'" +
            "\n            "
        val result = contentProviderResolver.complexQuery(
            "report/",
            queryString,
            reportSummaryWalletQueryMapper
        )
        // first() relies on that single aggregate row and throws NoSuchElementException only if
        // the mapped list comes back empty.
        return result.first()
    }

    // region Private Methods ******************************************************************** //
    private fun formatValues(status: List<Status>): String = status.joinToString(
        prefix = "(",
        postfix = ")",
        separator = ", ",
        transform = { "'$it'" }
    )

    // Doubles single quotes so the value stays inside its SQL string literal
    private fun String.escapeSqlLiteral(): String = replace("'", "''")
    // endregion
}
