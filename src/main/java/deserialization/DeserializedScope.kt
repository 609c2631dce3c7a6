package deserialization

/**
 * A member scope read from class metadata (SerializeAction kind 4): its context's components hold
 * the protobuf extension table the metadata is parsed with.
 */
interface DeserializedScope {
    val context: Context

    interface Context {
        val components: Components
    }

    interface Components {
        val extensionTable: Any?
    }
}
