package app.emv.data

import N8.A_2
import N8.J_2
import N8.c_2
import N8.d0_2
import N8.g0_2
import N8.g_2
import N8.j0
import O8.d_2
import P7.F_2
import S8.a_2
import S8.e_2
import V7.i_2
import android.location.Location
import android.os.Parcel
import android.text.InputFilter
import android.text.method.TransformationMethod
import com.cyrarix.sdk.core.message.AnsRequest
import java.lang.reflect.Field
import serialization.ValueSerializer
import tlv.CborState

/**
 * Subclasses supply readValue and writeValue. The nullable wrappers here write a marker int before
 * each value.
 */
abstract class ParcelableTypeAdapter : AnsRequest, ValueSerializer {
    /**
     * A marker of -1 means null, and any other int means a value follows, mirroring writeNullable.
     */
    fun readNullable(parcel: android.os.Parcel): Any? {
        return if (parcel.readInt() == -1) null else readValue(parcel)
    }

    override fun writeNullable(value: Any?, parcel: Parcel) {
        if (value == null) {
            parcel.writeInt(-1)
        } else {
            parcel.writeInt(1)
            writeValue(value, parcel)
        }
    }

    abstract fun getFilters(filters: Array<InputFilter>): Array<InputFilter>

    abstract fun isEnabled(): Boolean

    abstract fun readValue(parcel: Parcel): Any?

    abstract fun writeValue(value: Any, parcel: Parcel)

    abstract fun setEnabled(enabled: Boolean)

    abstract fun setAllCaps(allCaps: Boolean)

    abstract fun wrapTransformationMethod(method: TransformationMethod?): TransformationMethod?

