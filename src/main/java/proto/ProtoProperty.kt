package proto


/** A property of the class metadata; bitField 8 flags the inline return type, 16 its type-table id. */
class ProtoProperty(
    @JvmField val bitField: Int,
    @JvmField val returnType: ProtoMessage?,
    @JvmField val returnTypeId: Int
)
