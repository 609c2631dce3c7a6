/*
 * Defines an abstract adapter whose nullable read and write wrap a subclass's value codec in a -1
 * or 1 marker int, next to abstract hooks for filters, enabled state, all-caps and transformation
 * wrapping. Its companion holds helpers that share no state with instances. Reflective lookups of
 * Location's mask constants and its mFieldsMask field are cached after their first success. A hex
 * parser keeps only the complete leading entries of a byte list. A recursive approximation splits
 * a Kotlin type with captured types into lower and upper bounds, and buildProjectedType turns
 * per-parameter bounds back into projected arguments.
 */
package app.emv.data

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinClassFinder
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.MetadataVersion
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor
import kotlin.reflect.jvm.internal.impl.types.FlexibleTypesKt
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutionKt
import kotlin.reflect.jvm.internal.impl.types.TypeUtils
import kotlin.reflect.jvm.internal.impl.types.TypeWithEnhancementKt
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeChecker
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt
import kotlin.reflect.jvm.internal.impl.types.typesApproximation.ApproximationBounds
import android.location.Location
import android.os.Parcel
import android.text.InputFilter
import android.text.method.TransformationMethod
import java.lang.reflect.Field
import tlv.CborState

abstract class ParcelableTypeAdapter {
    /**
     * Reads the marker int written by writeNullable. -1 yields null without reading further, and
     * any other int hands over to readValue, so reads must run in the same order as the matching
     * writes.
     */
    fun readNullable(parcel: android.os.Parcel): Any? {
        return if (parcel.readInt() == -1) null else readValue(parcel)
    }

    fun writeNullable(value: Any?, parcel: Parcel) {
        if (value == null) {
            parcel.writeInt(-1)
        } else {
            // 1 marks a present value; readNullable accepts any int other than -1 as present.
            parcel.writeInt(1)
            writeValue(value, parcel)
        }
    }

    /**
     * Abstract hooks that subclasses supply; nothing in this class calls them.
     */
    abstract fun getFilters(filters: Array<InputFilter>): Array<InputFilter>

    abstract fun isEnabled(): Boolean

    abstract fun readValue(parcel: Parcel): Any?

    abstract fun writeValue(value: Any, parcel: Parcel)

    abstract fun setEnabled(enabled: Boolean)

    abstract fun setAllCaps(allCaps: Boolean)

    abstract fun wrapTransformationMethod(method: TransformationMethod?): TransformationMethod?

