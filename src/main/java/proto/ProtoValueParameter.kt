package proto


/** A value parameter of the class metadata; bitField 4 flags the inline type, 8 its type-table id. */
class ProtoValueParameter(
    @JvmField val bitField: Int,
    @JvmField val type: ProtoMessage?,
    @JvmField val typeId: Int
)
