package S

/** constraintlayout-core's priority goal row, under the name the program uses. */
typealias e_2 = androidx.constraintlayout.core.PriorityGoalRow
