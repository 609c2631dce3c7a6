/*
 * Base for callable wrappers around a reflective Member, holding its return type, optional
 * receiver class and the parameter type list that argument arrays are matched against. When a
 * receiver class is given it is prepended, so it takes index 0 of that list. checkReceiver tests
 * an object against the member's declaring class, and callUnchecked hands argument checking to
 * AutoCloseables.checkArguments.
 */
package reflection;

import kotlin.jvm.internal.SpreadBuilder;

import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import callers.AutoCloseables;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public abstract class AbstractCallable implements CallableMember {

    public final Member member;

    public final Type returnType;

    public final Class receiverClass;

    public final List<Type> parameterTypes;

    public AbstractCallable(Member member,
                            Type returnType,
                            Class receiverClass,
                            Type[] parameterTypes) {
        this.member = member;
        this.returnType = returnType;
        this.receiverClass = receiverClass;

        if (receiverClass != null) {
            // The receiver class goes in front of the declared parameter types
            SpreadBuilder append = new SpreadBuilder(2);
            append.add(receiverClass);
            append.addSpread(parameterTypes);
            final SpreadBuilder list = append;

            // The list has one more entry than parameterTypes: receiver Foo with (int, String)
            // gives [Foo, int, String].
            List<Type> spreadBuilder = CollectionsKt.listOf((Type[]) list.toArray(new Type[list.size()]));
            this.parameterTypes = spreadBuilder;

        } else {
            this.parameterTypes = ArraysKt.toList(parameterTypes);
        }
    }

    public void callUnchecked(Object[] arguments) {
        AutoCloseables.checkArguments(this, arguments);
    }

    /**
     * Rejects null and any object that is not an instance of the member's declaring class or a
     * subclass, with IllegalArgumentException.
     */
    public final void checkReceiver(Object argument) {
        if (argument == null
                || !member.getDeclaringClass().isInstance(argument)) {
            throw new IllegalArgumentException("An object member requires the object instance passed as the first argument.");
        }
    }

    @Override
    public final Member getMember() {
        return member;
    }

    @Override
    public final List<Type> getParameterTypes() {
        return parameterTypes;
    }

    @Override
    public final Type getReturnType() {
        return returnType;
    }
}
