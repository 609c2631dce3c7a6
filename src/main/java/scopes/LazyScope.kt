package scopes

import model.MemberRef
import model.ScopeMember

/** A member scope that computes its members on first request (SerializeAction kind 7). */
interface LazyScope {
    val context: Context

    /** Computes [member] for [ref]. */
    fun compute(member: ScopeMember, ref: MemberRef): Any?

    interface Context {
        val components: Any
    }
}
