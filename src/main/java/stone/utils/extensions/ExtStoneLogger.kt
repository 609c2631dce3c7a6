/*
 * Adds SLF4J Logger extensions that log an event name together with a map of string fields
 * describing a transaction, a user and errors. Most info, warn and error helpers build that map
 * through buildAdditionalInfo, while some error and info overloads assemble a smaller map holding
 * only STONE_CODE and converted error entries. Every event helper runs inside
 * performsAvoidingExceptions, so an Exception thrown while building or writing the entry is logged
 * as an error instead of reaching the caller. The sensitive overloads write at debug level only
 * when Stone.getEnvironment() is not PRODUCTION.
 */
@file:JvmName("ExtStoneLogger")

package stone.utils.extensions

import org.slf4j.Logger
import stone.application.enums.ErrorsEnum
import stone.converter.LoggerErrorListConverter
import stone.database.transaction.TransactionObject
import stone.environment.Environment
import stone.logger.LoggerEventEnum
import stone.user.UserModel
import stone.utils.Stone

/**
 * Collects log fields as strings: IS_POS_ANDROID is always present, while transaction, feedback
 * and stone-code fields appear only when their source is non-null; a null aid or pin pad value
 * becomes an empty string, and enums are logged by name.
 */
private fun buildAdditionalInfo(
    transactionObject: TransactionObject?,
    feedback: String?,
    errorsEnumList: List<ErrorsEnum>?,
    userModel: UserModel?,
    isSelveTix: Boolean
): Map<String, String> {
    // HashMap keeps no key order, so the printed map may list the fields in any order.
    return HashMap<String, String>().apply {
        put("IS_POS_ANDROID", isSelveTix.toString())
        transactionObject?.let {
            put("AID", it.aid ?: "")
            put("PIN_PAD_USED", it.pinpadUsed ?: "")
            it.entryMode?.run { put("ENTRY_MODE", name) }
            it.transactionStatus?.run {
                put("TRANSACTION_STATUS", name)
            }
        }
        feedback?.let {
            put("FEEDBACK", it)
        }
        userModel?.run {
            stoneCode?.let {
                put("STONE_CODE", it)
            }
        }
        // Error entries are added last, so a key from LoggerErrorListConverter that matches an
        // earlier key replaces that key's value.
        errorsEnumList?.let {
            val map = LoggerErrorListConverter.from(it)
            putAll(map)
        }
    }
}

fun Logger.endEvent(
    event: LoggerEventEnum,
    feedback: String?,
    transactionObject: TransactionObject,
    errorsEnumList: List<ErrorsEnum>?,
    userModel: UserModel?,
    isSelveTix: Boolean
) = performsAvoidingExceptions {
    val additionalInfo =
        buildAdditionalInfo(transactionObject, feedback, errorsEnumList, userModel, isSelveTix)
    info("endEvent = {}: {} ", event.name, additionalInfo)
}


/**
 * The throwable's localized message becomes the log message, and passing the throwable itself
 * makes SLF4J print its stack trace.
 */
private fun handleException(logger: Logger, error: Throwable) = logger.error(error.localizedMessage, error)

fun Logger.logError(
    event: LoggerEventEnum,
    errorInfoEvent: LoggerEventEnum,
    transactionObject: TransactionObject?,
    error: Exception,
    errorsEnumList: List<ErrorsEnum>?,
    userModel: UserModel?,
    isSelveTix: Boolean
): Unit = performsAvoidingExceptions {
    val additionalInfo =
        buildAdditionalInfo(transactionObject, null, errorsEnumList, userModel, isSelveTix)
    // The message is built by string interpolation, and the exception is passed as the last
    // argument, so SLF4J logs its stack trace.
    error("${event.name}: $additionalInfo", error)
}

fun Logger.logInfo(
    event: LoggerEventEnum,
    feedback: String?,
    transactionObject: TransactionObject?,
    errorsEnumList: List<ErrorsEnum>?,
    userModel: UserModel?,
    isSelveTix: Boolean
) = performsAvoidingExceptions {
    val additionalInfo =
        buildAdditionalInfo(transactionObject, feedback, errorsEnumList, userModel, isSelveTix)
    info("{}: {}", event.name, additionalInfo)
}

