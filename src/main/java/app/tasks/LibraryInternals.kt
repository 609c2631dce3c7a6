package app.tasks

import android.view.View
import androidx.customview.widget.ViewDragHelper
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import java.lang.reflect.Field
import java.lang.reflect.Method

// TaskDispatcher's library branches use members that the served libraries keep non-public
// (package-private or private). They are reached here by reflection, under the short names the
// branches use; each says which real member it is.

private fun field(owner: Class<*>, name: String): Field = owner.getDeclaredField(name).apply { isAccessible = true }

private fun method(owner: Class<*>, name: String, vararg types: Class<*>): Method =
    owner.getDeclaredMethod(name, *types).apply { isAccessible = true }

/** The end icon button of a TextInputLayout (its end layout's endIconView). */
internal fun endIconView(layout: TextInputLayout): View {
    val endLayout = field(TextInputLayout::class.java, "endLayout").get(layout)!!
    return field(endLayout.javaClass, "endIconView").get(endLayout) as View
}

/** RecyclerView.mPostedAnimatorRunner: set while the item-animator runner is posted. */
internal var RecyclerView.S0: Boolean
    get() = field(RecyclerView::class.java, "mPostedAnimatorRunner").getBoolean(this)
    set(value) = field(RecyclerView::class.java, "mPostedAnimatorRunner").setBoolean(this, value)

/** StaggeredGridLayoutManager.checkForGaps(): re-lays out the spans when items left gaps. */
internal fun StaggeredGridLayoutManager.z0(): Boolean =
    method(StaggeredGridLayoutManager::class.java, "checkForGaps").invoke(this) as Boolean

/** LiveData.mDataLock: guards the value posted from another thread. */
internal val LiveData<*>.a: Any
    get() = field(LiveData::class.java, "mDataLock").get(this)!!

/** LiveData.mPendingData: the value posted and not yet set. */
internal var LiveData<*>.f: Any?
    get() = field(LiveData::class.java, "mPendingData").get(this)
    set(value) = field(LiveData::class.java, "mPendingData").set(this, value)

/** LiveData.NOT_SET: mPendingData when nothing is pending. */
internal val NOT_SET: Any = field(LiveData::class.java, "NOT_SET").get(null)!!

/** LiveData.setValue(value), which is protected. */
internal fun LiveData<*>.k(value: Any?) {
    method(LiveData::class.java, "setValue", Any::class.java).invoke(this, value)
}

/** BottomSheetBehavior.viewDragHelper: null until the sheet is laid out. */
internal val BottomSheetBehavior<*>.M: ViewDragHelper?
    get() = field(BottomSheetBehavior::class.java, "viewDragHelper").get(this) as ViewDragHelper?

/** BottomSheetBehavior.setStateInternal(state): takes the state without animating to it. */
internal fun BottomSheetBehavior<*>.C(state: Int) {
    method(BottomSheetBehavior::class.java, "setStateInternal", Int::class.javaPrimitiveType!!).invoke(this, state)
}
