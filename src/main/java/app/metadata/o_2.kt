package app.metadata

/** Visits the elements of an annotation's array argument. */
interface o_2
