package captured

import types.TypeSubstitutor

/** Wraps a substitution so that the projections it gives are captured where needed. */
class CapturingSubstitution(val delegate: TypeSubstitutor, val needApproximation: Boolean) : TypeSubstitutor()