    companion object { 
        // Reflective lookups are cached after the first success. If a field is missing,
        // getDeclaredField throws and nothing is cached.
        private var fieldsMaskField: Field? = null
        private var bearingAccuracyMask: Int? = null
        private var verticalAccuracyMask: Int? = null
        private var speedAccuracyMask: Int? = null
        
        
        fun getSpeedAccuracyMask(): Int {
            if (speedAccuracyMask == null) {
                val field = Location::class.java.getDeclaredField("HAS_SPEED_ACCURACY_MASK")
                field.isAccessible = true
                speedAccuracyMask = field.getInt(null)
            }
            return speedAccuracyMask!!
        }

        fun getBearingAccuracyMask(): Int {
            if (bearingAccuracyMask == null) {
                val field = Location::class.java.getDeclaredField("HAS_BEARING_ACCURACY_MASK")
                field.isAccessible = true
                bearingAccuracyMask = field.getInt(null)
            }
            return bearingAccuracyMask!!
        }

        // Returns the Field itself, so callers read or write the mask on a given Location.
        fun getFieldsMaskField(): Field {
            if (fieldsMaskField == null) {
                val field = Location::class.java.getDeclaredField("mFieldsMask")
                field.isAccessible = true
                fieldsMaskField = field
            }
            return fieldsMaskField!!
        }

        fun getVerticalAccuracyMask(): Int {
            if (verticalAccuracyMask == null) {
                val field = Location::class.java.getDeclaredField("HAS_VERTICAL_ACCURACY_MASK")
                field.isAccessible = true
                verticalAccuracyMask = field.getInt(null)
            }
            return verticalAccuracyMask!!
        }

        
        fun trimValidCborHex(hexString: String): String {
            // An odd length is rejected, and an empty string returns an empty string.
            require(hexString.length % 2 != 1) { "Invalid hexadecimal String supplied." }

            
            val bytes = ByteArray(hexString.length / 2)
            var i = 0
            while (i < hexString.length) {
                val hexByteStr = hexString.substring(i, i + 2)
                try {
                    // Decoding stops at the first pair that does not parse, dropping that pair and
                    // everything after it.
                    hexByteStr.toInt(16)
                } catch (e: NumberFormatException) {
                    break // stop at the first invalid byte
                }
                val idx = i / 2
                val high = Character.digit(hexByteStr[0], 16)
                // toInt accepts a sign, so a pair such as "+F" passes it and throws here instead
                // of ending the scan.
                if (high == -1) throw IllegalArgumentException("Invalid Hexadecimal Character: ${hexByteStr[0]}")
                val low = Character.digit(hexByteStr[1], 16)
                if (low == -1) throw IllegalArgumentException("Invalid Hexadecimal Character: ${hexByteStr[1]}")
                // "3F" gives (3 shl 4) + 15 = 63.
                bytes[idx] = ((high shl 4) + low).toByte()
                i += 2
            }

            val validCount = i / 2
            val nibbles = ByteArray(validCount) { bytes[it] }

            
            var validEndIndex = 0
            var state = CborState.BEGIN

            // The range includes nibbles.size, so BEGIN sees the end of the data and records it as
            // the cut point.
            for (idx in 0..nibbles.size) {
                if (state == CborState.END) break
                when (state) {
                    CborState.BEGIN -> {
                        if (idx < nibbles.size) {
                            val b = nibbles[idx]
                            // A 0x00 or 0xFF byte where an item would start ends the scan before
                            // that byte.
                            if (b != 0x00.toByte() && b != 0xFF.toByte()) {
                                val major = b.toInt() and 0x1F
                                if (major == 31) {
                                    state = CborState.READ_1ST_OR_NEXT
                                } else {
                                    state = CborState.READ_TAG
                                }
                                // The cut point moves to the start of each new item, so an item
                                // rejected in READ_TAG is left out whole.
                                validEndIndex = idx
                                continue
                            }
                        }
                        // Valid end assumed
                        validEndIndex = idx
                        state = CborState.END
                    }

                    CborState.READ_1ST_OR_NEXT -> {
                        if ((nibbles[idx].toInt() and 128) == 128) {
                            state = CborState.READ_1ST_OR_NEXT
                        } else {
                            state = CborState.READ_TAG
                        }
                    }

                    CborState.READ_TAG -> {
                        // The byte after a tag must have bit 7 clear to start another item. "1A82"
                        // yields "", while "1A02FF00" yields "1A02".
                        if (idx < nibbles.size && (nibbles[idx].toInt() and 128) != 128) {
                            state = CborState.BEGIN
                            continue
                        }
                        state = CborState.END
                    }

                    else -> {}
                }
            }

            val trimmed = nibbles.copyOfRange(0, validEndIndex)
            // Masking after shr undoes sign extension, so byte 0xFF prints as "FF". Output is
            // uppercase whatever the input case.
            return trimmed.joinToString("") { b ->
                val pair = charArrayOf(
                    Character.forDigit((b.toInt() shr 4) and 0xF, 16),
                    Character.forDigit(b.toInt() and 0xF, 16)
                )
                String(pair).uppercase()
            }
        }



        // Builds two results, returned as a and b, and each recursive call supplies the matching
        // halves.
        fun approximateCapturedTypes(type: A_2): a_2<A_2> {
            // When c_2.j holds, the two bounds are approximated separately. Their a halves build
            // the first result and their b halves the second.
            if (c_2.j(type)) {
                val lower = approximateCapturedTypes(c_2.k(type))
                val upper = approximateCapturedTypes(c_2.y(type))
                return a_2(
                    c_2.g(
                        g_2.j(
                            c_2.k(lower.a),
                            c_2.y(upper.a)
                        ), type
                    ),
                    c_2.g(
                        g_2.j(
                            c_2.k(lower.b),
                            c_2.y(upper.b)
                        ), type
                    )
                )
            }

            val typeConstructor = type.K()
            if (typeConstructor is A8.b_2) {
                var captured = typeConstructor.a()

                val converted = g0_2.h(
                    captured.b(),
                    type.R()
                )

                // In variance keeps converted as a, and out variance keeps it as b. Any other
                // variance throws AssertionError.
                return when (captured.a()) {
                    j0.IN_VARIANCE ->
                        a_2(converted, F_2.m(type).o())

                    j0.OUT_VARIANCE -> {
                        val convertedLower = g0_2.h(
                            F_2.m(type).n(),
                            type.R()
                        )
                        a_2(convertedLower, converted)
                    }

                    else -> {
                        throw AssertionError("Only nontrivial projections should have been captured, not: $captured")
                    }
                }
            }

            // A type with no arguments, or with argument and parameter counts that differ, comes
            // back unchanged in both halves.
            if (type.H().isEmpty() || type.H().size != typeConstructor.getParameters().size) {
                return a_2(type, type)
            }

            val typeParametersAsTypeProjections = ArrayList<e_2>()
            val convertedTypeParametersAsTypeProjections = ArrayList<e_2>()

            for (pair in u7.k.f0(type.H(), typeConstructor.getParameters())) {
                val arg = pair.a
                val parameter = pair.b
                // A star projection is treated as out-projected here, even if it's not a captured type itself
                val variance = if (arg.c()) j0.OUT_VARIANCE else d0_2.b(parameter.G(), arg.a())
                val typeAsTypeProjection = when (variance) {
                    j0.INVARIANT ->
                        e_2(
                            parameter,
                            arg.b(),
                            arg.b()
                        )
                    j0.IN_VARIANCE ->
                        e_2(
                            parameter,
                            arg.b(),
                            D8.e_2.e(parameter).o()
                        )
                    j0.OUT_VARIANCE ->
                        e_2(
                            parameter,
                            D8.e_2.e(parameter).n(),
                            arg.b()
                        )
                    else -> throw W0.c_2(false)
                }

                if (arg.c()) {
                    // If the type argument is a star-projection, the argument is used unchanged for
                    // type approximation.
                    typeParametersAsTypeProjections.add(typeAsTypeProjection)
                    convertedTypeParametersAsTypeProjections.add(typeAsTypeProjection)
                    continue
                }

                // The halves cross here. The first list takes the lower bound's b and the upper
                // bound's a, and the second list takes the reverse.
                val lower = approximateCapturedTypes(typeAsTypeProjection.b)
                val lowerConverted = lower.a
                val lowerAll = lower.b

                val upper = approximateCapturedTypes(typeAsTypeProjection.c)
                val upperConverted = upper.a
                val upperAll = upper.b
                val defaultType = typeAsTypeProjection.a
                typeParametersAsTypeProjections.add(
                    e_2(
                        defaultType, lowerAll, upperConverted
                    )
                )
                convertedTypeParametersAsTypeProjections.add(
                    e_2(
                        defaultType, lowerConverted, upperAll
                    )
                )
            }

            // If any bound pair fails d_2.a.b, the first result falls back to F_2.m(type).n(). The
            // second result is always rebuilt.
            val hasInconsistentArgument = if (typeParametersAsTypeProjections.isEmpty()) false else typeParametersAsTypeProjections.any {
                !d_2.a.b(
                    it.b, it.c
                )
            }

            val typeProjectionArguments =
                if (hasInconsistentArgument) F_2.m(type).n() else buildProjectedType(
                    type, typeParametersAsTypeProjections
                )

            val convertedTypeProjectionArguments =
                buildProjectedType(type, convertedTypeParametersAsTypeProjections)

            return a_2(typeProjectionArguments, convertedTypeProjectionArguments)
        }

        fun findDeserializedClass(
            classFinder: d1.b_2,
            classId: w8.b_2,
            jvmMetadataVersion: v8.f_2
        ): d8.c_2? {
            // A null lookup gives null. Otherwise b is cast, throwing ClassCastException if it is
            // not d8.c_2.
            val result = classFinder.a(classId, jvmMetadataVersion) 
            return if(result == null) null else result.b as d8.c_2
        }

        fun buildProjectedType(type: A_2, arguments: ArrayList<e_2>): A_2 {
            // Kotlin assert runs only when JVM assertions are enabled.
            assert(type.H().size == arguments.size)
            
            val newArguments =
                arguments.map {
                    assert(d_2.a.b(it.b, it.c))

                    // arg is constrained either from below by in substituted bounds, or from above by in substituted self-type
                    val newArgument: J_2
                    // Equal bounds, or an in-declared parameter, keep the lower bound in J_2's
                    // one-argument form.
                    if (it.b != it.c &&
                        it.a.G() != j0.IN_VARIANCE
                    ) {
                        if (
                          i_2.E(it.b) &&
                            it.a.G() != j0.IN_VARIANCE
                        ) {
                            // The upper bound is invariant for an out-declared parameter and
                            // out-projected otherwise. The last branch does the same.
                            newArgument = J_2(
                                it.c,
                                if (j0.OUT_VARIANCE == it.a.G()) j0.INVARIANT else j0.OUT_VARIANCE
                            )
                        } else if (i_2.x(it.c) && it.c.R()) {
                            // The lower bound is invariant for an in-declared parameter and
                            // in-projected otherwise.
                            newArgument = J_2(
                                it.b,
                                if (j0.IN_VARIANCE == it.a.G()) j0.INVARIANT else j0.IN_VARIANCE
                            ) // if in & inv => inv, if in & out => in
                        } else {
                            newArgument = J_2(
                                it.c,
                                if (j0.OUT_VARIANCE == it.a.G()) j0.INVARIANT else j0.OUT_VARIANCE
                            )
                        }
                    } else {
                        newArgument = J_2(it.b)
                    }

                    newArgument
                }
            return c_2.o(type, newArguments, null, 6)
        }
    }
}
