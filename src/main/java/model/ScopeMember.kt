package model

/** A member a lazy scope computes on first request (SerializeAction kind 7). */
interface ScopeMember

/** The reference the computation of a [ScopeMember] is made for. */
interface MemberRef
