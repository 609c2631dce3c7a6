package o0

/** androidx.core's window insets and their listener, under the names the program uses. */
typealias u_2 = androidx.core.view.OnApplyWindowInsetsListener
typealias y0_2 = androidx.core.view.WindowInsetsCompat
