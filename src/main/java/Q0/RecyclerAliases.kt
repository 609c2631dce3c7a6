package Q0

/** recyclerview's view holder and item holder info, under the names the program uses. */
typealias Z_2 = androidx.recyclerview.widget.RecyclerView.ViewHolder
typealias G_2 = androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo
