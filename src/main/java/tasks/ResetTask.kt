package tasks

/** The timeout task of a SiTef operation. */
typealias ResetTask = Runnable
