/*
 * Repairs card brand data in the transactions table during the upgrade from schema 13 to 14. Each
 * row holds a numeric code and a brand name, and this step fills in whichever one is still a
 * placeholder. The migrate method runs two UPDATE statements in sequence on the given database.
 * The first replaces the name 'OUTROS' with the name tied to a code from 1 to 22. The second
 * replaces code 0 with the code tied to a known name. In both statements the ELSE branch keeps the
 * current value of every other row, and any failure is rethrown after it is logged.
 */
package br.com.calnolio.selvetix.datacontainer.data.migration

import androidx.room.migration.Migration as a_2
import androidx.sqlite.db.SupportSQLiteDatabase as b_2
import org.slf4j.LoggerFactory

/**
 * Room runs this step for a database stored at version 13 once it is registered with the database
 * builder. It is internal, so only code in this module can register it.
 */
internal class Migration13To14 : a_2(START_VERSION, END_VERSION) {
    /**
     * Any Throwable is printed, logged and rethrown, so the database is not marked as migrated
     * when a statement fails.
     */
    override fun migrate(database: b_2) = try {
        // The two UPDATEs touch separate sets of rows. The first changes only rows whose code is 1
        // to 22, and the second changes only rows whose code is 0, so swapping their order gives
        // the same result. A row with code 0 and the name 'OUTROS' matches neither statement and
        // stays unchanged.
        database.run {
            // Every row is rewritten, but a row's value changes only when its name is exactly
            // 'OUTROS' and its code has a WHEN branch. For example, code 5 with the name 'OUTROS'
            // takes the name listed for 5. Code 5 with any other name, code 23 and a NULL code all
            // keep their old name. The 22 code-to-name pairs here must stay identical to the
            // name-to-code pairs in the next statement, or a row could be filled one way and read
            // back another.
            execSQL(
                "UPDATE `transactions` " +
                        "    SET `transaction_card_brand_name` = CASE " +
                        "        WHEN `transaction_card_brand` == 1  AND `transaction_card_brand_name` == 'OUTROS' THEN \"MASTERCARD\"" +
                        "        WHEN `transaction_card_brand` == 2  AND `transaction_card_brand_name` == 'OUTROS' THEN \"VISA\"" +
                        "        WHEN `transaction_card_brand` == 3  AND `transaction_card_brand_name` == 'OUTROS' THEN \"TICKET\"" +
                        "        WHEN `transaction_card_brand` == 4  AND `transaction_card_brand_name` == 'OUTROS' THEN \"VR\"" +
                        "        WHEN `transaction_card_brand` == 5  AND `transaction_card_brand_name` == 'OUTROS' THEN \"ELO\"" +
                        "        WHEN `transaction_card_brand` == 6  AND `transaction_card_brand_name` == 'OUTROS' THEN \"ALELO\"" +
                        "        WHEN `transaction_card_brand` == 7  AND `transaction_card_brand_name` == 'OUTROS' THEN \"SODEXO\"" +
                        "        WHEN `transaction_card_brand` == 8  AND `transaction_card_brand_name` == 'OUTROS' THEN \"HIPERCARD\"" +
                        "        WHEN `transaction_card_brand` == 9  AND `transaction_card_brand_name` == 'OUTROS' THEN \"HIPER\"" +
                        "        WHEN `transaction_card_brand` == 10 AND `transaction_card_brand_name` == 'OUTROS' THEN \"COOPER\"" +
                        "        WHEN `transaction_card_brand` == 11 AND `transaction_card_brand_name` == 'OUTROS' THEN \"SENFF\"" +
                        "        WHEN `transaction_card_brand` == 12 AND `transaction_card_brand_name` == 'OUTROS' THEN \"AMEX\"" +
                        "        WHEN `transaction_card_brand` == 13 AND `transaction_card_brand_name` == 'OUTROS' THEN \"GREENCARD\"" +
                        "        WHEN `transaction_card_brand` == 14 AND `transaction_card_brand_name` == 'OUTROS' THEN \"VEROCARD\"" +
                        "        WHEN `transaction_card_brand` == 15 AND `transaction_card_brand_name` == 'OUTROS' THEN \"VALECARD\"" +
                        "        WHEN `transaction_card_brand` == 16 AND `transaction_card_brand_name` == 'OUTROS' THEN \"VERDECARD\"" +
                        "        WHEN `transaction_card_brand` == 17 AND `transaction_card_brand_name` == 'OUTROS' THEN \"CABAL\"" +
                        "        WHEN `transaction_card_brand` == 18 AND `transaction_card_brand_name` == 'OUTROS' THEN \"UP_BRASIL\"" +
                        "        WHEN `transaction_card_brand` == 19 AND `transaction_card_brand_name` == 'OUTROS' THEN \"SOROCRED\"" +
                        "        WHEN `transaction_card_brand` == 20 AND `transaction_card_brand_name` == 'OUTROS' THEN \"BANESCARD\"" +
                        "        WHEN `transaction_card_brand` == 21 AND `transaction_card_brand_name` == 'OUTROS' THEN \"DINERS\"" +
                        "        WHEN `transaction_card_brand` == 22 AND `transaction_card_brand_name` == 'OUTROS' THEN \"EN_ROUTE\"" +
                        "        ELSE `transaction_card_brand_name`" +
                        "END;"
            )
            // This statement is the inverse of the one above. A row whose code is 0 gets the code
            // listed for its name, so a code 0 row holding the name listed for 12 becomes 12. A
            // name that is not in the list leaves the code at 0. Rows that already hold a non-zero
            // code are never changed, even when their name is listed under a different code.
            execSQL(
                "UPDATE `transactions` " +
                        "    SET `transaction_card_brand` = CASE " +
                        "        WHEN `transaction_card_brand_name` == 'MASTERCARD' AND `transaction_card_brand` == 0  THEN 1  " +
                        "        WHEN `transaction_card_brand_name` == 'VISA' AND `transaction_card_brand` == 0  THEN 2  " +
                        "        WHEN `transaction_card_brand_name` == 'TICKET' AND `transaction_card_brand` == 0  THEN 3  " +
                        "        WHEN `transaction_card_brand_name` == 'VR' AND `transaction_card_brand` == 0  THEN 4  " +
                        "        WHEN `transaction_card_brand_name` == 'ELO' AND `transaction_card_brand` == 0  THEN 5  " +
                        "        WHEN `transaction_card_brand_name` == 'ALELO' AND `transaction_card_brand` == 0  THEN 6  " +
                        "        WHEN `transaction_card_brand_name` == 'SODEXO' AND `transaction_card_brand` == 0  THEN 7  " +
                        "        WHEN `transaction_card_brand_name` == 'HIPERCARD' AND `transaction_card_brand` == 0  THEN 8  " +
                        "        WHEN `transaction_card_brand_name` == 'HIPER' AND `transaction_card_brand` == 0  THEN 9  " +
                        "        WHEN `transaction_card_brand_name` == 'COOPER' AND `transaction_card_brand` == 0 THEN 10 " +
                        "        WHEN `transaction_card_brand_name` == 'SENFF' AND `transaction_card_brand` == 0 THEN 11 " +
                        "        WHEN `transaction_card_brand_name` == 'AMEX' AND `transaction_card_brand` == 0 THEN 12 " +
                        "        WHEN `transaction_card_brand_name` == 'GREENCARD' AND `transaction_card_brand` == 0 THEN 13 " +
                        "        WHEN `transaction_card_brand_name` == 'VEROCARD' AND `transaction_card_brand` == 0 THEN 14 " +
                        "        WHEN `transaction_card_brand_name` == 'VALECARD' AND `transaction_card_brand` == 0  THEN 15 " +
                        "        WHEN `transaction_card_brand_name` == 'VERDECARD' AND `transaction_card_brand` == 0 THEN 16 " +
                        "        WHEN `transaction_card_brand_name` == 'CABAL' AND `transaction_card_brand` == 0 THEN 17 " +
                        "        WHEN `transaction_card_brand_name` == 'UP_BRASIL' AND `transaction_card_brand` == 0 THEN 18 " +
                        "        WHEN `transaction_card_brand_name` == 'SOROCRED' AND `transaction_card_brand` == 0 THEN 19 " +
                        "        WHEN `transaction_card_brand_name` == 'BANESCARD' AND `transaction_card_brand` == 0 THEN 20 " +
                        "        WHEN `transaction_card_brand_name` == 'DINERS' AND `transaction_card_brand` == 0 THEN 21 " +
                        "        WHEN `transaction_card_brand_name` == 'EN_ROUTE' AND `transaction_card_brand` == 0 THEN 22 " +
                        "        ELSE `transaction_card_brand`" +
                        "END;"
            )
        }
    } catch (e: Throwable) {
        // printStackTrace writes to standard error, separately from whatever the SLF4J logger on
        // the next line is bound to.
        e.printStackTrace()
        logger.error("Error running 13 to 14 migration {}", e)
        throw e
    }

    /**
     * START_VERSION and END_VERSION are passed to the superclass constructor, which is how Room
     * picks this step for the hop from 13 to 14. The logger is looked up by a fixed string, not by
     * the class.
     */
    companion object {
        private val logger = LoggerFactory.getLogger("Migration13To14")
        private const val START_VERSION = 13
        private const val END_VERSION = 14
    }
}
