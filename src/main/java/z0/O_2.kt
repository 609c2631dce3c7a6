package z0

/** The store is closed for good; no read follows. */
class O_2 : Z_2<Nothing>()
