package proto

/** Visibility as written in the class metadata. */
enum class ProtoVisibility {
    INTERNAL,
    PRIVATE,
    PROTECTED,
    PUBLIC,
    PRIVATE_TO_THIS,
    LOCAL
}
