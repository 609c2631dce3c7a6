package proto

/** Member kind as written in the class metadata. */
enum class ProtoMemberKind {
    DECLARATION,
    FAKE_OVERRIDE,
    DELEGATION,
    SYNTHESIZED
}
