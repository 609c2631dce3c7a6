package app.adapter

/**
 * A bottom sheet's insets listener: whether it applies the mandatory-gesture inset (b) and the
 * behaviour whose insets it updates (c).
 */
class BottomSheetInsetsListener(@JvmField val b: Boolean, @JvmField val c: Any?)
