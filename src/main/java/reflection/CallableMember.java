/*
 * Contract for an invocable reflective member: it exposes the member, its parameter and return
 * types, and call, which may raise the listed reflection exceptions.
 */
package reflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.List;

public interface CallableMember {
    Member getMember();

    List<Type> getParameterTypes();

    Type getReturnType();

    Object call(Object[] arguments) throws IllegalAccessException, InstantiationException, InvocationTargetException;
}
