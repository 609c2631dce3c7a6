package app.sdk

/** An annotation argument visitor that another one delegates to. */
typealias s1_2 = app.metadata.n_2
