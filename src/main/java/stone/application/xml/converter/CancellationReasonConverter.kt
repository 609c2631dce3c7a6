/*
 * Lets XStream store a CancellationReasonEnum as its code string instead of the constant name, and
 * turn that code back into a constant.
 */
package stone.application.xml.converter

import com.thoughtworks.xstream.converters.MarshallingContext
import com.thoughtworks.xstream.converters.UnmarshallingContext
import com.thoughtworks.xstream.converters.enums.EnumConverter
import com.thoughtworks.xstream.io.HierarchicalStreamReader
import com.thoughtworks.xstream.io.HierarchicalStreamWriter
import stone.application.enums.CancellationReasonEnum

class CancellationReasonConverter : EnumConverter() {

    override fun canConvert(clazz: Class<*>): Boolean {
        // Only this exact enum class qualifies, so no other enum is routed here.
        return clazz == CancellationReasonEnum::class.java
    }

    override fun marshal(
        source: Any?,
        writer: HierarchicalStreamWriter?,
        context: MarshallingContext?,
    ) {
        // Sources of any other type, and a null writer, produce no output.
        if (source is CancellationReasonEnum) {
            writer?.setValue(source.code)
        }
    }

    override fun unmarshal(
        reader: HierarchicalStreamReader?,
        context: UnmarshallingContext?,
    ): Any {
        // A null reader falls back to UNKNOWN's code, so unmarshal always returns a constant.
        val code = reader?.value ?: CancellationReasonEnum.UNKNOWN.code

        return CancellationReasonEnum.getByCode(code)
    }
}
