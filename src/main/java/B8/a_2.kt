package B8

/** A constant argument of an annotation (a nested annotation or an array of values). */
class a_2(@JvmField val value: Any?)
