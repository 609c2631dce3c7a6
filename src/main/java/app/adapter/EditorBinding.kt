package app.adapter

import android.widget.EditText

/** The text field a wrapper of type 10 is bound to. */
class EditorBinding(@JvmField val editText: EditText)
