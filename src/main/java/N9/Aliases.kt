package N9

/** Koin's log level, under the name the program uses. */
typealias a_2 = org.koin.core.logger.Level
