package proto

/**
 * A type of the class metadata. bitField 256 flags an inline linked type, 512 its type-table id.
 */
class ProtoMessage(
    @JvmField val bitField: Int,
    @JvmField val linkedType: ProtoMessage?,
    @JvmField val linkedTypeId: Int
)
