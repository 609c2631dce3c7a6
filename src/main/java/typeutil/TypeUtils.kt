/*
 * Static helpers for reading serialized Kotlin metadata. They check arguments and state, map proto
 * visibility and member-kind enums to descriptor values, and resolve types stored either inline or
 * as a type-table index. They also rewrite substitutors so their projections become captured or
 * star projections. One shared main-looper Handler is created lazily.
 */
package typeutil

import android.os.Handler
import android.os.Looper
import captured.CapturedConstructor
import captured.CapturedKotlinType
import captured.CapturedTypeComputation
import captured.CapturingSubstitution
import descriptors.MemberKind
import descriptors.TypeParameterDescriptor
import descriptors.Visibilities
import descriptors.Visibility
import model.SharedState
import proto.ProtoFunction
import proto.ProtoMemberKind
import proto.ProtoMessage
import proto.ProtoProperty
import proto.ProtoValueParameter
import proto.ProtoVisibility
import storage.StorageManagerImpl
import typetable.ProcContent
import types.DeferredType
import types.IndexedSubstitution
import types.StarProjection
import types.TypeProjection
import types.TypeProjectionList
import types.TypeSubstitutor
import types.Variance
import app.threading.AsyncDispatcher

object TypeUtils {

    /**
     * Throws IllegalArgumentException when value is false; a null message becomes the text null.
     */
    @JvmStatic
    fun checkArgument(value: Boolean, message: String?) {
        require(value) { message.toString() }
    }

    @JvmStatic
    fun checkNotNull(value: Any?, message: String?) {
        if (value == null) {
            throw NullPointerException(message)
        }
    }

    @JvmStatic
    fun checkState(value: Boolean, message: String?) {
        check(value) { message.toString() }
    }

    @JvmStatic
    fun createTypeProjection(projection: TypeProjection, typeParameter: TypeParameterDescriptor?): TypeProjection {
        if (typeParameter == null || projection.projectionKind() == Variance.INVARIANT) {
            return projection
        }
        return if (typeParameter.variance() == projection.projectionKind()) {
            if (projection.isStarProjection()) {
                StarProjection(DeferredType(StorageManagerImpl.NO_LOCKS, CapturedTypeComputation(projection, 0)))
            } else {
                StarProjection(projection.type())
            }
        } else {
            // Variance differs from the parameter's, so the projection is captured.
            StarProjection(CapturedKotlinType(projection, CapturedConstructor(projection), false, TypeProjectionList.empty))
        }
    }

    @JvmStatic
    fun toDescriptorVisibility(visibility: ProtoVisibility?): Visibility {
        return when (visibility) {
            ProtoVisibility.INTERNAL -> Visibilities.INTERNAL
            ProtoVisibility.PRIVATE -> Visibilities.PRIVATE
            ProtoVisibility.PRIVATE_TO_THIS -> Visibilities.PRIVATE_TO_THIS
            ProtoVisibility.PROTECTED -> Visibilities.PROTECTED
            ProtoVisibility.PUBLIC -> Visibilities.PUBLIC
            ProtoVisibility.LOCAL -> Visibilities.LOCAL
            else -> Visibilities.PRIVATE
        }
    }

    @JvmField
    var sharedCache: SharedState? = null

    /**
     * Bit 256 marks an inline type and bit 512 a table id, and the inline test runs first. A
     * bitField of 768 has both bits set and returns the inline type; with neither bit set the
     * result is null.
     */
    @JvmStatic
    fun getExtensionReceiverType(type: ProtoMessage, typeTable: ProcContent): ProtoMessage? {
        val linked: ProtoMessage? = if ((type.bitField and 256) == 256) {
            type.linkedType
        } else if ((type.bitField and 512) == 512) {
            typeTable.get(type.linkedTypeId)
        } else null
        return linked
    }

    @JvmStatic
    fun getPropertyReceiverType(function: ProtoFunction, typeTable: ProcContent): ProtoMessage? {
        val receiver: ProtoMessage? = if (function.hasReceiverType()) {
            function.receiverType
        } else if ((function.bitField and 64) == 64) {
            typeTable.get(function.receiverTypeId)
        } else null
        return receiver
    }

    @JvmStatic
    fun getFunctionReturnType(function: ProtoFunction, typeTable: ProcContent): ProtoMessage? {
        return when {
            (function.bitField and 8) == 8 -> {
                function.returnType
            }
            (function.bitField and 16) == 16 -> {
                typeTable.get(function.returnTypeId)
            }
            else -> throw IllegalStateException("No returnType in ProtoBuf.Function")
        }
    }

    @JvmStatic
    fun getPropertyReturnType(property: ProtoProperty, typeTable: ProcContent): ProtoMessage? {
        return when {
            (property.bitField and 8) == 8 -> {
                property.returnType
            }
            (property.bitField and 16) == 16 -> {
                typeTable.get(property.returnTypeId)
            }
            else -> throw IllegalStateException("No returnType in ProtoBuf.Property")
        }
    }

    @JvmStatic
    fun getValueParameterType(parameter: ProtoValueParameter, typeTable: ProcContent): ProtoMessage? {
        return when {
            (parameter.bitField and 4) == 4 -> {
                parameter.type
            }
            (parameter.bitField and 8) == 8 -> {
                typeTable.get(parameter.typeId)
            }
            else -> throw IllegalStateException("No type in ProtoBuf.ValueParameter")
        }
    }

    @JvmStatic
    fun makeTypeProjectionsExplicit(substitutor: TypeSubstitutor): TypeSubstitutor {
        if (substitutor !is IndexedSubstitution) {
            return CapturingSubstitution(substitutor, true)
        }
        val arguments = substitutor.arguments
        val parameters = substitutor.parameters

        // zip stops at the shorter list, so 3 arguments with 2 parameters keep only 2 projections.
        val projections = arguments.zip(parameters).map { (first, second) ->
            createTypeProjection(first, second)
        }.toTypedArray()
        return IndexedSubstitution(parameters, projections, true)
    }

    @JvmField
    @Volatile
    var mainHandler: Handler? = null

    @JvmStatic
    fun getMainHandler(): Handler? {
        if (mainHandler != null) {
            return mainHandler
        }
        synchronized(TypeUtils::class.java) {
            if (mainHandler == null) {
                mainHandler = AsyncDispatcher.createHandler(Looper.getMainLooper())
            }
            return mainHandler
        }
    }

    @JvmStatic
    fun toMemberKind(kind: ProtoMemberKind?): MemberKind {
        return when (kind) {
            ProtoMemberKind.DECLARATION -> MemberKind.DECLARATION
            ProtoMemberKind.FAKE_OVERRIDE -> MemberKind.FAKE_OVERRIDE
            ProtoMemberKind.DELEGATION -> MemberKind.DELEGATION
            ProtoMemberKind.SYNTHESIZED -> MemberKind.SYNTHESIZED
            else -> MemberKind.DECLARATION
        }
    }
}
