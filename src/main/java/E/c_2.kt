package E

/**
 * A bottom sheet's insets listener: whether it applies the mandatory-gesture inset (b) and the
 * behaviour whose insets it updates (c).
 */
class c_2(@JvmField val b: Boolean, @JvmField val c: Any?)
