package Q0

/** recyclerview's layout manager and layout params, under the names the program uses. */
typealias K_2 = androidx.recyclerview.widget.RecyclerView.LayoutManager
typealias L_2 = androidx.recyclerview.widget.RecyclerView.LayoutParams
