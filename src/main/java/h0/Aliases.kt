package h0

/** androidx.core's menu item, under the name the program uses. */
typealias a_2 = androidx.core.internal.view.SupportMenuItem
