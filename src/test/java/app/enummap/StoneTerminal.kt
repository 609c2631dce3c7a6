package app.enummap

import start.Program

/** The SDK started and the merchant 123456789 activated, from the Dart side. */
fun startActivatedTerminal(): Program {
    val program = Program.start()
    val from = program.toDart.size
    program.call("pos_payment", "initSdk", null)
    program.call("pos_payment", "activate", mapOf("stoneCode" to "123456789"))
    program.await("pos_payment -> onResult", from)
    return program
}

/** The stored transaction of initiatorKey, as queryTransactionStatus reports it to Dart. */
fun Program.storedTransaction(initiatorKey: String): Map<*, *>? {
    val from = toDart.size
    call("pos_payment", "queryTransactionStatus", mapOf("initiatorKey" to initiatorKey))
    val prefix = "pos_payment -> onResult "
    val answer = Program.parse(Program.parse(toDart[await(prefix, from)].substring(prefix.length)) as String) as Map<*, *>
    return (answer["data"] as Map<*, *>?)?.get("transactionObject") as Map<*, *>?
}

/** A card swiped on the terminal's reader. */
fun swipeCard(pan: String) = Program.swipeCard(pan, "3012")