fun Logger.logWarning(
    event: LoggerEventEnum,
    transactionObject: TransactionObject?,
    errorsEnumList: List<ErrorsEnum>?,
    userModel: UserModel?,
    isSelveTix: Boolean
): Unit = performsAvoidingExceptions {
    val additionalInfo =
        buildAdditionalInfo(transactionObject, null, errorsEnumList, userModel, isSelveTix)
    warn("{}: {}", event.name, additionalInfo)
}

// Runs the logging instruction; any exception it throws is logged instead of propagated.
private fun Logger.performsAvoidingExceptions(instruction: () -> Unit) {
    // Only Exception is caught, so an Error thrown by the instruction still propagates to the
    // caller.
    try {
        instruction()
    } catch (e: Exception) {
        handleException(this, e)
    }
}

fun Logger.sensitive(msg: String) {
    // Debug output is skipped in PRODUCTION regardless of the logger's configured level.
    if (Stone.getEnvironment() != Environment.PRODUCTION) {
        debug(msg)
    }
}

/**
 * LinkedHashMap keeps insertion order, so STONE_CODE prints before the error entries; for example,
 * codes ["A","B"] become STONE_CODE=A_B, and a null list omits the key.
 */
fun Logger.logError(
    event: LoggerEventEnum,
    errorInfoEvent: LoggerEventEnum,
    error: Throwable,
    errorsEnumList: List<ErrorsEnum>?,
    stoneCode: List<String>?
) {
    performsAvoidingExceptions {
        val additionalInfo = LinkedHashMap<String, String>()
        stoneCode?.let { additionalInfo["STONE_CODE"] = it.joinToString("_") }
        errorsEnumList?.also { errors ->
            val errorsMap = LoggerErrorListConverter.from(errors)
            additionalInfo.putAll(errorsMap)
        }
        error("${event.name}: $additionalInfo", error)
    }
}

fun Logger.logInfo(
    event: LoggerEventEnum,
    feedback: String?,
    transactionObject: TransactionObject?,
    errorsEnumList: List<ErrorsEnum>?,
    userModel: UserModel?,
    isSelveTix: Boolean,
    timed: Boolean
) = performsAvoidingExceptions {
    val additionalInfo =
        buildAdditionalInfo(transactionObject, feedback, errorsEnumList, userModel, isSelveTix)
    // The timed flag is logged as its boolean value after the map.
    info("{}: {}, time= {}", event.name, additionalInfo, timed)

}

fun Logger.sensitive(format: String, arg: Any?) {
    if (Stone.getEnvironment() != Environment.PRODUCTION) {
        debug(format, arg)
    }
}

fun Logger.logError(
    event: LoggerEventEnum,
    errorInfoEvent: LoggerEventEnum,
    error: Throwable,
    errorsEnumList: List<ErrorsEnum>,
    userModel: UserModel?
) = performsAvoidingExceptions {
    val additionalInfo = LinkedHashMap<String, String>()
    // Unlike the list overload, this one always includes STONE_CODE, set to an empty string when
    // the user or its code is null.
    additionalInfo["STONE_CODE"] = userModel?.stoneCode ?: ""
    additionalInfo.putAll(LoggerErrorListConverter.from(errorsEnumList))
    error("${event.name}: $additionalInfo", error)
}

fun Logger.logInfo(event: LoggerEventEnum, stoneCode: String?) = performsAvoidingExceptions {
    val additionalInfo = mapOf("STONE_CODE" to (stoneCode ?: ""))
    info("{}: {}", event.name, additionalInfo)
}

fun Logger.sensitive(format: String, arg1: Any?, arg2: Any?) {
    if (Stone.getEnvironment() != Environment.PRODUCTION) {
        debug(format, arg1, arg2)
    }
}

fun Logger.logInfo(event: LoggerEventEnum, userModel: UserModel?) = performsAvoidingExceptions {
    val additionalInfo = mapOf("STONE_CODE" to (userModel?.stoneCode ?: ""))
    info("{}, {}", event.name, additionalInfo)
}

fun Logger.sensitive(format: String, vararg arguments: Any) {
    if (Stone.getEnvironment() != Environment.PRODUCTION) {
        debug(format, *arguments)
    }
}
