package datastore

/** The store is closed for good; no read follows. */
class Final : State<Nothing>()
