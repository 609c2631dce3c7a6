/*
 * Builds SQL text for reading transactions from three pieces: a fixed SELECT with joins over
 * related tables, a WHERE clause built from a map of filter names to values, and a helper that
 * appends caller-written conditions to that SELECT. buildSqlClauseWhere maps each known filter
 * name to a column of one of the joined aliases (t, m, s, a, c) and chains the conditions with
 * AND. selectTransactionByWhere chains its arguments with AND in the same way.
 */
package stone.repository.transaction.util

import br.com.calnolio.selvetix.datacontainer.api.resolver.format
import stone.utils.datacontainermapper.dateStringToDate
import stone.utils.datacontainermapper.toDataContainerStatus

/**
 * The joins are LEFT JOINs, so transactions with no matching merchant, sub-merchant,
 * authorization, invoice or cancellation still appear, with nulls. The cancellation subquery keeps,
 * for each cancellation_atk, only the row with the highest cancellation_id before joining.
 */
const val transactionQueryString = 
"SELECT * FROM transactions t " +
"LEFT JOIN merchants m ON m.merchant_stone_code = t.transaction_stone_code " +
"LEFT JOIN subMerchants s ON s.sub_merchant_registered_identifier = t.transaction_sub_merchant_registered_identifier " +
"LEFT JOIN authorizations a ON a.authorization_transaction_id = t.transaction_id " +
"LEFT JOIN invoices i ON i.invoice_transaction_id = t.transaction_id " +
"LEFT JOIN (SELECT * FROM cancellations WHERE cancellation_id IN (SELECT MAX(cancellation_id) FROM cancellations GROUP BY cancellation_atk)) AS c ON c.cancellation_atk = a.authorization_atk"

/**
 * Returns an empty string for an empty map, or for any unknown key even after other conditions
 * were built. Otherwise it returns text starting with " WHERE", and each value is compared as a
 * quoted string literal.
 */
fun buildSqlClauseWhere(fields: Map<String, String>): String {
    if (fields.isEmpty()) return ""

    // "date" and "time" together yield a single condition; the second one is skipped
    var ftVIsNull = true
    var patternSql: String
    var sql = ""
    val it = fields.entries.iterator()

    // count tracks how many conditions have been handled, and an AND is appended only while the
    // map holds more entries than count. Example with amount, date and time (size 3): amount
    // appends AND since 3 > 1, and count becomes 2. Date then bumps count to 3 for the time key
    // that will be skipped, so no trailing AND is added.
    var count = 1

    while (it.hasNext()) {
        patternSql = ""
        val mpEntry = it.next()
        val key = mpEntry.key
        // Single quotes are doubled so the value stays inside its SQL string literal.
        val value = mpEntry.value.replace("'", "''")

        when (key) {
            "holder_number" -> patternSql = " t.transaction_card_pan = '$value'"
            "amount" -> patternSql = " t.transaction_amount = '$value'"
            "status" -> patternSql = " t.transaction_status = '${value.toDataContainerStatus().name}'"
            "number_of_instalment" -> patternSql = " t.transaction_instalment_count = '$value'"
            "itk" -> patternSql = " t.transaction_itk = '$value'"
            "capture" -> patternSql = " t.transaction_is_captured = '$value'"
            "sub_merchant_category_code" -> patternSql = " s.sub_merchant_mcc = '$value'"
            "holder_name" -> patternSql = " t.transaction_cardholder_name = '$value'"
            "pinpad_used" -> patternSql = " t.transaction_pinpad_used = '$value'"
            "card_brand" -> patternSql = " t.transaction_card_brand = '$value'"
            "short_name" -> patternSql = " m.merchant_short_name = '$value'"
            "authorization_code" -> patternSql = " a.authorization_code = '$value'"
            "instalment_type" -> patternSql = " t.transaction_instalment_type = '$value'"
            "id" -> patternSql = " t.transaction_id = '$value'"
            "sub_merchant_address" -> patternSql = " s.sub_merchant_complement = '$value'"
            "atk" -> patternSql = " a.authorization_atk = '$value'"
            "cancellation_date" -> patternSql = " c.cancellation_date_time = '$value'"
            "email_client" -> patternSql = " m.merchant_email = '$value'"


            "date" -> {
                if (ftVIsNull) {
                    // When both keys are present, date and time are combined through
                    // dateStringToDate and format into one exact match. The count++ accounts for
                    // the other key, which will be skipped.
                    if (fields.containsKey("date") && fields.containsKey("time")) {
                        count++
                        val date = fields["date"] ?: ""
                        val time = fields["time"] ?: ""
                        patternSql = " t.transaction_date_time = '${dateStringToDate(date, time).format()}'"
                    } else {
                        val date = (fields["date"] ?: "").replace("'", "''")
                        // When there is only a date, LIKE 'date%' matches rows whose stored
                        // date-time starts with that text.
                        patternSql = " t.transaction_date_time LIKE '$date%'"
                    }
                    ftVIsNull = false
                } else{
                    continue
                }
            }

            "time" -> {
                if (ftVIsNull) {
                    if (fields.containsKey("date") && fields.containsKey("time")) {
                        count++
                        val date = fields["date"] ?: ""
                        val time = fields["time"] ?: ""
                        patternSql = " t.transaction_date_time = '${dateStringToDate(date, time).format()}'"
                    } else {
                        val time = (fields["time"] ?: "").replace("'", "''")
                        // When there is only a time, it is wrapped in % on both sides, so it may
                        // appear anywhere in the stored value.
                        patternSql = " t.transaction_date_time LIKE '%$time%'"
                    }
                    ftVIsNull = false
                }else{
                    continue
                }
            }

            else -> return ""
        }

        sql += patternSql
        if(fields.size > count){
            sql += " AND"
            count ++
        }
    }

    // Each pattern starts with a space, so the result reads like " WHERE t.transaction_amount =
    // 'x'".
    return " WHERE$sql"
}

fun selectTransactionByWhere(vararg whereArgs: String): String {
    // No arguments yield an empty string rather than the bare SELECT.
    if (whereArgs.isEmpty()) return ""

    // Each argument is a complete SQL condition appended unchanged. For example, ("a = 1", "b =
    // 2") gives the SELECT followed by " WHERE a = 1 AND b = 2".
    return transactionQueryString + whereArgs.joinToString(
            separator = " AND ",
            prefix = " WHERE "
    )
}
