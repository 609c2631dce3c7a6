package B8

/** kotlin-reflect's constant values, under the names the program uses. */
typealias g_2 = kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue<*>
typealias d_2 = kotlin.reflect.jvm.internal.impl.resolve.constants.ByteValue
typealias e_2 = kotlin.reflect.jvm.internal.impl.resolve.constants.CharValue
typealias x_2 = kotlin.reflect.jvm.internal.impl.resolve.constants.ShortValue
typealias l = kotlin.reflect.jvm.internal.impl.resolve.constants.IntValue
typealias v_2 = kotlin.reflect.jvm.internal.impl.resolve.constants.LongValue
typealias y_2 = kotlin.reflect.jvm.internal.impl.resolve.constants.StringValue
typealias u_2 = kotlin.reflect.jvm.internal.impl.resolve.constants.KClassValue
typealias j_2 = kotlin.reflect.jvm.internal.impl.resolve.constants.EnumValue
typealias z_2 = kotlin.reflect.jvm.internal.impl.resolve.constants.TypedArrayValue
