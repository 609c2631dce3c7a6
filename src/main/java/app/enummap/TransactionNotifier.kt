package app.enummap

import io.flutter.plugin.common.MethodChannel

/**
 * Holds the channel on which a finished transaction is announced ("onTransactionSuccess").
 */
class TransactionNotifier(val methodChannel: MethodChannel)
