/*
 * Keeps one Object whose role is set by the constructor used: an empty ArrayList, a non-null
 * Annotations, a non-null KotlinType, or a q_2 control. Each interface method casts that object to
 * the type it expects, so only the methods matching the chosen role work, and the others throw
 * ClassCastException. The q_2 methods forward to the control, getAnnotations and getType return it
 * after a null check, and the visitor methods gather strings for applyArgs.
 */
package app.types;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;

import android.graphics.Rect;

import androidx.camera.core.impl.A_2;
import androidx.camera.core.impl.Y_2;
import androidx.camera.core.impl.q_2;

import app.metadata.AnnotationVisitor;
import app.metadata.MetadataVisitor;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;

public abstract class ValueWrapper implements TypedElement, Annotated, q_2, AnnotationVisitor {
    /**
     * Never reassigned after construction. It is null only when the q_2 constructor receives null,
     * and then getAnnotations and getType throw IllegalStateException.
     */
    public final Object value;

    public ValueWrapper() {
        this.value = new ArrayList();
    }

    /**
     * Always throws. Kind 1 gives an IllegalStateException saying AnnotatedImpl.getAnnotations
     * returned null. Any other kind gives an IllegalArgumentException naming parameter
     * "annotations" of the AnnotatedImpl constructor.
     */
    public static void throwAnnotationsNullViolation(int kind) {
        String format = kind != 1 ? "Argument for @NotNull parameter '%s' of %s.%s must not be null"
                : "@NotNull method %s.%s must not return null";
        Object[] args = new Object[kind != 1 ? 3 : 2];
        if (kind != 1) {
            args[0] = "annotations";
        } else {
            args[0] = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl";
        }
        if (kind != 1) {
            args[1] = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl";
        } else {
            args[1] = "getAnnotations";
        }
        if (kind != 1) {
            args[2] = "<init>";
        }
        String message = String.format(format, args);
        throw kind != 1 ? new IllegalArgumentException(message) : new IllegalStateException(message);
    }

    /**
     * Always throws. Kinds 1 and 2 use the return-value message with IllegalStateException, naming
     * getType or getOriginal; any other kind names parameter "receiverType" of the
     * AbstractReceiverValue constructor with IllegalArgumentException. Example: kind 2 fills args
     * with the AbstractReceiverValue path and "getOriginal".
     */
    public static void throwNotNullViolation(int kind) {
        String format = kind != 1 && kind != 2 ? "Argument for @NotNull parameter '%s' of %s.%s must not be null"
                : "@NotNull method %s.%s must not return null";
        Object[] args = new Object[kind != 1 && kind != 2 ? 3 : 2];
        if (kind != 1 && kind != 2) {
            args[0] = "receiverType";
        } else {
            args[0] = "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue";
        }
        if (kind != 1) {
            if (kind != 2) {
                args[1] = "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue";
            } else {
                args[1] = "getOriginal";
            }
        } else {
            args[1] = "getType";
        }
        if (kind != 1 && kind != 2) {
            args[2] = "<init>";
        }
        String message = String.format(format, args);
        throw kind != 1 && kind != 2 ? new IllegalArgumentException(message) : new IllegalStateException(message);
    }

    /**
     * Receives the collected String values when finish runs; subclasses decide what they mean.
     */
    public abstract void applyArgs(String[] strArr);

    /**
     * Each q_2 method below only casts value to q_2 and forwards the call, so it needs an instance
     * built with the q_2 constructor.
     */
    @Override // androidx.camera.core.impl.q_2
    public void B(A_2 a_2) {
        ((q_2) this.value).B(a_2);
    }

    @Override // androidx.camera.core.impl.q_2
    public void K(int i) {
        ((q_2) this.value).K(i);
    }

    @Override // androidx.camera.core.impl.q_2
    public void R(Y_2 y_2) {
        ((q_2) this.value).R(y_2);
    }

    @Override // androidx.camera.core.impl.q_2
    public ListenableFuture W(boolean z) {
        return ((q_2) this.value).W(z);
    }

    @Override // androidx.camera.core.impl.q_2
    public Rect I() {
        return ((q_2) this.value).I();
    }

    @Override // androidx.camera.core.impl.q_2
    public A_2 a0() {
        return ((q_2) this.value).a0();
    }

    @Override // Z7.a_2
    public Annotations getAnnotations() {
        Object obj = this.value;
        if (obj != null) {
            return (Annotations) obj;
        }
        // The helper always throws, and the throw null ends this path so that no return value is
        // needed.
        throwAnnotationsNullViolation(1);
        throw null;
    }

    @Override // app.types.TypedElement
    public KotlinType getType() {
        Object obj = this.value;
        if (obj != null) {
            return (KotlinType) obj;
        }
        throwNotNullViolation(1);
        throw null;
    }

    @Override // androidx.camera.core.impl.q_2
    public ListenableFuture i0() {
        return ((q_2) this.value).i0();
    }

    @Override // app.metadata.AnnotationVisitor
    public void visit(Object obj) {
        // Non-String values are dropped without error, and strings are appended in call order,
        // which fixes their order in finish.
        if (obj instanceof String) {
            ((ArrayList) this.value).add((String) obj);
        }
    }

    /**
     * Nested annotations, class literals and enum values are ignored; this method returns null as
     * the nested visitor.
     */
    @Override // app.metadata.AnnotationVisitor
    public MetadataVisitor visitNestedAnnotation(ClassId classId) {
        return null;
    }

    @Override // app.metadata.AnnotationVisitor
    public void visitTypeArgument(ClassLiteralValue metadata) {
    }

    @Override // app.metadata.AnnotationVisitor
    public void visitEnumValue(ClassId classId, Name entry) {
    }

    @Override // androidx.camera.core.impl.q_2
    public void n0() {
        ((q_2) this.value).n0();
    }

    @Override // androidx.camera.core.impl.q_2
    public ListenableFuture t(float f) {
        return ((q_2) this.value).t(f);
    }

    @Override // app.metadata.AnnotationVisitor
    public void finish() {
        // Example: visit("a"), visit(5) and visit("b"), followed by finish, call applyArgs with
        // {"a", "b"}.
        applyArgs((String[]) ((ArrayList) this.value).toArray(new String[0]));
    }

    public ValueWrapper(Annotations annotations) {
        if (annotations != null) {
            this.value = annotations;
        } else {
            throwAnnotationsNullViolation(0);
            throw null;
        }
    }

    public ValueWrapper(KotlinType type) {
        if (type != null) {
            this.value = type;
        } else {
            throwNotNullViolation(0);
            throw null;
        }
    }

    /**
     * There is no null check here, so a null control makes every q_2 call throw
     * NullPointerException.
     */
    public ValueWrapper(q_2 control) {
        this.value = control;
    }
}
