package app.widget

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView

/**
 * The text-selection action mode callback of a TextView, wrapped on the platform versions that
 * need it; every call goes to [wrappedCallback].
 */
class SelectionCallbackWrapper(
    val wrappedCallback: ActionMode.Callback,
    val textView: TextView,
) : ActionMode.Callback {

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean =
        wrappedCallback.onCreateActionMode(mode, menu)

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean =
        wrappedCallback.onPrepareActionMode(mode, menu)

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean =
        wrappedCallback.onActionItemClicked(mode, item)

    override fun onDestroyActionMode(mode: ActionMode) {
        wrappedCallback.onDestroyActionMode(mode)
    }
}
