package app.adapter

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat

/*
 * CoordinatorLayout's last window insets and its status-bar-background flag, which the merged
 * insets listener sets: private fields in the library, reached here under the names the listener
 * uses.
 */
private val lastInsetsField = CoordinatorLayout::class.java.getDeclaredField("mLastInsets").apply { isAccessible = true }
private val drawStatusBarBackgroundField =
    CoordinatorLayout::class.java.getDeclaredField("mDrawStatusBarBackground").apply { isAccessible = true }

internal var CoordinatorLayout.lastInsets: WindowInsetsCompat?
    get() = lastInsetsField.get(this) as WindowInsetsCompat?
    set(value) = lastInsetsField.set(this, value)

internal var CoordinatorLayout.H: Boolean
    get() = drawStatusBarBackgroundField.getBoolean(this)
    set(value) = drawStatusBarBackgroundField.setBoolean(this, value)
