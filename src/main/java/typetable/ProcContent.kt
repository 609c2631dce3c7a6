package typetable

import proto.ProtoMessage

/** The type table of a class's metadata: types referred to by index. */
class ProcContent(private val types: List<ProtoMessage>) {
    fun get(index: Int): ProtoMessage = types[index]
}
