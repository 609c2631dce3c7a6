package datastore

/** The value has not been read yet. */
object UnInitialized : State<Nothing>()
