package delegates

import reflection.PropertyRef
import properties.PropertyDelegate
import holders.Holder

class ArrayElementDelegate(
    @JvmField val index: Int
) : PropertyDelegate {
    override fun getValue(property: PropertyRef, thisRef: Holder): Any? {
        // index must lie within thisRef.values; the property argument is ignored.
        return thisRef.values[index]
    }
}
