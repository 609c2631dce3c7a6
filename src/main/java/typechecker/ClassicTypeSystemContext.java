/*
 * Declares, with no bodies, the queries and conversions a type checker runs over the internal type
 * model of Kotlin's reflection runtime. Nearly every method takes one of the model's marker
 * interfaces (KotlinTypeMarker, SimpleTypeMarker, TypeConstructorMarker, CapturedTypeMarker,
 * TypeArgumentListMarker) or a concrete classic type. It gives back a classic type such as
 * SimpleType, UnwrappedType or TypeProjection, or a boolean, an int, a TypeVariance, a
 * CaptureStatus, a collection, or nothing. The interface keeps no state and fixes no order of
 * calls; both are up to the class that implements it.
 */
package typechecker;

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.DefinitelyNotNullType;
import kotlin.reflect.jvm.internal.impl.types.FlexibleType;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.StarProjectionImpl;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.TypeProjection;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedType;
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus;
import kotlin.reflect.jvm.internal.impl.types.model.CapturedTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentListMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

/**
 * No method has a default, so every implementer must supply all of them.
 */
public interface ClassicTypeSystemContext {
    TypeVariance A(TypeProjection type);

    boolean B(KotlinTypeMarker type);

    boolean C(SimpleTypeMarker type);

    TypeConstructor E(KotlinTypeMarker type);

    SimpleType F(KotlinTypeMarker type);

    UnwrappedType G(CapturedTypeMarker type);

    FlexibleType H(KotlinTypeMarker type);

    boolean J(SimpleTypeMarker type);

    NewCapturedTypeConstructor K(CapturedTypeMarker type);

    SimpleType L(SimpleTypeMarker type, CaptureStatus other);

    TypeProjection M(CapturedTypeConstructor type);

    boolean N(UnwrappedType type);

    boolean O(TypeConstructorMarker type);

    CaptureStatus P(CapturedTypeMarker type);

    /**
     * Q's Collection, like j's Set and T's ArrayList, is a raw type, so the compiler checks no
     * element type: a caller must cast what it reads out, and a wrong cast fails only at run time
     * with a ClassCastException.
     */
    Collection Q(TypeConstructorMarker type);

    int R(TypeConstructorMarker type);

    TypeConstructor S(SimpleTypeMarker type);

    UnwrappedType T(ArrayList types);

    NewCapturedType U(SimpleTypeMarker type);

    int V(TypeArgumentListMarker type);

    SimpleType X(FlexibleType type);

    boolean Y(TypeConstructorMarker type);

    boolean a0(TypeConstructorMarker type);

    DefinitelyNotNullType b0(SimpleTypeMarker type);

    SimpleTypeMarker c(SimpleTypeMarker type);

    UnwrappedType c0(KotlinTypeMarker type);

    TypeProjection d(SimpleTypeMarker type, int index);

    boolean d0(TypeParameterDescriptor parameter, TypeConstructorMarker type);

    boolean e(SimpleTypeMarker type);

    /**
     * e0, k, l0 and u0 return void, so a caller gets no answer from them; whatever they check or
     * change is up to the implementer.
     */
    void e0(SimpleTypeMarker type);

    StarProjectionImpl f0(KotlinTypeMarker type);

    TypeParameterDescriptor g(TypeConstructorMarker type, int index);

    boolean g0(TypeConstructorMarker type, TypeConstructorMarker other);

    TypeArgumentListMarker h(SimpleTypeMarker type);

    SimpleType h0(DefinitelyNotNullType type);

    TypeProjection i(KotlinTypeMarker type, int index);

    boolean i0(SimpleTypeMarker type, SimpleTypeMarker other);

    Set j(SimpleTypeMarker type);

    boolean j0(TypeProjection type);

    void k(SimpleTypeMarker type, TypeConstructorMarker other);

    boolean k0(CapturedTypeMarker type);

    UnwrappedType l(SimpleTypeMarker type, SimpleTypeMarker other);

    void l0(KotlinTypeMarker type);

    boolean m(KotlinTypeMarker type);

    int n(KotlinTypeMarker type);

    boolean o(CapturedTypeMarker type);

    SimpleType o0(KotlinTypeMarker type);

    SimpleType p(SimpleTypeMarker type, boolean flag);

    boolean p0(SimpleTypeMarker type);

    KotlinTypeMarker q(KotlinTypeMarker type);

    TypeProjection q0(TypeArgumentListMarker type, int index);

    boolean r(SimpleTypeMarker type);

    UnwrappedType s(TypeProjection type);

    SimpleType s0(FlexibleType type);

    SimpleType t0(KotlinTypeMarker type);

    boolean u(TypeConstructorMarker type);

    void u0(SimpleTypeMarker type);

    CapturedTypeMarker v0(SimpleTypeMarker type);

    TypeVariance w(TypeParameterDescriptor parameter);

    boolean w0(SimpleTypeMarker type);

    boolean x(TypeConstructorMarker type);

    boolean x0(TypeConstructorMarker type);

    boolean z(TypeConstructorMarker type);
}
