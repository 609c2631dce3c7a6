package Y7

/** appcompat's action mode, under the name the program uses. */
typealias k0_2 = androidx.appcompat.view.ActionMode