    companion object { 
        // Null in these caches means the lookup has not yet succeeded, so each getter retries
        // until one read works.
        private var fieldsMaskField: Field? = null
        private var bearingAccuracyMask: Int? = null
        private var verticalAccuracyMask: Int? = null
        private var speedAccuracyMask: Int? = null
        
        
        @JvmStatic
        @Throws(NoSuchFieldException::class)
        fun getSpeedAccuracyMask(): Int {
            // getDeclaredField throws NoSuchFieldException when the platform's Location lacks the
            // constant, and the cache then stays null. getInt(null) reads it as a static field,
            // and the value is reused on every later call.
            if (speedAccuracyMask == null) {
                val field = Location::class.java.getDeclaredField("HAS_SPEED_ACCURACY_MASK")
                field.isAccessible = true
                speedAccuracyMask = field.getInt(null)
            }
            return speedAccuracyMask!!
        }

        @JvmStatic
        @Throws(NoSuchFieldException::class)
        fun getBearingAccuracyMask(): Int {
            // Same look-up-then-cache steps as getSpeedAccuracyMask, here for the bearing accuracy
            // constant.
            if (bearingAccuracyMask == null) {
                val field = Location::class.java.getDeclaredField("HAS_BEARING_ACCURACY_MASK")
                field.isAccessible = true
                bearingAccuracyMask = field.getInt(null)
            }
            return bearingAccuracyMask!!
        }

        @JvmStatic
        @Throws(NoSuchFieldException::class)
        fun getFieldsMaskField(): Field {
            // Caches the Field itself rather than a value, because mFieldsMask is per instance and
            // callers must read or write it on a given Location.
            if (fieldsMaskField == null) {
                val field = Location::class.java.getDeclaredField("mFieldsMask")
                field.isAccessible = true
                fieldsMaskField = field
            }
            return fieldsMaskField!!
        }

        @JvmStatic
        @Throws(NoSuchFieldException::class)
        fun getVerticalAccuracyMask(): Int {
            // Same look-up-then-cache steps, here for the vertical accuracy constant.
            if (verticalAccuracyMask == null) {
                val field = Location::class.java.getDeclaredField("HAS_VERTICAL_ACCURACY_MASK")
                field.isAccessible = true
                verticalAccuracyMask = field.getInt(null)
            }
            return verticalAccuracyMask!!
        }

        
        // Parses hex into bytes, then keeps only the leading run of complete entries and returns
        // it as uppercase hex. An entry is a first byte, then further bytes if its low five bits
        // are all set, up to and including the first one with the top bit clear, then one closing
        // byte with the top bit clear. "9F0206" forms one entry and comes back whole. In "9581"
        // the closing byte 81 has its top bit set, so the entry is dropped and "" is returned.
        @JvmStatic
        fun toDolString(hexString: String): String {
            // Odd lengths throw IllegalArgumentException. An empty string passes and yields "",
            // because the scan below ends at once with validEndIndex 0.
            require(hexString.length % 2 != 1) { "Invalid hexadecimal String supplied." }

            
            val bytes = ByteArray(hexString.length / 2)
            var i = 0
            while (i < hexString.length) {
                val hexByteStr = hexString.substring(i, i + 2)
                try {
                    // Parsing stops at the first pair toInt rejects and keeps the bytes before it,
                    // so "9F0Z06" is read as the single byte 9F.
                    hexByteStr.toInt(16)
                } catch (e: NumberFormatException) {
                    break // stop at the first invalid byte
                }
                val idx = i / 2
                // A pair such as "+1" passes toInt(16) because of its sign, so these digit checks
                // throw for it instead of stopping.
                val high = Character.digit(hexByteStr[0], 16)
                if (high == -1) throw IllegalArgumentException("Invalid Hexadecimal Character: ${hexByteStr[0]}")
                val low = Character.digit(hexByteStr[1], 16)
                if (low == -1) throw IllegalArgumentException("Invalid Hexadecimal Character: ${hexByteStr[1]}")
                bytes[idx] = ((high shl 4) + low).toByte()
                i += 2
            }

            // i stops either at the string's end or at the rejected pair, so i / 2 is the number
            // of bytes actually filled.
            val validCount = i / 2
            val nibbles = ByteArray(validCount) { bytes[it] }

            
            var validEndIndex = 0
            var state = CborState.BEGIN

            // The range includes nibbles.size. That gives one pass past the last byte, so BEGIN
            // can record the end of a complete run and the other states can see the end of the
            // input.
            for (idx in 0..nibbles.size) {
                if (state == CborState.END) break
                when (state) {
                    CborState.BEGIN -> {
                        if (idx < nibbles.size) {
                            val b = nibbles[idx]
                            // A 00 or FF byte where an entry would start ends the scan there, so
                            // "9F020600" returns "9F0206".
                            if (b != 0x00.toByte() && b != 0xFF.toByte()) {
                                val major = b.toInt() and 0x1F
                                if (major == 31) {
                                    state = CborState.READ_1ST_OR_NEXT
                                } else {
                                    state = CborState.READ_TAG
                                }
                                // validEndIndex changes only here, at an entry's start, so an
                                // entry that runs out of input or meets a bad closing byte is cut
                                // off whole.
                                validEndIndex = idx
                                continue
                            }
                        }
                        // Valid end assumed
                        validEndIndex = idx
                        state = CborState.END
                    }

                    CborState.READ_1ST_OR_NEXT -> {
                        if (idx >= nibbles.size) {
                            state = CborState.END
                        } else if ((nibbles[idx].toInt() and 128) == 128) {
                            state = CborState.READ_1ST_OR_NEXT
                        } else {
                            state = CborState.READ_TAG
                        }
                    }

                    CborState.READ_TAG -> {
                        // The continue moves to the next index in BEGIN, so a well-formed closing
                        // byte leads straight into the check for a new entry.
                        if (idx < nibbles.size && (nibbles[idx].toInt() and 128) != 128) {
                            state = CborState.BEGIN
                            continue
                        }
                        state = CborState.END
                    }

                    else -> {}
                }
            }

            // Each byte becomes exactly two digits, so a byte 0A prints as "0A" and leading zeros
            // survive.
            val trimmed = nibbles.copyOfRange(0, validEndIndex)
            return trimmed.joinToString("") { b ->
                val pair = charArrayOf(
                    Character.forDigit((b.toInt() shr 4) and 0xF, 16),
                    Character.forDigit(b.toInt() and 0xF, 16)
                )
                String(pair).uppercase()
            }
        }



        // Builds two results, returned as lower and upper, and each recursive call supplies the matching
        // halves.
        fun approximateCapturedTypes(type: KotlinType): ApproximationBounds<KotlinType> {
            // When the type is flexible, the two bounds are approximated separately. Their lower halves build
            // the first result and their upper halves the second.
            if (FlexibleTypesKt.isFlexible(type)) {
                // Each bound is approximated on its own and yields its own pair, and the two
                // flexible results below recombine those pairs.
                val lower = approximateCapturedTypes(FlexibleTypesKt.lowerIfFlexible(type))
                val upper = approximateCapturedTypes(FlexibleTypesKt.upperIfFlexible(type))
                return ApproximationBounds(
                    TypeWithEnhancementKt.inheritEnhancement(
                        KotlinTypeFactory.flexibleType(
                            FlexibleTypesKt.lowerIfFlexible(lower.lower),
                            FlexibleTypesKt.upperIfFlexible(upper.lower)
                        ), type
                    ),
                    TypeWithEnhancementKt.inheritEnhancement(
                        KotlinTypeFactory.flexibleType(
                            FlexibleTypesKt.lowerIfFlexible(lower.upper),
                            FlexibleTypesKt.upperIfFlexible(upper.upper)
                        ), type
                    )
                )
            }

            val typeConstructor = type.constructor
            // A captured type's bounds come straight from its projection. The projected type,
            // passed through makeNullableIfNeeded with the captured type's nullable mark, is
            // placed at the end that the projection fixes.
            if (typeConstructor is CapturedTypeConstructor) {
                var captured = typeConstructor.projection

                val converted = TypeUtils.makeNullableIfNeeded(
                    captured.type,
                    type.isMarkedNullable
                )

                return when (captured.projectionKind) {
                    // An in-projection gives the projected type as lower bound and nullable Any as
                    // upper bound.
                    Variance.IN_VARIANCE ->
                        ApproximationBounds(converted, TypeUtilsKt.getBuiltIns(type).nullableAnyType)

                    // An out-projection gives Nothing as lower bound, nullable when the captured
                    // type is marked nullable, and the projected type as upper bound.
                    Variance.OUT_VARIANCE -> {
                        val convertedLower = TypeUtils.makeNullableIfNeeded(
                            TypeUtilsKt.getBuiltIns(type).nothingType,
                            type.isMarkedNullable
                        )
                        ApproximationBounds(convertedLower, converted)
                    }

                    else -> {
                        // An invariant projection reaching here counts as a broken precondition
                        // and throws AssertionError.
                        throw AssertionError("Only nontrivial projections should have been captured, not: $captured")
                    }
                }
            }

            // A type with no arguments, or with an argument count that differs from its
            // constructor's parameters, is returned unchanged as both bounds. This is where the
            // recursion stops for plain types.
            if (type.arguments.isEmpty() || type.arguments.size != typeConstructor.parameters.size) {
                return ApproximationBounds(type, type)
            }

            val typeParametersAsTypeProjections = ArrayList<TypeArgument>()
            val convertedTypeParametersAsTypeProjections = ArrayList<TypeArgument>()

            // Arguments are paired with declared parameters by position, and the declared and
            // use-site variances are combined into one effective variance.
            for (pair in type.arguments.zip(typeConstructor.parameters)) {
                val arg = pair.first
                val parameter = pair.second
                // A star projection is treated as out-projected here, even if it's not a captured type itself
                val variance = if (arg.isStarProjection) Variance.OUT_VARIANCE else TypeSubstitutor.combine(parameter.variance, arg.projectionKind)
                // Each argument becomes an in/out bound pair. Invariant keeps the argument at both
                // ends, in runs from the argument up to nullable Any, and out runs from Nothing up
                // to the argument.
                val typeAsTypeProjection = when (variance) {
                    Variance.INVARIANT ->
                        TypeArgument(
                            parameter,
                            arg.type,
                            arg.type
                        )
                    Variance.IN_VARIANCE ->
                        TypeArgument(
                            parameter,
                            arg.type,
                            DescriptorUtilsKt.getBuiltIns(parameter).nullableAnyType
                        )
                    Variance.OUT_VARIANCE ->
                        TypeArgument(
                            parameter,
                            DescriptorUtilsKt.getBuiltIns(parameter).nothingType,
                            arg.type
                        )
                    else -> throw NoWhenBranchMatchedException()
                }

                if (arg.isStarProjection) {
                    // If the type argument is a star-projection, the argument is used unchanged for
                    // type approximation.
                    typeParametersAsTypeProjections.add(typeAsTypeProjection)
                    convertedTypeParametersAsTypeProjections.add(typeAsTypeProjection)
                    continue
                }

                // The halves cross here. The first list takes the lower bound's upper and the upper
                // bound's a, and the second list takes the reverse.
                val lower = approximateCapturedTypes(typeAsTypeProjection.inProjection)
                // lower holds the approximated pair for the in end and upper, below, the pair for
                // the out end. Their four halves are regrouped into the two lists.
                val lowerConverted = lower.lower
                val lowerAll = lower.upper

                val upper = approximateCapturedTypes(typeAsTypeProjection.outProjection)
                val upperConverted = upper.lower
                val upperAll = upper.upper
                val defaultType = typeAsTypeProjection.typeParameter
                typeParametersAsTypeProjections.add(
                    TypeArgument(
                        defaultType, lowerAll, upperConverted
                    )
                )
                convertedTypeParametersAsTypeProjections.add(
                    TypeArgument(
                        defaultType, lowerConverted, upperAll
                    )
                )
            }

            // If any bound pair is not a subtype pair, the first result falls back to Nothing. The
            // second result is always rebuilt.
            val hasInconsistentArgument = if (typeParametersAsTypeProjections.isEmpty()) false else typeParametersAsTypeProjections.any {
                // This check runs before the first result is built because buildProjectedType
                // asserts that every inProjection is a subtype of its outProjection.
                !KotlinTypeChecker.DEFAULT.isSubtypeOf(
                    it.inProjection, it.outProjection
                )
            }

            val typeProjectionArguments =
                if (hasInconsistentArgument) TypeUtilsKt.getBuiltIns(type).nothingType else buildProjectedType(
                    type, typeParametersAsTypeProjections
                )

            val convertedTypeProjectionArguments =
                buildProjectedType(type, convertedTypeParametersAsTypeProjections)

            return ApproximationBounds(typeProjectionArguments, convertedTypeProjectionArguments)
        }

        fun findDeserializedClass(
            classFinder: KotlinClassFinder,
            classId: ClassId,
            jvmMetadataVersion: MetadataVersion
        ): KotlinJvmBinaryClass? {
            // A null lookup gives null. Otherwise b is cast, giving null if it is not
            // a Kotlin class.
            val result = classFinder.findKotlinClassOrContent(classId, jvmMetadataVersion) 
            return if(result == null) null else (result as? KotlinClassFinder.Result.KotlinClass)?.kotlinJvmBinaryClass
        }

        // The in and out bounds a type parameter's argument is approximated between.
        class TypeArgument(val typeParameter: TypeParameterDescriptor, val inProjection: KotlinType, val outProjection: KotlinType)

        // Turns each argument's bound pair into one type projection, matched to the type's
        // arguments by position, and returns the type with those arguments and its own
        // annotations. With assertions on, it fails on a size mismatch or on an argument whose
        // lower bound is not a subtype of its upper bound.
        fun buildProjectedType(type: KotlinType, arguments: ArrayList<TypeArgument>): KotlinType {
            assert(type.arguments.size == arguments.size)
            
            val newArguments =
                arguments.map {
                    assert(KotlinTypeChecker.DEFAULT.isSubtypeOf(it.inProjection, it.outProjection))

                    // arg is constrained either from below by in substituted bounds, or from above by in substituted self-type
                    val newArgument: TypeProjectionImpl
                    // Equal bounds, or an in-declared parameter, keep the lower bound in TypeProjectionImpl's
                    // one-argument form.
                    if (it.inProjection != it.outProjection &&
                        it.typeParameter.variance != Variance.IN_VARIANCE
                    ) {
                        // A Nothing lower bound leaves only the upper bound to keep, so an
                        // out-projection of it is used, written invariant when the parameter is
                        // already declared out. For an invariant parameter, Nothing..String
                        // becomes out String.
                        if (
                          KotlinBuiltIns.isNothing(it.inProjection) &&
                            it.typeParameter.variance != Variance.IN_VARIANCE
                        ) {
                            newArgument = TypeProjectionImpl(
                                if (Variance.OUT_VARIANCE == it.typeParameter.variance) Variance.INVARIANT else Variance.OUT_VARIANCE,
                                it.outProjection
                            )
                        } else if (KotlinBuiltIns.isNullableAny(it.outProjection) && it.outProjection.isMarkedNullable) {
                            // A nullable Any upper bound leaves only the lower bound to keep, so
                            // Int..Any? becomes in Int.
                            newArgument = TypeProjectionImpl(
                                if (Variance.IN_VARIANCE == it.typeParameter.variance) Variance.INVARIANT else Variance.IN_VARIANCE,
                                it.inProjection
                            ) // if in & inv => inv, if in & out => in
                        } else {
                            // Otherwise the upper bound is kept as an out-projection and the lower
                            // bound is dropped, so Int..Number becomes out Number.
                            newArgument = TypeProjectionImpl(
                                if (Variance.OUT_VARIANCE == it.typeParameter.variance) Variance.INVARIANT else Variance.OUT_VARIANCE,
                                it.outProjection
                            )
                        }
                    } else {
                        newArgument = TypeProjectionImpl(it.inProjection)
                    }

                    newArgument
                }
            return TypeSubstitutionKt.replace(type, newArguments, type.annotations)
        }
    }
}
