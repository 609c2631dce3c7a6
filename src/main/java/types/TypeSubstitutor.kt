package types

/** Replaces type parameters by type arguments. */
open class TypeSubstitutor
