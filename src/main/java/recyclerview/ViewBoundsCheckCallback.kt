package recyclerview

import android.view.View

/**
 * recyclerview's ViewBoundsCheck callback (package-private in the library), under the name the
 * program uses: the bounds a layout manager gives for checking which children are visible.
 */
interface ViewBoundsCheckCallback {
    /** The child at the index. */
    fun G(index: Int): View?

    /** Where the parent's content starts (its start padding). */
    fun v(): Int

    /** Where the parent's content ends (its size less the end padding). */
    fun C(): Int

    /** Where the child starts, with its decoration and margin. */
    fun p(view: View): Int

    /** Where the child ends, with its decoration and margin. */
    fun K(view: View): Int
}
