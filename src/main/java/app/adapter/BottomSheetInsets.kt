package app.adapter

import com.google.android.material.bottomsheet.BottomSheetBehavior

/*
 * BottomSheetBehavior's window-insets state, which the merged insets listener reads and sets:
 * private fields (and the private peek-height update) in the library, reached here under the
 * names the listener uses.
 */
private fun field(name: String) =
    BottomSheetBehavior::class.java.getDeclaredField(name).apply { isAccessible = true }

private val insetTopField = field("insetTop")
private val insetBottomField = field("insetBottom")
private val gestureInsetBottomField = field("gestureInsetBottom")
private val paddingBottomField = field("paddingBottomSystemWindowInsets")
private val paddingLeftField = field("paddingLeftSystemWindowInsets")
private val paddingRightField = field("paddingRightSystemWindowInsets")
private val marginLeftField = field("marginLeftSystemWindowInsets")
private val marginRightField = field("marginRightSystemWindowInsets")
private val marginTopField = field("marginTopSystemWindowInsets")
private val updatePeekHeightMethod =
    BottomSheetBehavior::class.java.getDeclaredMethod("updatePeekHeight", Boolean::class.javaPrimitiveType)
        .apply { isAccessible = true }

/** The top system-bar inset. */
internal var BottomSheetBehavior<*>.w_3: Int
    get() = insetTopField.getInt(this)
    set(value) = insetTopField.setInt(this, value)

/** The bottom system-window inset, kept when the bottom padding follows it. */
internal var BottomSheetBehavior<*>.v: Int
    get() = insetBottomField.getInt(this)
    set(value) = insetBottomField.setInt(this, value)

/** The bottom mandatory-gesture inset. */
internal var BottomSheetBehavior<*>.m: Int
    get() = gestureInsetBottomField.getInt(this)
    set(value) = gestureInsetBottomField.setInt(this, value)

/** Whether the bottom padding follows the system-window inset. */
internal val BottomSheetBehavior<*>.o: Boolean
    get() = paddingBottomField.getBoolean(this)

/** Whether the left padding follows the system-bar inset. */
internal val BottomSheetBehavior<*>.p: Boolean
    get() = paddingLeftField.getBoolean(this)

/** Whether the right padding follows the system-bar inset. */
internal val BottomSheetBehavior<*>.q: Boolean
    get() = paddingRightField.getBoolean(this)

/** Whether the left margin follows the system-bar inset. */
internal val BottomSheetBehavior<*>.s: Boolean
    get() = marginLeftField.getBoolean(this)

/** Whether the right margin follows the system-bar inset. */
internal val BottomSheetBehavior<*>.t: Boolean
    get() = marginRightField.getBoolean(this)

/** Whether the top margin follows the system-bar inset. */
internal val BottomSheetBehavior<*>.u: Boolean
    get() = marginTopField.getBoolean(this)

/** Recomputes the peek height without animating. */
internal fun BottomSheetBehavior<*>.I() {
    updatePeekHeightMethod.invoke(this, false)
}
