package N8

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.ErasureTypeAttributes

/**
 * The key of the erased upper bound store: a type parameter and the attributes it is erased
 * under (kotlin-reflect keeps this pair private). Two keys are equal when both parts are.
 */
data class U_2(val typeParameter: TypeParameterDescriptor, val typeAttr: ErasureTypeAttributes)
