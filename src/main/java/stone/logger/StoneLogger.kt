/*
 * Wraps an SLF4J Logger so callers can log payment events as one line holding a map of
 * transaction, user and error fields, while the rest of the Logger interface passes straight
 * through to the wrapped logger. The event helpers (logInfo, logError, endEvent, logWarning) each
 * gather fields into a map, mostly through buildAdditionalInfo, then write "EVENT_NAME:
 * {key=value, ...}" at the matching level. Each helper runs inside performsAvoidingExceptions, so
 * an Exception thrown while building or writing the entry is logged as an error instead of
 * reaching the caller. The sensitive overloads write at debug level, gated by isSensitiveEnabled.
 */
package stone.logger

import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.slf4j.Marker
import stone.application.enums.EntryMode
import stone.application.enums.ErrorsEnum
import stone.application.enums.TransactionStatusEnum
import stone.converter.LoggerErrorListConverter
import stone.database.transaction.TransactionObject
import stone.user.UserModel

/**
 * Holds no state but the wrapped logger, and every call ends up on it, including the error entries
 * written when an event helper fails.
 */
class StoneLogger(
    internal val logger: Logger,
) : Logger {

    companion object {
        /**
         * JvmStatic lets Java callers write StoneLogger.getLogger(name) without going through
         * Companion.
         */
        @JvmStatic
        fun getLogger(name: String): StoneLogger {
            // Builds a new wrapper on each call; LoggerFactory decides whether the underlying
            // SLF4J logger instance is shared per name.
            return StoneLogger(LoggerFactory.getLogger(name))
        }
    }

    override fun getName(): String {
        return logger.name
    }

    /**
     * Same entry as the overload below, with ", time= " and the flag appended, for example
     * "SOME_EVENT: {IS_POS_ANDROID=false}, time= true".
     */
    fun logInfo(event: LoggerEventEnum, feedback: String?, transactionObject: TransactionObject?, errorsEnumList: List<ErrorsEnum>?, userModel: UserModel?, isSelveTix: Boolean, timed: Boolean) =
        performsAvoidingExceptions(this) {
            val additionalInfo = buildAdditionalInfo(transactionObject, feedback, errorsEnumList, userModel, isSelveTix)
            logger.info("{}: {}, time= {}", event.name, additionalInfo, timed)
        }

    fun logInfo(event: LoggerEventEnum, feedback: String?, transactionObject: TransactionObject?, errorsEnumList: List<ErrorsEnum>?, userModel: UserModel?, isSelveTix: Boolean) =
        performsAvoidingExceptions(this) {
            val additionalInfo = buildAdditionalInfo(transactionObject, feedback, errorsEnumList, userModel, isSelveTix)
            logger.info("{}: {}", event.name, additionalInfo)
        }

    /**
     * A null stoneCode still yields the STONE_CODE key, with an empty value, so the entry always
     * has that field.
     */
    fun logInfo(event: LoggerEventEnum, stoneCode: String?) =
        performsAvoidingExceptions(this) {
            val additionalInfo = mapOf("STONE_CODE" to (stoneCode ?: ""))
            logger.info("{}: {}", event.name, additionalInfo)
        }

    fun logInfo(event: LoggerEventEnum, userModel: UserModel?) =
        performsAvoidingExceptions(this) {
            val additionalInfo = mapOf("STONE_CODE" to (userModel?.stoneCode ?: ""))
            logger.info("{}: {}", event.name, additionalInfo)
        }

    /**
     * The map holds the Boolean itself rather than a string, which prints the same way (true or
     * false).
     */
    fun logInfo(event: LoggerEventEnum, isSelveTix: Boolean) =
        performsAvoidingExceptions(this) {
            val additionalInfo = mapOf("IS_POS_ANDROID" to isSelveTix)
            logger.info("{}: {}", event.name, additionalInfo)
        }

    /**
     * errorInfoEvent is accepted but not read. The message is built by string interpolation, so
     * the map is rendered even if error level is off, and FEEDBACK is never present because
     * feedback is passed as null.
     */
    fun logError(event: LoggerEventEnum, errorInfoEvent: LoggerEventEnum, transactionObject: TransactionObject?, error: Exception, errorsEnumList: List<ErrorsEnum>?, userModel: UserModel?, isSelveTix: Boolean) =
        performsAvoidingExceptions(this) {
            val additionalInfo = buildAdditionalInfo(transactionObject, null, errorsEnumList, userModel, isSelveTix)
            logger.error("${event.name}: $additionalInfo", error)
        }

    fun logError(event: LoggerEventEnum, errorInfoEvent: LoggerEventEnum, error: Throwable, errorsEnumList: List<ErrorsEnum>, userModel: UserModel?) {
        performsAvoidingExceptions(this) {
            // mutableMapOf keeps insertion order, so STONE_CODE prints before the converted error
            // entries; a converted key named STONE_CODE would replace it.
            val additionalInfo =
                mutableMapOf<String, String>().apply {
                    put("STONE_CODE", userModel?.stoneCode ?: "")
                    putAll(LoggerErrorListConverter.from(errorsEnumList))
                }

            logger.error("${event.name}: $additionalInfo", error)
        }
    }

    fun logError(event: LoggerEventEnum, errorInfoEvent: LoggerEventEnum, error: Throwable, errorsEnumList: List<ErrorsEnum>?, stoneCode: List<String>?) {
        performsAvoidingExceptions(this) {
            val additionalInfo =
                mutableMapOf<String, String>().apply {
                    // Several codes are joined with underscores, for example listOf("12", "34")
                    // gives STONE_CODE=12_34. An empty list gives an empty value, and null leaves
                    // the key out, unlike the overload above, which always writes it.
                    stoneCode?.let { put("STONE_CODE", stoneCode.joinToString("_")) }
                    errorsEnumList?.let { putAll(LoggerErrorListConverter.from(errorsEnumList)) }
                }

            logger.error("${event.name}: $additionalInfo", error)
        }
    }

    /**
     * Unlike the other helpers this one requires a transaction object, so AID and PIN_PAD_USED are
     * always present. The message carries an "endEvent = " prefix and a trailing space.
     */
    fun endEvent(event: LoggerEventEnum, feedback: String?, transactionObject: TransactionObject, errorsEnumList: List<ErrorsEnum>?, userModel: UserModel?, isSelveTix: Boolean) =
        performsAvoidingExceptions(this) {
            val additionalInfo = buildAdditionalInfo(transactionObject, feedback, errorsEnumList, userModel, isSelveTix)
            logger.info("endEvent = {}: {} ", event.name, additionalInfo)
        }

    fun logWarning(event: LoggerEventEnum, transactionObject: TransactionObject?, errorsEnumList: List<ErrorsEnum>?, userModel: UserModel?, isSelveTix: Boolean) =
        performsAvoidingExceptions(this) {
            val additionalInfo = buildAdditionalInfo(transactionObject, null, errorsEnumList, userModel, isSelveTix)
            logger.warn("{}: {}", event.name, additionalInfo)
        }

    // Runs the instruction and reports any exception through the given logger instead of rethrowing it
    private fun performsAvoidingExceptions(logger: Logger, instruction: () -> Unit) {
        try {
            instruction()
        } catch (e: Exception) {
            handleException(logger, e)
        }
    }

    /**
     * Keys are added only for inputs that are present. For example, isSelveTix=true, feedback "ok"
     * and all else null give {IS_POS_ANDROID=true, FEEDBACK=ok}. hashMapOf does not keep insertion
     * order, so the printed order of keys is not fixed.
     */
    private fun buildAdditionalInfo(transactionObject: TransactionObject?, feedback: String?, errorsEnumList: List<ErrorsEnum>?, userModel: UserModel?, isSelveTix: Boolean): Map<String, String> {
        val additionalRequestInfo: Map<String, String?> =
            hashMapOf<String, String>().apply {
                put("IS_POS_ANDROID", isSelveTix.toString())
                // Within a present transaction, null aid or pinpadUsed become empty strings, but a
                // null entryMode or transactionStatus leaves its key out entirely.
                transactionObject?.apply {
                    put("AID", aid ?: "")
                    put("PIN_PAD_USED", pinpadUsed ?: "")
                    entryMode?.run {
                        // The enum constant name is stored, not its toString result.
                        put("ENTRY_MODE", name)
                    }
                    transactionStatus?.run {
                        put("TRANSACTION_STATUS", name)
                    }
                }

                feedback?.run {
                    // An empty feedback string is still stored, since only null is skipped.
                    put("FEEDBACK", feedback)
                }

                userModel?.stoneCode?.run {
                    put("STONE_CODE", this)
                }

                // Added last, so any key returned by the converter overwrites an earlier entry of
                // the same name.
                errorsEnumList?.run {
                    putAll(LoggerErrorListConverter.from(errorsEnumList))
                }
            }

        // The map built above holds only non-null String values, and the cast returns that same
        // instance as Map<String, String>.
        return additionalRequestInfo as Map<String, String>
    }

    /**
     * Receives this StoneLogger, so the entry goes through the error override below to the wrapped
     * logger. The exception's localized message, which may be null, becomes the log message.
     */
    private fun handleException(logger: Logger, error: Throwable) {
        logger.error(error.localizedMessage, error)
    }

    /**
     * Returns true unconditionally, so each sensitive overload always reaches debug; whether the
     * text appears then depends only on the wrapped logger's debug level.
     */
    private fun isSensitiveEnabled(): Boolean {
        return true
    }

    /**
     * Text passed here goes to the same debug output as ordinary debug calls, with no masking
     * applied.
     */
    fun sensitive(msg: String) {
        if (isSensitiveEnabled()) {
            logger.debug(msg)
        }
    }

    fun sensitive(format: String, arg: Any?) {
        if (isSensitiveEnabled()) {
            logger.debug(format, arg)
        }
    }

    fun sensitive(format: String, arg1: Any?, arg2: Any?) {
        if (isSensitiveEnabled()) {
            logger.debug(format, arg1, arg2)
        }
    }

    /**
     * The spread operator passes the arguments on as SLF4J's varargs array, so its placeholder
     * substitution applies unchanged.
     */
    fun sensitive(format: String, vararg arguments: Any?) {
        if (isSensitiveEnabled()) {
            logger.debug(format, *arguments)
        }
    }

    /**
     * From here to the end, each Logger method forwards its arguments unchanged to the wrapped
     * logger, so level checks, markers and formatting follow that logger's configuration.
     */
    override fun trace(msg: String) {
        logger.trace(msg)
    }

    override fun trace(format: String, arg: Any?) {
        logger.trace(format, arg)
    }

    override fun trace(format: String, arg1: Any?, arg2: Any?) {
        logger.trace(format, arg1, arg2)
    }

    override fun trace(format: String, vararg arguments: Any?) {
        logger.trace(format, *arguments)
    }

    override fun trace(msg: String, t: Throwable) {
        logger.trace(msg, t)
    }

    /**
     * Callers can check this before building costly messages; the event helpers above build their
     * maps without checking any level.
     */
    override fun isTraceEnabled(): Boolean {
        return logger.isTraceEnabled
    }

    override fun trace(marker: Marker, msg: String) {
        logger.trace(marker, msg)
    }

    override fun trace(marker: Marker, format: String, arg: Any?) {
        logger.trace(marker, format, arg)
    }

    override fun trace(marker: Marker, format: String, arg1: Any, arg2: Any?) {
        logger.trace(marker, format, arg1, arg2)
    }

    /**
     * The marker variants forward the marker as given, so filtering by marker is done by the
     * wrapped logger.
     */
    override fun trace(marker: Marker, format: String, vararg argArray: Any?) {
        logger.trace(marker, format, *argArray)
    }

    override fun trace(marker: Marker, msg: String, t: Throwable?) {
        logger.trace(marker, msg, t)
    }

    override fun isTraceEnabled(marker: Marker?): Boolean {
        return logger.isTraceEnabled(marker)
    }

    override fun debug(msg: String) {
        logger.debug(msg)
    }

    override fun debug(format: String, arg: Any?) {
        logger.debug(format, arg)
    }

    override fun debug(format: String, arg1: Any?, arg2: Any?) {
        logger.debug(format, arg1, arg2)
    }

    override fun debug(format: String, vararg arguments: Any?) {
        logger.debug(format, *arguments)
    }

    override fun debug(msg: String, t: Throwable) {
        logger.debug(msg, t)
    }

    override fun isDebugEnabled(): Boolean {
        return logger.isDebugEnabled
    }

    override fun debug(marker: Marker, msg: String) {
        logger.debug(marker, msg)
    }

    override fun debug(marker: Marker, format: String, arg: Any?) {
        logger.debug(marker, format, arg)
    }

    override fun debug(marker: Marker, format: String, arg1: Any?, arg2: Any?) {
        logger.debug(marker, format, arg1, arg2)
    }

    override fun debug(marker: Marker, format: String, vararg arguments: Any?) {
        logger.debug(marker, format, *arguments)
    }

    override fun debug(marker: Marker, msg: String, t: Throwable) {
        logger.debug(marker, msg, t)
    }

    override fun isDebugEnabled(marker: Marker?): Boolean {
        return logger.isDebugEnabled(marker)
    }

    override fun info(msg: String) {
        logger.info(msg)
    }

    override fun info(format: String, arg: Any?) {
        logger.info(format, arg)
    }

    override fun info(format: String, arg1: Any?, arg2: Any?) {
        logger.info(format, arg1, arg2)
    }

    override fun info(format: String, vararg arguments: Any?) {
        logger.info(format, *arguments)
    }

    override fun info(msg: String, t: Throwable) {
        logger.info(msg, t)
    }

    override fun isInfoEnabled(): Boolean {
        return logger.isInfoEnabled
    }

    override fun info(marker: Marker, msg: String) {
        logger.info(marker, msg)
    }

    override fun info(marker: Marker, format: String, arg: Any?) {
        logger.info(marker, format, arg)
    }

    override fun info(marker: Marker, format: String, arg1: Any?, arg2: Any?) {
        logger.info(marker, format, arg1, arg2)
    }

    override fun info(marker: Marker, format: String, vararg arguments: Any?) {
        logger.info(marker, format, *arguments)
    }

    override fun info(marker: Marker, msg: String, t: Throwable) {
        logger.info(marker, msg, t)
    }

    /**
     * This override takes a non-null Marker, while the trace, debug and error variants accept
     * null.
     */
    override fun isInfoEnabled(marker: Marker): Boolean {
        return logger.isInfoEnabled(marker)
    }

    override fun warn(msg: String) {
        logger.warn(msg)
    }

    override fun warn(format: String, arg: Any?) {
        logger.warn(format, arg)
    }

    override fun warn(format: String, arg1: Any?, arg2: Any?) {
        logger.warn(format, arg1, arg2)
    }

    override fun warn(format: String, vararg arguments: Any?) {
        logger.warn(format, *arguments)
    }

    override fun warn(msg: String, t: Throwable) {
        logger.warn(msg, t)
    }

    override fun isWarnEnabled(): Boolean {
        return logger.isWarnEnabled
    }

    override fun warn(marker: Marker, msg: String) {
        logger.warn(marker, msg)
    }

    override fun warn(marker: Marker, format: String, arg: Any?) {
        logger.warn(marker, format, arg)
    }

    override fun warn(marker: Marker, format: String, arg1: Any?, arg2: Any?) {
        logger.warn(marker, format, arg1, arg2)
    }

    override fun warn(marker: Marker, format: String, vararg arguments: Any?) {
        logger.warn(marker, format, *arguments)
    }

    override fun warn(marker: Marker, msg: String, t: Throwable) {
        logger.warn(marker, msg, t)
    }

    override fun isWarnEnabled(marker: Marker): Boolean {
        return logger.isWarnEnabled(marker)
    }

    /**
     * The message is nullable here, which lets handleException pass a null localized message
     * through without a Kotlin null check failing.
     */
    override fun error(msg: String?) {
        logger.error(msg)
    }

    override fun error(format: String?, arg: Any?) {
        logger.error(format, arg)
    }

    override fun error(format: String, arg1: Any?, arg2: Any?) {
        logger.error(format, arg1, arg2)
    }

    override fun error(format: String?, vararg arguments: Any?) {
        logger.error(format, *arguments)
    }

    override fun error(msg: String?, t: Throwable) {
        logger.error(msg, t)
    }

    override fun isErrorEnabled(): Boolean {
        return logger.isErrorEnabled
    }

    override fun error(marker: Marker, msg: String) {
        logger.error(marker, msg)
    }

    override fun error(marker: Marker, format: String, arg: Any?) {
        logger.error(marker, format, arg)
    }

    override fun error(marker: Marker, format: String, arg1: Any?, arg2: Any?) {
        logger.error(marker, format, arg1, arg2)
    }

    override fun error(marker: Marker, format: String, vararg arguments: Any?) {
        logger.error(marker, format, *arguments)
    }

    override fun error(marker: Marker, msg: String, t: Throwable) {
        logger.error(marker, msg, t)
    }

    /**
     * The level checks in this class only read the wrapped logger's settings and change nothing.
     */
    override fun isErrorEnabled(marker: Marker?): Boolean {
        return logger.isErrorEnabled(marker)
    }

}
