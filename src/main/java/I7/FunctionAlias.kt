package I7

/** kotlin's one-argument function type, under the name the program uses. */
typealias b_2 = kotlin.jvm.functions.Function1<Any?, Any?>
