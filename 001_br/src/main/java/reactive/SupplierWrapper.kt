package reactive

/**
 * Wraps a source of items; `kind` picks how it is read.
 */
class SupplierWrapper(val source: Any?, val kind: Int)
