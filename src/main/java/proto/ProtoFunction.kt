package proto


/**
 * A function of the class metadata. bitField flags which optional fields are present: 8 the
 * inline return type, 16 its type-table id, 32 the inline receiver type, 64 its type-table id.
 */
class ProtoFunction(
    @JvmField val bitField: Int,
    @JvmField val returnType: ProtoMessage?,
    @JvmField val returnTypeId: Int,
    @JvmField val receiverType: ProtoMessage?,
    @JvmField val receiverTypeId: Int
) {
    fun hasReceiverType(): Boolean = (bitField and 32) == 32
}
