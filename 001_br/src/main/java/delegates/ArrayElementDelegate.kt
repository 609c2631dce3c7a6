package delegates

import reflection.PropertyRef
import properties.PropertyDelegate
import holders.Holder

class ArrayElementDelegate(
    private val valueIndex: Int
) : PropertyDelegate {
    override fun getValue(property: PropertyRef, thisRef: Holder): Any? {
        // valueIndex must lie within thisRef.values; the property argument is ignored.
        return thisRef.values[valueIndex]
    }
}
