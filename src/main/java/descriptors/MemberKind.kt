package descriptors

/** How a callable member came to be in its class. */
enum class MemberKind {
    DECLARATION,
    FAKE_OVERRIDE,
    DELEGATION,
    SYNTHESIZED
}
